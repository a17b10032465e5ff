/*
 * Works only through the ContentResolver, so every call reaches the provider registered for these
 * URIs; the plain Application config runs it without the app's own application class. Rows are
 * written under one contract's URI and read, updated or deleted under another's, so passing
 * asserts show the names share tables. Streak rows are addressed by their date, lists by name and
 * courses by id.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.sqlite.cache.CacheContract;
import com.valmerix.sqlite.streak.StreakTable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The one provider behind every contract: a row written under one name reads back under the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreakDataBaseHelperTest {
    private final ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

    @Test
    public void streakRowsAreKeyedByDateAndReadThroughEitherName() {
        ContentValues cv = new ContentValues();
        cv.put("_id", 32);
        cv.put("date", "01_02_2025");
        cv.put("duration", 700);
        cv.put("streak_count", 3);
        cv.put("longest_streak", 5);
        cv.put("total_learning_days", 9);
        // The returned URI ends in the date rather than the _id 32, and sits under StreakTable's
        // URI rather than StreakContract's.
        Uri row = resolver.insert(StreakContract.StreakEntry.CONTENT_URI, cv);
        assertEquals(Uri.withAppendedPath(StreakTable.CONTENT_URI, "01_02_2025"), row);

        cv.put("streak_count", 4);
        // Exactly one row must change when updating through the URI the insert returned.
        assertEquals(1, resolver.update(row, cv, null, null));
        try (Cursor c = resolver.query(Uri.withAppendedPath(StreakTable.CONTENT_URI, "01_02_2025"), new String[]{"date", "streak_count"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The value written through StreakContract reads back as 4 through StreakTable.
            assertEquals(4, c.getInt(1));
        }
        try (Cursor c = resolver.query(Uri.withAppendedPath(StreakTable.CONTENT_URI, "31_01_2025"), null, null, null, null)) {
            // A date with no row must give an empty cursor, not null, or getCount would fail.
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void listsAndCoursesShareTablesAcrossContractsAndLogoutWipesThem() {
        ContentValues list = new ContentValues();
        list.put("list_name", "enrolled_courses");
        list.put("list_data", "[]");
        resolver.insert(ListContract.ListEntry.CONTENT_URI, list);
        list.put("list_name", "infinity_data");
        // The same ContentValues with only the name changed adds a second list row, this time
        // through CacheContract.
        resolver.insert(CacheContract.CONTENT_URI, list);
        ContentValues course = new ContentValues();
        course.put("course_id", "7");
        course.put("course_date", "today");
        course.put("course_string", "{}");
        resolver.insert(DataContract.CourseEntry.CONTENT_URI, course);

        // The projection names course_visit_count, which the insert never set, so the column must
        // exist in the shared course table.
        try (Cursor c = resolver.query(Uri.withAppendedPath(CourseContract.CourseEntry.CONTENT_URI, "7"), new String[]{"course_id", "course_visit_count"}, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        // JoinNewCourseActivity2 drops one list by name under the root.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(ContentDatabase.Contract.BASE_URI, "enrolled_courses"), null, null));
        try (Cursor c = resolver.query(Uri.withAppendedPath(ContentDatabase.ListEntry.CONTENT_URI, "infinity_data"), new String[]{"list_name"}, null, null, null)) {
            // After the root delete only infinity_data should be left, found under yet another
            // contract name.
            assertEquals(1, c.getCount());
        }
        // Logout empties whole tables through any of their names.
        assertEquals(1, resolver.delete(ContentDatabase.ListEntry.CONTENT_URI, null, null));
        assertEquals(1, resolver.delete(SqliteContracts.CourseTable.CONTENT_URI, null, null));
    }
}
