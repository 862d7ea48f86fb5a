/*
 * Converts between JSON text and maps with Gson, passes the host app's version name through, and
 * puts a base64 image into an ImageView.
 */
package com.lanlato.verifypaysdk.view.component.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlato.verifypaysdk.util.PhoneUtils;

import java.util.Map;

public class DataUtils {

    /** JSON object to map (booleans as Boolean); null for "" or no data. */
    public static Map<String, Object> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The TypeToken keeps the map's generic type at run time; Gson reads plain numbers as
        // Double here, so 1 comes back as 1.0.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static String mapToJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    public static String getAppVersionName(Context context) {
        return PhoneUtils.getAppVersionName(context);
    }

    /** icon: a base64 image, optionally as a data: URI ("data:image/png;base64,..."). */
    public void setImageViewBitMap(ImageView imageView, String icon) {
        // Only the text after the first comma is decoded; with no comma indexOf gives -1, so the
        // whole string is used.
        byte[] bytes = Base64.decode(icon.substring(icon.indexOf(',') + 1), Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
