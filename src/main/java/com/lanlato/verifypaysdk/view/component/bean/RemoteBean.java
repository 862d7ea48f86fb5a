package com.lanlato.verifypaysdk.view.component.bean;

import java.util.Map;

/** Remote/Ajax parameters: the address and the form fields to post. */
public class RemoteBean {
    public String url;
    /**
     * params may be null; RequestUtils.sengPost passes null through.
     */
    public Map<String, String> params;
}
