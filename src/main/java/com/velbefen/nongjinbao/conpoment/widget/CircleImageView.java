/*
 * Each draw reuses one offscreen bitmap, canvas and shader sized to the view, and rebuilds all
 * three only when the size changes.
 */
package com.velbefen.nongjinbao.conpoment.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown as the largest centred circle: the image is drawn as usual into an offscreen
 * bitmap, which then paints the circle through a BitmapShader.
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    /**
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // createBitmap rejects a zero width or height, so nothing is drawn before layout gives the
        // view a size.
        if (w == 0 || h == 0) {
            return;
        }
        // The shader is bound to this exact bitmap, so it is replaced together with the bitmap.
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame; without this, old pixels would show through wherever the new
        // image is transparent.
        mBitmap.eraseColor(Color.TRANSPARENT);
        super.onDraw(mCanvas);
        // For a 200 by 100 view the centre is (100, 50) and the radius is 50, so parts outside
        // that circle are never painted.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
    }
}
