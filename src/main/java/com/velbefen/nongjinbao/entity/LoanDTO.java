/*
 * Holds one page of borrow records under the key borrows; each row has a name, repayment time,
 * money, interest, rate and type, all as text.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class LoanDTO {
    private BorrowsBean borrows;

    public BorrowsBean getBorrows() {
        return borrows;
    }

    /**
     * A null borrows or list means nothing was filled, while an empty list is a page with no rows.
     */
    public static class BorrowsBean {
        private String pages;
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String b_name;
            private String b_repayment_time;
            /**
             * money and interest are text, so totals need parsing; an unfilled value is null.
             */
            private String money;
            private String interest;
            private String b_apr;
            private String type;

            public String getB_name() {
                return b_name;
            }

            public String getB_repayment_time() {
                return b_repayment_time;
            }

            public String getMoney() {
                return money;
            }

            public String getInterest() {
                return interest;
            }

            public String getB_apr() {
                return b_apr;
            }

            public String getType() {
                return type;
            }
        }
    }
}
