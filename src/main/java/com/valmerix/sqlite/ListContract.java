/* The named lists: the same table as ContentDatabase.ListEntry. */
package com.valmerix.sqlite;

import android.net.Uri;

public final class ListContract {

    public static final class ListEntry {
        public static final Uri CONTENT_URI = ContentDatabase.ListEntry.CONTENT_URI;
    }
}
