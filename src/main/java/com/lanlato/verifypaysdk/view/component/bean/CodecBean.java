package com.lanlato.verifypaysdk.view.component.bean;

/** Codec module parameters: type is base64, threedes or rsa. */
public class CodecBean {
    public String type;
}
