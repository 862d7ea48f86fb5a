/*
 * Builds TakePhoto settings. Both configure methods change the instance passed in and return it,
 * so the calls can be chained; getCropOptions builds a new object each time.
 */
package com.velbefen.nongjinbao.conpoment.utils;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * TakePhoto settings for the avatar: the photo is turned upright, cropped square and compressed.
 */
public class TakePhotoUtil {

    public TakePhoto configCompress(TakePhoto takePhoto) {
        // Keeps the raw photo alongside the compressed copy.
        takePhoto.onEnableCompress(new CompressConfig.Builder().enableReserveRaw(true).create(), false);
        return takePhoto;
    }

    public TakePhoto configTakePhotoOption(TakePhoto takePhoto) {
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setCorrectImage(true).create());
        return takePhoto;
    }

    public CropOptions getCropOptions() {
        // An aspect of 1 by 1 is what makes the crop square.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).create();
    }
}
