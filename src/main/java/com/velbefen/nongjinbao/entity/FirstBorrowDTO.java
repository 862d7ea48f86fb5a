/*
 * Holds a status and a single borrow item with its id, name, rate, term fields, amounts, type and
 * status.
 */
package com.velbefen.nongjinbao.entity;

public class FirstBorrowDTO {
    private String status;
    private BorrowBean borrow;

    public String getStatus() {
        return status;
    }

    public BorrowBean getBorrow() {
        return borrow;
    }

    /**
     * Its fields match InvestListDTO's list rows one for one, but it is a separate class, so
     * neither type can be passed where the other is expected.
     */
    public static class BorrowBean {
        private String id;
        private String name;
        private String apr;
        private String is_day;
        private String time_limit;
        /**
         * account and account_yes are the only numbers; an unfilled one reads 0.0, not null, so
         * dividing by account needs a zero check.
         */
        private double account;
        private double account_yes;
        private String type;
        private String status;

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

        public double getAccount() {
            return account;
        }

        public double getAccount_yes() {
            return account_yes;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}
