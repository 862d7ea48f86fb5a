package com.jph.takephoto.model;

/**
 * Replacement of TakePhoto 4.x's TResult (written from the callers): the picture handed to
 * takeSuccess.
 */
public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
