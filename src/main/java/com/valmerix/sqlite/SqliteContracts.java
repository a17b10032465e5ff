/*
 * Other names for the local tables: the offline content pages (ContentDatabase.ContentTable), the
 * cached courses (DataContract.CourseEntry) and the saved activity feed (offline_feed, held here).
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class SqliteContracts {

    public static final class OfflineContentTable {
        public static final Uri CONTENT_URI = ContentDatabase.ContentTable.CONTENT_URI;
    }

    public static final class ContentTable {
        public static final Uri CONTENT_URI = ContentDatabase.ContentTable.CONTENT_URI;
    }

    public static final class CourseTable {
        public static final Uri CONTENT_URI = DataContract.CourseEntry.CONTENT_URI;
    }

    public static final class ActivityTable {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "offline_feed");
    }
}
