/*
 * Holds one page of account messages: the page count as text, and rows that each pair an add time
 * with a log text.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class MessageDTO {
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
         * Both row values are text; the time is not parsed here, so any formatting or sorting by
         * date is left to the caller.
         */
        public static class ListBean {
            private String addTime;
            private String accountLog;

            public String getAddTime() {
                return addTime;
            }

            public String getAccountLog() {
                return accountLog;
            }
        }
    }
}
