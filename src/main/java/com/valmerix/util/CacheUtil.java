package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.valmerix.sqlite.ListContract;

/** The lists the profile keeps offline (saved and viewed documents and videos). */
public final class CacheUtil {

    private CacheUtil() {
    }

    /**
     * A save, a rating or a report changes what those lists hold: the stored copies are dropped, so
     * the profile reads them from the server again.
     */
    public static final class CacheRefreshTask {
        private static final String[] LISTS = {"saved_doc_video_data_list", "viewed_doc_video_data_list"};

        public static void refresh() {
            if (ActivityHolder.activity != null) {
                refresh(ActivityHolder.activity);
            }
        }

        public static void refreshView(View view) {
            refresh(view.getContext());
        }

        public static void refreshFromPrefs(SharedPreferences preferences) {
            refresh();
        }

        private static void refresh(Context context) {
            for (String list : LISTS) {
                try {
                    context.getContentResolver().delete(Uri.withAppendedPath(ListContract.ListEntry.CONTENT_URI, list), null, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
