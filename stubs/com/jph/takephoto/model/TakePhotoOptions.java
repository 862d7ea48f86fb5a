package com.jph.takephoto.model;

/**
 * Replacement of TakePhoto 4.x's TakePhotoOptions (written from the callers): correctImage turns
 * the camera's photo upright by its EXIF orientation before it is cropped.
 */
public class TakePhotoOptions {

    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
