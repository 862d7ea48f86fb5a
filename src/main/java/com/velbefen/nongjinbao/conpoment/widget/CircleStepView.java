/*
 * Draws a circular step indicator: two faint white rings and a fully opaque white arc whose sweep
 * grows with the current step. initParams sets the total and current step and derives the angle
 * per step; stepIncrease and stepReduce move the current step by one within 0 to totalStep. Each
 * change calls invalidate, so onDraw redraws the arc from the stored fields. onMeasure stores the
 * measured size, which onDraw uses to centre everything in the largest square that fits.
 */
package com.velbefen.nongjinbao.conpoment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleStepView extends View{

    private Paint mPaint;

    private float width, height;

    private int totalStep, currentStep;

    private float perStepAngle;

    private float spacing;

    public CircleStepView(Context context) {
        super(context);
        init(null);
    }

    public CircleStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureSize(widthMeasureSpec);
        height = measureSize(heightMeasureSpec);
    }

    /**
     * EXACTLY and AT_MOST both give the spec size; UNSPECIFIED leaves 0, so onDraw then works with
     * a radius of 0.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float radius;
        // Half the shorter side, so the rings fit the square centred in the view; e.g. 300 by 200
        // gives radius 100.
        if (width > height) {
            radius = height / 2;
        } else {
            radius = width / 2;
        }

        // setColor also resets alpha to opaque, so setAlpha must come after it.
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(70);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // Insetting by the 3 px stroke width keeps the outer ring inside the view bounds.
        canvas.drawCircle(width / 2, height / 2, radius - mPaint.getStrokeWidth(), mPaint);

        mPaint.setAlpha(40);
        mPaint.setStrokeWidth(8);
        // spacing is 8 * 5 = 40, the gap between the outer ring and the inner ring and arc; with
        // radius 100 the inner ring is drawn at 100 - 40 - 8 = 52.
        spacing = mPaint.getStrokeWidth() * 5;
        canvas.drawCircle(width / 2, height / 2, radius - spacing - mPaint.getStrokeWidth(), mPaint);

        mPaint.setAlpha(255);

        // Offsets of the centred square from the view edges. For 300 by 200 they are 50 and 0, so
        // the arc bounds become 94, 44, 206, 156, centred on 150, 100 like the rings.
        float paddingLeftWidth = (width - radius * 2) / 2;
        float paddingTopHeight = (height - radius * 2) / 2;
        RectF rectF = new RectF(spacing + paddingLeftWidth + mPaint.getStrokeWidth() / 2,
                spacing + paddingTopHeight + mPaint.getStrokeWidth() / 2,
                radius * 2 + paddingLeftWidth - spacing - mPaint.getStrokeWidth() / 2,
                radius * 2 + paddingTopHeight - spacing - mPaint.getStrokeWidth() / 2);
        // Starts at -90 degrees, the top, and sweeps clockwise; with 8 steps each step is 45
        // degrees, so step 3 draws 135 degrees.
        canvas.drawArc(rectF, -90, perStepAngle * currentStep, false, mPaint);

    }

    /**
     * Stores both values as given, without clamping currentStep; perStepAngle is 360 divided by
     * totalStep.
     */
    public void initParams(int totalStep, int currentStep) {
        this.totalStep = totalStep;
        this.currentStep = currentStep;
        perStepAngle = 360f / totalStep;
        invalidate();
    }

    /**
     * 步数增加
     */
    public void stepIncrease() {
        // Stops at totalStep, so this method never grows the sweep past 360 degrees; at the limit
        // nothing is redrawn.
        if (currentStep < totalStep) {
            currentStep++;
            invalidate();
        }
    }

    /**
     * 步数减少
     */
    public void stepReduce() {
        if (currentStep > 0) {
            currentStep--;
            invalidate();
        }
    }
}
