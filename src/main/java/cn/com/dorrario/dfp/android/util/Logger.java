/*
 * Writes the client's messages to the Android log under the tag DFP, one method per priority:
 * verbose, debug, info, error.
 */
package cn.com.dorrario.dfp.android.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "DFP";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
