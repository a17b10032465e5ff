/* The cached courses: the same table as DataContract.CourseEntry. */
package com.valmerix.sqlite;

import android.net.Uri;

public final class CourseContract {

    public static final class CourseEntry {
        public static final Uri CONTENT_URI = DataContract.CourseEntry.CONTENT_URI;
    }
}
