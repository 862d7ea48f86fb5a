/*
 * A reply carrying only a status and a message, both as text.
 */
package com.velbefen.nongjinbao.entity;

public class BankCardSaveDTO {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
