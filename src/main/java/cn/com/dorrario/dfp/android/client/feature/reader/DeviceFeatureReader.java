package cn.com.dorrario.dfp.android.client.feature.reader;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's own id (ANDROID_ID); null when there is none.
 */
public class DeviceFeatureReader {

    /**
     * Read on every call, not cached here.
     */
    public String read(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
