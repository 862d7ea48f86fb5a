/*
 * Writes SDK debug messages to the Android log under the tag VerifyPaySdk.
 */
package com.lanlato.verifypaysdk.view.component.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "VerifyPaySdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
