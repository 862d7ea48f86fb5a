/*
 * Turns a uri into a file-system path. A file uri, or one with no scheme, gives its path part
 * directly; a content uri is looked up through the content resolver.
 */
package com.velbefen.nongjinbao.conpoment.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /** The path of a file: uri, or the DATA column of a content: uri; null if unknown. */
    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A uri with no scheme is read as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cursor.close();
            }
        }
        // Stays null for any other scheme, for a null cursor and for an empty result.
        return data;
    }
}
