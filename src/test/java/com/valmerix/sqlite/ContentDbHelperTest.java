/*
 * Checks ContentDbHelper's schema on a real Robolectric SQLite database: columns left out of an
 * insert take defaults, a repeated list row is refused, and an upgrade leaves the cached tables
 * empty but still queryable.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline cache of content pages rests on this schema (ContentViewModel stores pages in it). */
@RunWith(RobolectricTestRunner.class)
public class ContentDbHelperTest {

    @Test
    public void storesPagesWithDefaultsAndKeepsListNamesUnique() {
        SQLiteDatabase db = new ContentDbHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        ContentValues page = new ContentValues();
        page.put("content_id", "c1");
        page.put("content_page_data", "{}");
        // insertOrThrow turns a constraint failure into an exception instead of a -1 row id, which
        // the duplicate check below relies on.
        db.insertOrThrow("offline_content", null, page);
        // Only content_id and the page data were given, so both columns read here must come from
        // their defaults, expected as 0.
        try (Cursor c = db.rawQuery("SELECT content_scroll_position, doc_selected_web_text FROM offline_content", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
        ContentValues list = new ContentValues();
        list.put("list_name", "recent");
        list.put("list_data", "[]");
        db.insertOrThrow("offline_discuss_list", null, list);
        // Inserting the same list_name a second time must throw.
        assertThrows(SQLiteConstraintException.class, () -> db.insertOrThrow("offline_discuss_list", null, list));
    }

    @Test
    public void upgradeDropsTheCachedData() {
        ContentDbHelper helper = new ContentDbHelper(ApplicationProvider.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues post = new ContentValues();
        post.put("post_id", "p1");
        post.put("post_data", "{}");
        db.insertOrThrow("offline_question_list", null, post);
        // onUpgrade is called by hand on the open database with versions 11 to 12; the query below
        // would fail if the table were not recreated, and its count of 0 shows the cached post is
        // gone.
        helper.onUpgrade(db, 11, 12);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM offline_question_list", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
