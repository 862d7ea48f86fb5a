/*
 * Fills the view with solid blue and draws two translucent white wave bands across its lower part
 * that drift sideways. Two endless linear animators, started in init, write their fractions into
 * mFraction1 and mFraction2 and call invalidate. onDraw then rebuilds both paths from those
 * fractions and the measured size. Visibility changes pause and resume the animators; detaching
 * cancels them and attaching again restarts them.
 */
package com.velbefen.nongjinbao.conpoment.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveBackgroundView extends View {

    private Paint mPaint;

    private Path mPath1;
    private Path mPath2;

    private float width, height;
    private ValueAnimator animator, animator1;

    /**
     * Current phase of each wave, from 0 to 1, written by the animator listeners and read by
     * calcuPath.
     */
    private float mFraction1;
    private float mFraction2;

    private int times;

    public WaveBackgroundView(Context context) {
        super(context);
        init(null);
    }

    public WaveBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath1 = new Path();
        mPath2 = new Path();
        // Both animations start at construction and repeat (ValueAnimator.INFINITE) until the view is
        // detached.
        startAnim(0, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width takes the spec size whatever the mode; height goes through measureSize.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = measureSize(heightMeasureSpec);
    }

    /**
     * EXACTLY and AT_MOST both give the spec size; UNSPECIFIED gives 0.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // resume is ignored by an animator that is not paused, so calling it on a running or
        // cancelled one changes nothing.
        if (visibility == VISIBLE){
            animator.resume();
            animator1.resume();
        } else {
            // Only a running animator is paused.
            if (animator != null && animator.isRunning()){
                animator.pause();
            }
            if (animator1 != null && animator1.isRunning()){
                animator1.pause();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach: the animations that the detach cancelled start again.
        if (!animator.isStarted()) {
            animator.start();
            animator1.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The endless animations stop with the view's window, so they no longer redraw and hold
        // the view and its screen.
        animator.cancel();
        animator1.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calcuPath();

        // The opaque fill covers the whole canvas before the waves, so no earlier frame shows
        // through.
        canvas.drawColor(0xFF007EE1);
        // setColor resets alpha, so the alpha of 10 must come after it. The paint's default FILL
        // style fills each closed path, and where the two bands overlap the white adds up.
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(10);
        canvas.drawPath(mPath1, mPaint);
        canvas.drawPath(mPath2, mPaint);

    }

    private void startAnim(int start, int end) {
        // The int range 0 to 1 serves only as endpoints; the listeners read the animated fraction,
        // which the linear interpolator makes rise evenly from 0 to 1 over each 7000 ms loop.
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(7000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction1 = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.start();

        animator1 = ValueAnimator.ofInt(start, end);
        // A shorter 4000 ms loop moves the second wave at a different speed, so the two bands do
        // not stay in step.
        animator1.setDuration(4000);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction2 = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator1.start();
    }

    private void calcuPath() {

        // Reset first, since both paths are rebuilt from nothing on every frame.
        mPath1.reset();
        mPath2.reset();

        mPath1.moveTo(0, height * 0.7f);
        mPath2.moveTo(0, height * 0.75f);

        // One vertex per pixel column. 3π across the width gives 1.5 sine periods, and adding 2π
        // times the fraction shifts the wave one full period toward x = 0 per loop, so the wrap
        // from 1 back to 0 shows no jump. The amplitude is width/18, e.g. 20 px for width 360,
        // around a baseline at 70% of the height.
        for (int i = 0; i < width; i++) {
            mPath1.lineTo(i, (float) Math.sin(3 * Math.PI * i / width + Math.PI * 2 * mFraction1) * width / 18
                    + height * 0.7f);
        }

        // 2.2π gives 1.1 periods across the width, with amplitude width/25 around 75% of the
        // height.
        for (int i = 0; i < width; i++) {
            mPath2.lineTo(i, (float) Math.sin(2.2f * Math.PI * i / width + Math.PI * 2 * mFraction2) * width / 25
                    + height * 0.75f);
        }

        // Running down to the bottom corners and closing turns each wave line into a band filled
        // down to the bottom edge.
        mPath1.lineTo(width, height);
        mPath1.lineTo(0, height);
        mPath1.close();

        mPath2.lineTo(width, height);
        mPath2.lineTo(0, height);
        mPath2.close();
    }
}
