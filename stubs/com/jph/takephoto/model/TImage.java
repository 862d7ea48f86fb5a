package com.jph.takephoto.model;

/**
 * Replacement of TakePhoto 4.x's TImage (written from the callers): the path of the taken picture
 * and, when compression is on, of its compressed copy (else null).
 */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    private TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public static TImage of(String originalPath, String compressPath) {
        return new TImage(originalPath, compressPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
