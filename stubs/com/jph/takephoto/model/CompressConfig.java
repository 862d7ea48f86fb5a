package com.jph.takephoto.model;

/**
 * Replacement of TakePhoto 4.x's CompressConfig (written from the callers), with the library's
 * default limits: the photo is scaled down until its longer side is at most 1200 px, then saved
 * as a JPEG of at most 100 KB; without reserveRaw the uncompressed file is deleted.
 */
public class CompressConfig {

    /**
     * Both limits are fixed here; the library's Builder can set them.
     */
    private final int maxSize = 100 * 1024;
    private final int maxPixel = 1200;
    private boolean reserveRaw = true;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
