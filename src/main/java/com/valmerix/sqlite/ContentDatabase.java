// PLACEHOLDER for streak area: replaced when the owner's class lands
package com.valmerix.sqlite;

import android.net.Uri;

public final class ContentDatabase {

    public static final class ListEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.humanities.streaks");
    }
}
