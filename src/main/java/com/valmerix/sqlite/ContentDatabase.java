// PLACEHOLDER for streak: replaced when the owner's class lands
package com.valmerix.sqlite;

import android.net.Uri;

public final class ContentDatabase {
    public static final class Contract {
        public static final Uri BASE_URI = Uri.parse("content://com.valmerix.humanities.placeholder");
    }
}
