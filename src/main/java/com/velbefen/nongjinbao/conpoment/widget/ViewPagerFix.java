package com.velbefen.nongjinbao.conpoment.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, so pages change only through setCurrentItem.
 */
public class ViewPagerFix extends ViewPager {

    /**
     * Affects touch only; setCurrentItem still changes pages.
     */
    private boolean mScrollable = true;

    public ViewPagerFix(Context context) {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when off lets the touch go back to parent views.
        return mScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Not intercepting leaves child views their own touches.
            return mScrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // the fix: ViewPager's "pointerIndex out of range" on multi-touch
            return false;
        }
    }
}
