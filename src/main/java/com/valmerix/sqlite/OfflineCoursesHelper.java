/*
 * Opens offline_courses.db at schema version 4 with one courses table. Each row stores a course as
 * text, together with its id, a date string and a visit count that starts at 0.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OfflineCoursesHelper extends SQLiteOpenHelper {

    public OfflineCoursesHelper(Context context) {
        super(context, "offline_courses.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE courses (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT NOT NULL, course_date TEXT NOT NULL, course_string TEXT NOT NULL,course_visit_count INTEGER DEFAULT 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS courses");
        // The table definition is repeated here instead of calling onCreate, so any column change
        // must be made in both places. Every stored course is lost on upgrade.
        db.execSQL("CREATE TABLE courses (_id INTEGER PRIMARY KEY AUTOINCREMENT, course_id TEXT NOT NULL, course_date TEXT NOT NULL, course_string TEXT NOT NULL,course_visit_count INTEGER DEFAULT 0);");
    }
}
