/*
 * Reads plain facts about the device and host app: Wi-Fi switch state, model, OS release,
 * ANDROID_ID, app label and version name.
 */
package com.lanlato.verifypaysdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtils {

    public static boolean getWifiEnabled(Context context) {
        // The Wi-Fi service comes from the application context and reports whether Wi-Fi is
        // switched on, not whether it is connected.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUUID(Context context) {
        // Same value as DeviceFeatureReader.read, ANDROID_ID, which may be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The host app's versionName, "" when it can't be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
