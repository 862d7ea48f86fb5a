package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Replacement of Banner 1.4.x's ImageLoader (written from the callers): makes each page's view and
 * fills it with the picture of one item of the list given to Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
