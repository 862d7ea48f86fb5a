/*
 * Registers each screen with ActivityManager on create and removes it on destroy, around the
 * layout, bind and initViews start-up, and gives screens the status bar height.
 */
package com.velbefen.nongjinbao.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbefen.nongjinbao.conpoment.utils.ActivityManager;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout, binds the views, then lets the screen set itself up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Gson mGson = new Gson();

    protected abstract int getContentView();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        setContentView(getContentView());
        // Binding must follow setContentView, since the views exist only once the layout is set;
        // initViews comes last so it finds them bound.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.remove(this);
        super.onDestroy();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the system has no such dimension, so the height is 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
