/*
 * Opens daily_streaks.db at schema version 6 with one user_streaks table holding a row per date.
 * Each row records learning durations, the current and longest streak, and total learning days.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DailyStreaksHelper extends SQLiteOpenHelper {

    public DailyStreaksHelper(Context context) {
        super(context, "daily_streaks.db", null, 6);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // date is the primary key, so each date string appears at most once. _id is NOT NULL with
        // no default, so every insert must supply it. LONG yields NUMERIC affinity under SQLite's
        // type rules.
        db.execSQL("CREATE TABLE user_streaks (_id INTEGER NOT NULL, date TEXT PRIMARY KEY NOT NULL, duration LONG NOT NULL, duration_web LONG DEFAULT 0, streak_count INTEGER NOT NULL, longest_streak INTEGER NOT NULL, total_learning_days INTEGER NOT NULL);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        // This must match the onCreate statement by hand, and an upgrade discards all streak rows.
        db.execSQL("CREATE TABLE user_streaks (_id INTEGER NOT NULL, date TEXT PRIMARY KEY NOT NULL, duration LONG NOT NULL, duration_web LONG DEFAULT 0, streak_count INTEGER NOT NULL, longest_streak INTEGER NOT NULL, total_learning_days INTEGER NOT NULL);");
    }
}
