package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Replacement of AndroidUtilCode's SizeUtils (written from the callers).
 */
public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
