package com.velbefen.nongjinbao.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application: keeps the context that the app's helpers and libraries need.
 */
public class MainApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        // null until onCreate has run. A ContentProvider's onCreate runs before it.
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, so holding it in a static field keeps no activity alive.
        sContext = getApplicationContext();
        Utils.init(this);
    }
}
