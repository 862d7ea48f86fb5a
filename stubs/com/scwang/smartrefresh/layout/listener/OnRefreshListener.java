package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement of SmartRefreshLayout 1.0.x's OnRefreshListener (written from the callers).
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
