/*
 * Decodes an image file, writes it again as a JPEG under a new name in dir, and reports the result
 * through the listener on the caller's thread before the method returns.
 */
package com.velbefen.nongjinbao.conpoment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressUtil {

    public interface compressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * Writes the image as a JPEG of the given quality (0-100) into dir and hands back the new
     * file, or the error.
     */
    public void compressImgWithFile(Context context, File file, int quality, String dir, compressListener listener) {
        // The new file is named after the current time in milliseconds, so a call made in a later
        // millisecond gets a different name.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // decodeFile gives null for anything it cannot read as an image, and that case is
            // turned into an IOException.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            bitmap.recycle();
        } catch (IOException e) {
            // Removes a partly written output, so the failure path leaves no file behind and
            // onSuccess is not reached.
            out.delete();
            listener.onError(e);
            return;
        }
        listener.onSuccess(out);
    }
}
