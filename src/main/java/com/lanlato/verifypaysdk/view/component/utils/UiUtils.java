package com.lanlato.verifypaysdk.view.component.utils;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive values to the nearest int. Example: 5dp at density 1.5 is
        // 7.5, plus 0.5 gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** duration in ms as the page gives it: above 2000 the long toast, else the short one. */
    public static void showToastLong(Context context, String content, int duration) {
        // Only two toast lengths exist: 2000 gives the short one, 2001 the long one.
        Toast.makeText(context, content, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
