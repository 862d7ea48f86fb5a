package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * Replacement of TakePhoto 4.x's InvokeParam (written from the callers): one call made on the
 * TakePhoto proxy, kept so it can be made again once the permissions are granted.
 */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
