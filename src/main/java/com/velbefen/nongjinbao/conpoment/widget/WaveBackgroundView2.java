/*
 * Paints a diagonal three-colour gradient over the whole view, with two translucent white wave
 * bands near its bottom edge that drift sideways. Two endless linear animators, started in init,
 * write their fractions into mFraction1 and mFraction2 and call invalidate. onDraw rebuilds both
 * wave paths from those fractions and the measured size, draws the gradient rectangle, then the
 * waves on top. Visibility changes pause and resume the animators; detaching cancels them and
 * attaching again restarts them.
 */
package com.velbefen.nongjinbao.conpoment.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveBackgroundView2 extends View {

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

    /**
     * Rebuilt on every onDraw from the current width and height.
     */
    private LinearGradient shader;


    public WaveBackgroundView2(Context context) {
        super(context);
        init(null);
    }

    public WaveBackgroundView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPath1 = new Path();
        mPath2 = new Path();
        // Animators start here and repeat until the view is detached; onVisibilityChanged pauses
        // and resumes them.
        startAnim(0, 1);
    }

    /**
     * pause and resume on Animator exist from API 19, the KitKat level this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // resume is ignored by an animator that is not paused, so the visible branch needs no
        // running check.
        if (visibility == VISIBLE) {
            animator.resume();
            animator1.resume();
        } else {
            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
            if (animator1 != null && animator1.isRunning()) {
                animator1.pause();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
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

        // Paint alpha scales the shader output, so 255 keeps the gradient fully opaque.
        mPaint.setAlpha(255);
        // With null positions the three colours are spaced evenly along the diagonal from (0,0) to
        // (width,height).
        int[] color = new int[]{Color.rgb(166, 255, 203), Color.rgb(18, 216, 250), Color.rgb(71, 174, 247)};
        shader = new LinearGradient(0, 0, width, height, color, null, Shader.TileMode.MIRROR);
        mPaint.setShader(shader);
        canvas.drawRect(new RectF(0, 0, (int) width, (int) height), mPaint);
        // reset drops the shader, which would otherwise fill the waves with the gradient; it also
        // clears anti-aliasing, so that is turned on again.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // Alpha 40 for the upper wave and 100 for the lower one, each set after setColor, which
        // resets alpha.
        mPaint.setAlpha(40);
        canvas.drawPath(mPath1, mPaint);
        mPaint.setAlpha(100);
        canvas.drawPath(mPath2, mPaint);

    }

    private void startAnim(int start, int end) {
        animator = ValueAnimator.ofInt(start, end);
        // A 6000 ms loop for the first wave against 13000 ms for the second makes the bands drift
        // at different speeds. The int range 0 to 1 is only the endpoints; the listeners read the
        // linear animated fraction.
        animator.setDuration(6000);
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
        animator1.setDuration(13000);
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

        // Reset so each frame starts from empty paths.
        mPath1.reset();
        mPath2.reset();

        // Baselines at 88% and 90% of the height keep both bands in the bottom strip.
        mPath1.moveTo(0, height * 0.88f);
        mPath2.moveTo(0, height * 0.9f);

        // One vertex per pixel column. 2.2π gives 1.1 periods across the width, with amplitude
        // width/40, e.g. 27 px for width 1080 around a baseline of 352 for height 400. Adding 2π
        // times the fraction shifts the wave one period toward x = 0 per loop, with no jump at the
        // wrap.
        for (int i = 0; i < width; i++) {
            mPath1.lineTo(i, (float) Math.sin(2.2f * Math.PI * i / width + Math.PI * 2 * mFraction1) * width / 40
                    + height * 0.88f);
        }

        // Exactly one period across the width, with amplitude width/45, e.g. 24 px for width 1080.
        for (int i = 0; i < width; i++) {
            mPath2.lineTo(i, (float) Math.sin(2 * Math.PI * i / width + Math.PI * 2 * mFraction2) * width / 45
                    + height * 0.9f);
        }

        // Closing through the bottom corners fills each band down to the bottom edge.
        mPath1.lineTo(width, height);
        mPath1.lineTo(0, height);
        mPath1.close();

        mPath2.lineTo(width, height);
        mPath2.lineTo(0, height);
        mPath2.close();
    }
}
