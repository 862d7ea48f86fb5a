package com.velbefen.nongjinbao.entity;

public class SDKRecahrgeDTO {
    private String status;
    private String msg;
    private String tradeNo;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
