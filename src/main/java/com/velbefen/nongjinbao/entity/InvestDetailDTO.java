/*
 * Holds the detail of one investment item: a status, a BorrowBean with rate, term, minimum and
 * amount fields, and four further values, all kept as text.
 */
package com.velbefen.nongjinbao.entity;

public class InvestDetailDTO {
    private String status;
    private BorrowBean borrow;
    /**
     * Kept as text even though the name suggests a size, so any arithmetic on it needs parsing
     * first.
     */
    private String tendererMapSize;
    private String borrowRisk;
    private String loanAgreement;
    private String borrowDetails;

    public String getStatus() {
        return status;
    }

    public BorrowBean getBorrow() {
        return borrow;
    }

    public String getTendererMapSize() {
        return tendererMapSize;
    }

    public String getBorrowRisk() {
        return borrowRisk;
    }

    public String getLoanAgreement() {
        return loanAgreement;
    }

    public String getBorrowDetails() {
        return borrowDetails;
    }

    /**
     * Unlike InvestListDTO's row, this bean has lowest_account and has no id or name.
     */
    public static class BorrowBean {
        private String apr;
        private String is_day;
        private String time_limit;
        private String lowest_account;
        /**
         * These two amounts are doubles and read 0.0 when unfilled; every other value here is text
         * and reads null.
         */
        private double account;
        private double account_yes;
        private String status;
        private String type;

        public String getApr() {
            return apr;
        }

        public String getIs_day() {
            return is_day;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public String getLowest_account() {
            return lowest_account;
        }

        public double getAccount() {
            return account;
        }

        public double getAccount_yes() {
            return account_yes;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}
