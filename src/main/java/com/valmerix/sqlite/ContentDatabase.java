/*
 * Addresses of the local store. Every table is answered by the one provider, StreakDataBaseHelper,
 * under AUTHORITY. The named lists (offline_discuss_list, one row per list_name) sit at the
 * provider's root, so a list is BASE_URI plus its name; ContentTable holds the offline content
 * pages, one row per content_id. The other contracts point at these and at StreakContract and
 * DataContract.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class ContentDatabase {

    public static final class Contract {
        public static final String AUTHORITY = "com.valmerix.humanities.streaks";
        public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    }

    public static final class ListEntry {
        public static final Uri CONTENT_URI = Contract.BASE_URI;
    }

    public static final class ContentTable {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(Contract.BASE_URI, "offline_content");
        public static final Uri contentUri = CONTENT_URI;
    }
}
