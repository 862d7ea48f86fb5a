/*
 * Holds one page of integral log rows, each a linkage name, an integral amount and an add time,
 * all as text, together with the page count.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class MyIntegralLogsDTO {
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
            private String linkageName;
            /**
             * integral is text, so summing rows needs parsing: "5" and "10" joined as strings give
             * "510", while parsed they give 15.
             */
            private String integral;
            private String addtime;

            public String getLinkageName() {
                return linkageName;
            }

            public String getIntegral() {
                return integral;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
