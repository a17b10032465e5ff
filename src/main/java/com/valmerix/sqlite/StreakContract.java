/*
 * The daily streak rows (user_streaks, one row per date), answered by StreakDataBaseHelper. A row
 * is CONTENT_URI plus its date string.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class StreakContract {

    public static final class StreakEntry {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "user_streaks");
    }
}
