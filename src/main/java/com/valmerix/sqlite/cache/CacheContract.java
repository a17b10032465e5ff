/* The cached named lists: the same table as ContentDatabase.ListEntry. */
package com.valmerix.sqlite.cache;

import android.net.Uri;

import com.valmerix.sqlite.ContentDatabase;

public final class CacheContract {
    public static final Uri CONTENT_URI = ContentDatabase.ListEntry.CONTENT_URI;
}
