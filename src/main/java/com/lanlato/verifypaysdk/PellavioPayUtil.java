/*
 * Starts the payment screen from a host Activity, passing order number, theme, environment,
 * timeout and the skip-result flag as Intent extras; call setIsSkipResult before toPay for the
 * flag to apply to that launch.
 */
package com.lanlato.verifypaysdk;

import android.app.Activity;
import android.content.Intent;

public class PellavioPayUtil {
    private Activity context;
    private boolean isSkipResult=false;

    public PellavioPayUtil(Activity context) {
        this.context = context;
    }

    public void toPay(String orderNo, String theme, String envirement, int timeOutTime) {
        Intent intent = new Intent();
        intent.setClass(context,pellavioVerifyPayTitle.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("theme", theme);
        intent.putExtra("environment", envirement);
        intent.putExtra("isSkipResult", isSkipResult);
        intent.putExtra("timeOutTime", timeOutTime);
        // The payment screen finishes with result code 1002 and code and message extras, delivered
        // to the host's onActivityResult for request 1001.
        context.startActivityForResult(intent, 1001);
    }

    public void setIsSkipResult(boolean flag){
        isSkipResult = flag;
    }


}
