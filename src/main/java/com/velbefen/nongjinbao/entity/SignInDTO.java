package com.velbefen.nongjinbao.entity;

/** Reply of signIn (dailySign). */
public class SignInDTO {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
