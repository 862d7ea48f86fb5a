package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Replacement of ImmersionBar 2.x (written from the callers): makes the status bar transparent
 * with the content drawn under it, moves the title bar down by the status bar's height, optionally
 * with dark status-bar icons (API 23+) and with the content kept above the soft keyboard.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private int mTitleBarId;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mTitleBarId != 0) {
            View titleBar = mActivity.findViewById(mTitleBarId);
            int height = getStatusBarHeight(mActivity);
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp.height > 0) {
                lp.height += height;
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (mKeyboardEnable) {
            // A window drawn under the status bar is not resized for the keyboard, so the content
            // gets a bottom padding as tall as the keyboard instead.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            final View decor = window.getDecorView();
            final View content = decor.findViewById(android.R.id.content);
            // destroy() never removes this listener, unlike the library's destroy, which turns its
            // keyboard handling off.
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboard = decor.getHeight() - visible.bottom;
                int bottom = keyboard > decor.getHeight() / 5 ? keyboard : 0;
                if (content.getPaddingBottom() != bottom) {
                    content.setPadding(0, 0, 0, bottom);
                }
            });
        }
    }

    /** The settings live on the activity's window and end with it; nothing is held here. */
    public void destroy() {
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
