/*
 * Holds one page of a paged list under the key collections. pages carries the page count as text,
 * and list holds that page's rows, each with a name, repayment time, capital, interest, rate and
 * type.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class DueInDTO {
    private CollectionsBean collections;

    public CollectionsBean getCollections() {
        return collections;
    }

    /**
     * A caller must check both this wrapper and its list for null before reading rows.
     */
    public static class CollectionsBean {
        private String pages;
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Every row value is text, so capital and interest need parsing before they can be
             * summed.
             */
            private String b_name;
            private String repay_time;
            private String capital;
            private String interest;
            private String b_apr;
            private String b_type;

            public String getB_name() {
                return b_name;
            }

            public String getRepay_time() {
                return repay_time;
            }

            public String getCapital() {
                return capital;
            }

            public String getInterest() {
                return interest;
            }

            public String getB_apr() {
                return b_apr;
            }

            public String getB_type() {
                return b_type;
            }
        }
    }
}
