/*
 * The one content provider of the local store (authority ContentDatabase.Contract.AUTHORITY).
 * Each path names a table of the helpers beside it: user_streaks (DailyStreaksHelper), courses
 * (OfflineCoursesHelper), offline_content and the named lists at the root (ContentDbHelper), and
 * offline_feed, offline_doc_video, offline_question (SavedActivityFeedHelper). A table path
 * reads or writes the whole table with the caller's selection; the table path plus one more
 * segment is the row whose key column (date, course_id, content_id, list_name or _id) holds that
 * segment.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StreakDataBaseHelper extends ContentProvider {

    // Index 0 is the named lists at the provider's root; the others are reached by their name.
    private static final String[] TABLES = {"offline_discuss_list", "user_streaks", "courses", "offline_content", "offline_feed", "offline_doc_video", "offline_question"};
    private static final String[] KEYS = {"list_name", "date", "course_id", "content_id", "_id", "_id", "_id"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Table names are added before the root's "*", so they win over a list of the same name.
        for (int i = 1; i < TABLES.length; i++) {
            MATCHER.addURI(ContentDatabase.Contract.AUTHORITY, TABLES[i], 2 * i);
            MATCHER.addURI(ContentDatabase.Contract.AUTHORITY, TABLES[i] + "/*", 2 * i + 1);
        }
        MATCHER.addURI(ContentDatabase.Contract.AUTHORITY, null, 0);
        MATCHER.addURI(ContentDatabase.Contract.AUTHORITY, "*", 1);
    }

    private SQLiteOpenHelper[] helpers;

    @Override
    public final boolean onCreate() {
        SQLiteOpenHelper content = new ContentDbHelper(getContext());
        SQLiteOpenHelper feed = new SavedActivityFeedHelper(getContext());
        helpers = new SQLiteOpenHelper[]{content, new DailyStreaksHelper(getContext()), new OfflineCoursesHelper(getContext()), content, feed, feed, feed};
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    private static String selection(int code, String selection) {
        return code % 2 == 1 ? KEYS[code / 2] + " = ?" : selection;
    }

    private static String[] selectionArgs(int code, Uri uri, String[] selectionArgs) {
        return code % 2 == 1 ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }

    private SQLiteDatabase db(int code) {
        return helpers[code / 2].getWritableDatabase();
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        int code = match(uri);
        return db(code).query(TABLES[code / 2], projection, selection(code, selection), selectionArgs(code, uri, selectionArgs), null, null, sortOrder);
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        int code = match(uri);
        return (code % 2 == 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + TABLES[code / 2];
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int code = match(uri);
        long rowId = db(code).insert(TABLES[code / 2], null, values);
        if (rowId == -1) {
            return null;
        }
        String key = KEYS[code / 2];
        if (key.equals("_id") || values == null || values.getAsString(key) == null) {
            return ContentUris.withAppendedId(uri, rowId);
        }
        return Uri.withAppendedPath(uri, values.getAsString(key));
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int code = match(uri);
        return db(code).delete(TABLES[code / 2], selection(code, selection), selectionArgs(code, uri, selectionArgs));
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int code = match(uri);
        return db(code).update(TABLES[code / 2], values, selection(code, selection), selectionArgs(code, uri, selectionArgs));
    }
}
