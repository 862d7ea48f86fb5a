package com.velbefen.nongjinbao.entity;

import java.util.List;

public class RecahrgeRecordDTO {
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
            private String money;
            private String addtime;
            private String verify_remark;

            public String getMoney() {
                return money;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getVerify_remark() {
                return verify_remark;
            }
        }
    }
}
