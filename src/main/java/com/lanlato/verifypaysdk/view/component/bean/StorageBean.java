package com.lanlato.verifypaysdk.view.component.bean;

/** Storage module parameters. */
public class StorageBean {
    public String key;
}
