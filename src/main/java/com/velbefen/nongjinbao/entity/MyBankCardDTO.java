/*
 * Holds a status and one card's number and bank name, both as text.
 */
package com.velbefen.nongjinbao.entity;

public class MyBankCardDTO {
    private String status;
    /**
     * Stays null when nothing fills it, so check it before reading the card.
     */
    private BankCardBean bankCard;

    public String getStatus() {
        return status;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public static class BankCardBean {
        private String bank_cardno;
        private String bank_name;

        public String getBank_cardno() {
            return bank_cardno;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
