package com.valmerix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files on the device: the path behind a picked or shared Uri, and new image files. */
public class StorageHelper {
    /** Set by the first caller that needs one (EditProfileActivityKot). */
    public static StorageHelper instance;

    private final Context context;

    public StorageHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new empty JPEG file in the folder, named after the current time. A folder that can't be
     * made (shared storage the app may not write) gives way to the app's own pictures folder.
     */
    public File createImageFile(File folder) throws IOException {
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", folder);
    }

    /** The file path of a file or media Uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        return PathResolver.getPath(context, uri);
    }

    public static class PathResolver {
        public static String getPath(Context context, Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                String[] projection = {MediaStore.MediaColumns.DATA};
                try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
