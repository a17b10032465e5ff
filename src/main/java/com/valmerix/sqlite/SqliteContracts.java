// PLACEHOLDER for streak: replaced when the owner's class lands
package com.valmerix.sqlite;

import android.net.Uri;

public final class SqliteContracts {
    public static final class OfflineContentTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.humanities.placeholder/offline_content");
    }
}
