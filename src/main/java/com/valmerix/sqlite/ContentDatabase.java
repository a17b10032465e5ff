// PLACEHOLDER for streak area: replaced when the owner's class lands
package com.valmerix.sqlite;

import android.net.Uri;

public final class ContentDatabase {

    public static final class ContentTable {
        public static final Uri contentUri = Uri.parse("content://com.valmerix.humanities.streaks/offline_content");
    }
}
