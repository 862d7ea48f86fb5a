package com.velbefen.nongjinbao.conpoment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager inside a scrolling parent: it measures to the height of the current page's view instead
 * of taking all the height (or none) the parent offers. Page views are children in page order
 * while every page is kept (offscreen limit at least the page count).
 */
public class ViewPagerForScrollView extends ViewPagerFix {

    private int mCurrent;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not request a layout; call requestLayout afterwards for the new height to apply. The
     * position must not be negative.
     */
    public void setCurrentChildPosition(int position) {
        mCurrent = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCurrent < getChildCount()) {
            View child = getChildAt(mCurrent);
            // UNSPECIFIED lets the page report its full content height, which then becomes the
            // exact pager height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
