// PLACEHOLDER for streak: replaced when the owner's class lands
package com.valmerix.sqlite;

import android.net.Uri;

public final class CourseContract {
    public static final class CourseEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.humanities.placeholder/course");
    }
}
