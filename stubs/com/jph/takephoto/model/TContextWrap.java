package com.jph.takephoto.model;

import android.support.v4.app.Fragment;

/**
 * Replacement of TakePhoto 4.x's TContextWrap (written from the callers): the fragment that asks
 * for the permissions and receives the answer.
 */
public class TContextWrap {

    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
