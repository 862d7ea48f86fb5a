package com.velbefen.nongjinbao.conpoment.utils;

import android.app.Activity;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Hands back, on the activity's UI thread, the file of a TakePhoto result: the compressed copy
 * when there is one, else the original.
 */
public class TakePhotoSuccessUtil {

    public interface onParsePhotoFinishListener {
        void onParsePhotoSuccess(File img);
    }

    public void parsePhoto(Activity activity, TResult result, onParsePhotoFinishListener listener) {
        // The result must hold an image.
        TImage image = result.getImage();
        String path = image.getCompressPath() != null ? image.getCompressPath() : image.getOriginalPath();
        // runOnUiThread runs at once when already on the UI thread; the listener gets null if
        // neither path is set.
        activity.runOnUiThread(() -> listener.onParsePhotoSuccess(path == null ? null : new File(path)));
    }
}
