/*
 * Holds one page under the key borrow_tender: the page count as text, and rows that each carry a
 * name, add time, two amounts, a rate and an id.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class MyBorrowDTO {
    private BorrowTenderBean borrow_tender;

    public BorrowTenderBean getBorrow_tender() {
        return borrow_tender;
    }

    public static class BorrowTenderBean {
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
            private String addtime;
            /**
             * account and repayment_account are doubles and read 0.0 when unfilled; every other
             * row value is text and reads null.
             */
            private double account;
            private double repayment_account;
            private String apr;
            /**
             * b_t_id is the row's only id, and it is kept as text.
             */
            private String b_t_id;

            public String getB_name() {
                return b_name;
            }

            public String getAddtime() {
                return addtime;
            }

            public double getAccount() {
                return account;
            }

            public double getRepayment_account() {
                return repayment_account;
            }

            public String getApr() {
                return apr;
            }

            public String getB_t_id() {
                return b_t_id;
            }
        }
    }
}
