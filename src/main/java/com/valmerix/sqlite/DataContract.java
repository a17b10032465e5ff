/*
 * The cached courses (one row per course_id), the offline content pages and the saved questions,
 * answered by StreakDataBaseHelper.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class DataContract {

    public static final class CourseEntry {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "courses");
    }

    public static final class ContentEntry {
        public static final Uri CONTENT_URI = ContentDatabase.ContentTable.CONTENT_URI;
    }

    public static final class TestEntry {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "offline_question");
    }
}
