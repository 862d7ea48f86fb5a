package com.zhihu.matisse;

/**
 * Replacement of Matisse's MimeType (written from the callers): the picture types to offer.
 */
public enum MimeType {
    /**
     * Only JPEG and PNG here; the library's MimeType also lists other image and video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png");

    final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
