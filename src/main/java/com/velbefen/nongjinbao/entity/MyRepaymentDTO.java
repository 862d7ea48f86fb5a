package com.velbefen.nongjinbao.entity;

import java.util.List;

public class MyRepaymentDTO {
    private BorrowCollectionBean borrow_collection;

    public BorrowCollectionBean getBorrow_collection() {
        return borrow_collection;
    }

    public static class BorrowCollectionBean {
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
            private String r_repayment_time;
            private String r_repayment_account;
            private String r_interest;
            private String b_apr;
            private String b_type;

            public String getB_name() {
                return b_name;
            }

            public String getR_repayment_time() {
                return r_repayment_time;
            }

            public String getR_repayment_account() {
                return r_repayment_account;
            }

            public String getR_interest() {
                return r_interest;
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
