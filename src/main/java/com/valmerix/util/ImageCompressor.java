/*
 * compress decodes a file, shrinks it by one factor that keeps the aspect ratio so both sides fit
 * the limits, then writes a JPEG into the cache directory named compressed_ plus the original
 * name. CompressTask is an inner class, so it reads maxWidth, maxHeight, quality and listener from
 * its enclosing compressor when it runs.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Scales pictures down to fit maxWidth x maxHeight and writes them again as JPEG at quality, into
 * the app's cache. CompressTask does it off the main thread and reports to the listener.
 */
public class ImageCompressor {

    public interface Listener {
        void onSuccess(ArrayList<File> compressedImageList);

        void onError(String reason);
    }

    private final Context context;
    public float maxWidth = 1000f;
    public float maxHeight = 1000f;
    public int quality = 80;
    public final ArrayList<File> files = new ArrayList<>();
    public Listener listener;

    public ImageCompressor(Context context) {
        // Holding the application context keeps no activity alive; only its cache directory is
        // used.
        this.context = context.getApplicationContext();
    }

    File compress(File file) throws Exception {
        // decodeFile returns null for an unreadable or non-image file, and the check below turns
        // that into an exception.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + file.getName());
        }
        // For example, a 4000x3000 picture with 1000x1000 limits gives min(0.25, 0.333) = 0.25, so
        // it becomes 1000x750. The outer min with 1 keeps smaller pictures from being enlarged.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File out = new File(context.getCacheDir(), "compressed_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out;
    }

    public class CompressTask extends AsyncTask<File, Void, ArrayList<File>> {
        private String error;

        @Override
        protected ArrayList<File> doInBackground(File... input) {
            ArrayList<File> result = new ArrayList<>();
            // One failing file abandons the whole batch: files already written are left out of the
            // result, null is returned, and the exception's message is kept in error.
            try {
                for (File file : input) {
                    result.add(compress(file));
                }
            } catch (Exception e) {
                error = e.getMessage();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<File> result) {
            // onPostExecute runs on the main thread; when no listener is set, the result is
            // discarded.
            if (listener == null) {
                return;
            }
            if (result == null) {
                // error can be null if the exception carried no message.
                listener.onError(error);
            } else {
                listener.onSuccess(result);
            }
        }
    }
}
