package com.velbefen.nongjinbao.conpoment.utils;

import android.widget.Toast;

import com.velbefen.nongjinbao.app.MainApplication;

/**
 * Short toast through the application context, so it needs no screen.
 */
public class IToast {

    public static void show(String msg) {
        // Like any Toast, this must be called on a thread with a Looper.
        Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
