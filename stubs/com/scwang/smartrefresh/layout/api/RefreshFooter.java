package com.scwang.smartrefresh.layout.api;

/**
 * Replacement of SmartRefreshLayout 1.0.x's RefreshFooter (written from the callers): told when a
 * pull-up has been released and load-more has started.
 */
public interface RefreshFooter {

    void onReleased(RefreshLayout layout);
}
