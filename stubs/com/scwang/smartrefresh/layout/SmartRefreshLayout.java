package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement of SmartRefreshLayout 1.0.x (written from the callers): wraps one content view (its
 * first child). Pulling the content down while it is at its top, or up while it is at its end
 * (only when a load-more listener is set), by more than 60dp and letting go calls onRefresh /
 * onLoadmore; the content stays pulled until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private int mPullDir;
    private boolean mRefreshing, mLoading;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    /**
     * No header or footer is drawn in the gap a pull opens; the library lays out a default one.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library takes the trigger distance from the header and footer heights, not a fixed
        // 60dp.
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooter = footer;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            getChildAt(0).animate().translationY(0);
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            getChildAt(0).animate().translationY(0);
        }
        return this;
    }

    private boolean canPull(float dy) {
        View content = getChildAt(0);
        return !mRefreshing && !mLoading && content != null
                && (dy > mTouchSlop && mRefreshListener != null && !content.canScrollVertically(-1)
                || dy < -mTouchSlop && mLoadmoreListener != null && !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mPullDir = 0;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(e.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - mDownY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mPullDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullDir == 0 && canPull(dy)) {
                    mPullDir = dy > 0 ? 1 : -1;
                }
                if (mPullDir != 0) {
                    getChildAt(0).setTranslationY(mPullDir > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDir != 0) {
                    release(getChildAt(0));
                }
                break;
        }
        return true;
    }

    private void release(View content) {
        float offset = content.getTranslationY();
        mPullDir = 0;
        if (offset >= mTrigger) {
            mRefreshing = true;
            content.animate().translationY(mTrigger);
            mRefreshListener.onRefresh(this);
        } else if (offset <= -mTrigger) {
            mLoading = true;
            content.animate().translationY(-mTrigger);
            mLoadmoreListener.onLoadmore(this);
            if (mFooter != null) {
                mFooter.onReleased(this);
            }
        } else {
            content.animate().translationY(0);
        }
    }
}
