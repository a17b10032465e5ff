/* The daily streak rows: the same table as StreakContract.StreakEntry. */
package com.valmerix.sqlite.streak;

import android.net.Uri;

import com.valmerix.sqlite.StreakContract;

public final class StreakTable {
    public static final Uri CONTENT_URI = StreakContract.StreakEntry.CONTENT_URI;
}
