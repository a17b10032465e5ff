/* The viewed documents and videos (offline_doc_video), answered by StreakDataBaseHelper. */
package com.valmerix.sqlite.history;

import android.net.Uri;

import com.valmerix.sqlite.ContentDatabase;

public final class HistoryContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "offline_doc_video");

    public static final class HistoryEntry {
        public static final Uri CONTENT_URI = HistoryContract.CONTENT_URI;
    }
}
