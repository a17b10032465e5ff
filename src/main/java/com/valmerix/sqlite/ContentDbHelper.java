/*
 * Opens saved_content_page.db at schema version 12 with three tables. One holds per-content page
 * data with a scroll position and two integer columns defaulting to 0. The others hold discussion
 * lists keyed by name and question posts keyed by post_id text.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ContentDbHelper extends SQLiteOpenHelper {

    public ContentDbHelper(Context context) {
        super(context, "saved_content_page.db", null, 12);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT NOT NULL, content_page_data TEXT NOT NULL, content_scroll_position INTEGER DEFAULT 0 ,doc_selected_web_text INTEGER DEFAULT 0,doc_deselected_web_text INTEGER DEFAULT 0);");
        // list_name is the primary key, so a second insert with the same name fails under the
        // default conflict rule. content_id and post_id have no uniqueness, so repeated values are
        // allowed.
        db.execSQL("CREATE TABLE offline_discuss_list (list_name TEXT PRIMARY KEY NOT NULL, list_data TEXT NOT NULL);");
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id TEXT NOT NULL, post_data TEXT NOT NULL);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from any older version discards all three tables and their data, then
        // recreates them empty via onCreate.
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }
}
