package com.pellavio.sdk.device.utils;

import android.util.Log;

/**
 * The SDK's log: written only while debug is on (PellavioDeviceFingerPrint.setDebug).
 */
public class LogF {
	private static final String TAG = "PellavioDevice";
	/**
	 * Off by default: nothing is logged until setDebug(true).
	 */
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void i(String msg) {
		if (debug) {
			Log.i(TAG, msg);
		}
	}
}
