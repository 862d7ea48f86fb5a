/*
 * Keeps each fragment's inflated root in mRootView for subclasses and gives each fragment its own
 * Gson.
 */
package com.velbefen.nongjinbao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velbefen.nongjinbao.request.Api;

import butterknife.ButterKnife;

/**
 * Base of the fragments: inflates the layout, binds the views, then lets the fragment set itself up.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Gson mGson = new Gson();
    protected Api mApi;

    protected abstract int getContentView();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the container to the fragment manager; true would add the view
        // a second time and fail.
        mRootView = inflater.inflate(getContentView(), container, false);
        // Views are bound against mRootView because the fragment has no view of its own until
        // onCreateView returns.
        ButterKnife.bind(this, mRootView);
        initViews();
        return mRootView;
    }
}
