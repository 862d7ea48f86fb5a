/*
 * Capture, crop and compression all run in this one class and on the calling thread, where the
 * library compresses in the background; only the system crop screen is used, never the library's
 * own crop activity.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement of TakePhoto 4.x's TakePhotoImpl (written from the callers): the system camera writes
 * the photo next to the output file, the system crop screen ("com.android.camera.action.CROP")
 * crops it into the output file, which is then optionally compressed and reported through the
 * listener. From API 24 the files are shared with those apps through the support FileProvider
 * with the authority "<package>.fileprovider".
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_CAPTURE = 1003;
    private static final int RC_CROP = 1004;
    private final Fragment mFragment;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;
    private Uri mTempUri;
    private CropOptions mCropOptions;
    private CompressConfig mCompressConfig;
    private TakePhotoOptions mOptions;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        File out = new File(outPutUri.getPath());
        mTempUri = Uri.fromFile(new File(out.getParent(), "capture_" + out.getName()));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared(mTempUri)), RC_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, so no progress dialog appears while compressing, unlike
        // the library, which shows one when it is true.
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mOptions = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable("outPutUri");
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mCropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", mOutPutUri);
        outState.putParcelable("tempUri", mTempUri);
        outState.putSerializable("cropOptions", mCropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        String path = mOutPutUri.getPath();
        try {
            if (requestCode == RC_CAPTURE) {
                if (mOptions != null && mOptions.isCorrectImage()) {
                    correct(mTempUri.getPath());
                }
                crop();
                return;
            }
            new File(mTempUri.getPath()).delete();
            // Compression runs here synchronously, before the listener is called, instead of on a
            // worker thread as in the library.
            mListener.takeSuccess(TResult.of(TImage.of(path, mCompressConfig != null ? compress(path) : null)));
        } catch (IOException e) {
            mListener.takeFail(TResult.of(TImage.of(path, null)), e.toString());
        }
    }

    private void crop() {
        Uri out = shared(mOutPutUri);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(shared(mTempUri), "image/*")
                .putExtra("crop", "true")
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.setClipData(ClipData.newRawUri(null, out));
        if (mCropOptions.getAspectX() > 0) {
            intent.putExtra("aspectX", mCropOptions.getAspectX()).putExtra("aspectY", mCropOptions.getAspectY());
        }
        start(intent, RC_CROP);
    }

    private void start(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            mFragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail(null, e.toString());
        }
    }

    private Uri shared(Uri fileUri) {
        Context context = mFragment.getActivity();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? fileUri
                : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(fileUri.getPath()));
    }

    /** Turns the photo upright by its EXIF orientation. */
    private static void correct(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Bitmap bitmap = decode(path, new BitmapFactory.Options());
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try (FileOutputStream os = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
        }
    }

    /** Writes "compress_<name>" beside the file and gives its path. */
    private String compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > mCompressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 5;
        } while (bytes.size() > mCompressConfig.getMaxSize() && quality > 0);
        File raw = new File(path);
        File file = new File(raw.getParent(), "compress_" + raw.getName());
        try (FileOutputStream os = new FileOutputStream(file)) {
            bytes.writeTo(os);
        }
        if (!mCompressConfig.isReserveRaw()) {
            raw.delete();
        }
        return file.getPath();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }
}
