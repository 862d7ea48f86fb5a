package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement of SmartRefreshLayout 1.0.x's FalsifyFooter (written from the callers): a footer that
 * draws nothing; the pull-up still starts load-more, and the layout springs back at once on release
 * instead of waiting for finishLoadmore.
 */
public class FalsifyFooter extends View implements RefreshFooter {

    public FalsifyFooter(Context context) {
        super(context);
    }

    @Override
    public void onReleased(RefreshLayout layout) {
        layout.finishLoadmore();
    }
}
