package com.velbefen.nongjinbao.entity;

public class RealNameDTO {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
