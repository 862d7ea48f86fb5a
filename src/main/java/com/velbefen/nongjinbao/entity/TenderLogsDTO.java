package com.velbefen.nongjinbao.entity;

import java.util.List;

public class TenderLogsDTO {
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
            private String phone;
            private String money;
            private String addTime;

            public String getPhone() {
                return phone;
            }

            public String getMoney() {
                return money;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
