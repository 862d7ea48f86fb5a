/*
 * Holds the login reply: status and message, the token and user id, and two flags, all as text.
 */
package com.velbefen.nongjinbao.entity;

public class LoginDTO {
    private String status;
    private String msg;
    private String token;
    private String userId;
    /**
     * isNew and isPerson are text, so a caller compares strings rather than booleans, and a
     * missing flag is null.
     */
    private String isNew;
    private String isPerson;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsPerson() {
        return isPerson;
    }
}
