package com.velbefen.nongjinbao.entity;

import java.util.List;

public class HelpCenterDTO {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private String pages;
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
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
}
