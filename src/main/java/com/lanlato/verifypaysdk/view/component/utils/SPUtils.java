/*
 * Keeps values in one private preferences file; both methods pick among the same three types, so
 * read a key back with a default of the type it was written with.
 */
package com.lanlato.verifypaysdk.view.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The H5 page's saved data (Storage module), typed by the value or the default given.
 */
public class SPUtils {
    private static final String FILE_NAME = "verifypay_h5_storage";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, null included, is stored as its text, e.g. 2L as "2" and null as
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default of any other type is turned into text, so a null default returns "null" when
        // the key is missing.
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
