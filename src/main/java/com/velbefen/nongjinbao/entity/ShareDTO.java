package com.velbefen.nongjinbao.entity;

/** Reply of share (myRecommend): the user's referral link. */
public class ShareDTO {
    private String status;
    private String msg;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
