package com.velbefen.nongjinbao.entity;

import java.util.List;

public class RedBagDTO {
    private String status;
    private String msg;
    private String redRule;
    private PageInfoBean pageInfo;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getRedRule() {
        return redRule;
    }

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
            private String id;
            private String status;
            private String red_account;
            private String lowest_account;
            private String add_percent;
            private String red_type_name;
            private String end_date;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getRed_account() {
                return red_account;
            }

            public String getLowest_account() {
                return lowest_account;
            }

            public String getAdd_percent() {
                return add_percent;
            }

            public String getRed_type_name() {
                return red_type_name;
            }

            public String getEnd_date() {
                return end_date;
            }
        }
    }
}
