package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Replacement of TakePhoto 4.x's CropOptions (written from the callers): the aspect ratio asked
 * of the system's crop screen (0 = not set).
 */
public class CropOptions implements Serializable {

    private int aspectX, aspectY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
