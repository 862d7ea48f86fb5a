package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Replacement of AndroidUtilCode's Utils (written from the callers): holds the application that
 * SPUtils works on. The app calls {@link #init(Application)} once from its Application.onCreate.
 */
public final class Utils {

    static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }
}
