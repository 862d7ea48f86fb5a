/*
 * Wraps one ProgressDialog with a loading message; show and cancel each act only when the dialog's
 * current state calls for it, so repeated calls do nothing further.
 */
package com.lanlato.verifypaysdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the H5 screen.
 */
public class BaseDialog {
    private ProgressDialog dialog;

    public BaseDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // A touch outside the dialog doesn't close it; it closes through cancleDialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 是否可以显示：对话框不在屏幕上时为true（Loading "on" 只在此时显示，LoadFinish 在为false时关闭）.
     */
    public boolean canShow() {
        return !dialog.isShowing();
    }

    public void cancleDialog() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
