/*
 * Holds one page of orders: the page count as text, and rows that each carry a product name,
 * picture, price and add time.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class MyOrderDTO {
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
         * All four row values are text and read null when unfilled.
         */
        public static class ListBean {
            private String pname;
            private String litpic;
            /**
             * price is text, so sums need parsing: "9.5" plus "0.5" as strings gives "9.50.5",
             * while parsed it gives 10.0.
             */
            private String price;
            private String addtime;

            public String getPname() {
                return pname;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getPrice() {
                return price;
            }

            public String getAddtime() {
                return addtime;
            }
        }
    }
}
