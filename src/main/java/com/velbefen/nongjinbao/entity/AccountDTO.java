/*
 * Holds the account-info reply: text status fields plus one nested AccountBean with four amounts.
 * Nothing here sets a field; values are filled by name from outside, so renaming a field stops it
 * from receiving its value.
 */
package com.velbefen.nongjinbao.entity;

public class AccountDTO {
    private String status;
    private String mobilePhone;
    private String bankStatus;
    private String realName;
    /**
     * Stays null if nothing fills it, so check it before reading the amounts.
     */
    private AccountBean account;
    private String headImg;

    public String getStatus() {
        return status;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public String getRealName() {
        return realName;
    }

    public AccountBean getAccount() {
        return account;
    }

    public String getHeadImg() {
        return headImg;
    }

    public static class AccountBean {
        /**
         * The amounts are text, so a caller parses them before any arithmetic; an unfilled one is
         * null.
         */
        private String total;
        private String use_money;
        private String no_use_money;
        private String collection;

        public String getTotal() {
            return total;
        }

        public String getUse_money() {
            return use_money;
        }

        public String getNo_use_money() {
            return no_use_money;
        }

        public String getCollection() {
            return collection;
        }
    }
}
