package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * Replacement of TakePhoto 4.x's TakePhoto (written from the callers): takes a photo with the
 * camera, crops it and hands the file to the TakeResultListener.
 */
public interface TakePhoto {

    /** Captures a photo, crops it into outPutUri (a file uri) and reports the file. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** The cropped photo is then compressed by this config. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
