package com.scwang.smartrefresh.layout.api;

/**
 * Replacement of SmartRefreshLayout 1.0.x's RefreshLayout (written from the callers): the layout
 * handed to the listeners and footers.
 */
public interface RefreshLayout {

    RefreshLayout finishLoadmore();
}
