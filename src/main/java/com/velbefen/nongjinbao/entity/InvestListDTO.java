/*
 * Holds one page of the investment list: the page count as text and that page's rows.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class InvestListDTO {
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

        /**
         * The row fields match FirstBorrowDTO.BorrowBean one for one, yet the two are separate
         * types.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String apr;
            private String is_day;
            private String time_limit;
            private String status;
            /**
             * account and account_yes are doubles and read 0.0 when unfilled, while the text
             * fields read null. A caller must parse apr and time_limit, but can compare these two
             * directly.
             */
            private double account;
            private double account_yes;
            private String type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getApr() {
                return apr;
            }

            public String getIs_day() {
                return is_day;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public String getStatus() {
                return status;
            }

            public double getAccount() {
                return account;
            }

            public double getAccount_yes() {
                return account_yes;
            }

            public String getType() {
                return type;
            }
        }
    }
}
