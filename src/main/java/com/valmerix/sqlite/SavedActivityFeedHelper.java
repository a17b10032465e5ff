/*
 * Opens the SQLite database saved_activity_feed.db at schema version 3 and defines three tables:
 * offline_feed, offline_doc_video and offline_question. Each table holds one non-null TEXT payload
 * per row, keyed by an autoincrementing _id.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SavedActivityFeedHelper extends SQLiteOpenHelper {

    public SavedActivityFeedHelper(Context context) {
        super(context, "saved_activity_feed.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_feed (_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_data TEXT NOT NULL);");
        db.execSQL("CREATE TABLE offline_doc_video (_id INTEGER PRIMARY KEY AUTOINCREMENT, doc_video_data TEXT NOT NULL );");
        db.execSQL("CREATE TABLE offline_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, question_data TEXT NOT NULL );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops all three tables with their rows and then rebuilds them empty through
        // onCreate. Saved data therefore does not survive a version change such as 2 to 3.
        db.execSQL("DROP TABLE IF EXISTS offline_feed");
        db.execSQL("DROP TABLE IF EXISTS offline_doc_video");
        db.execSQL("DROP TABLE IF EXISTS offline_question");
        onCreate(db);
    }
}
