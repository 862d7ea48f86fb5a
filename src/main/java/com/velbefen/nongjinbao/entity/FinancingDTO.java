package com.velbefen.nongjinbao.entity;

import java.util.List;

public class FinancingDTO {
    private List<PlatformnNewsBean> platformnNews;

    public List<PlatformnNewsBean> getPlatformnNews() {
        return platformnNews;
    }

    public static class PlatformnNewsBean {
        private String title;
        private String updateTime;
        private String litpic;
        private String articleurl;

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getLitpic() {
            return litpic;
        }

        public String getArticleurl() {
            return articleurl;
        }
    }
}
