/*
 * Exercises the streak bookkeeping of StreakDetailActivityNew. Before each test BackendStub is
 * restarted for a fresh seed, a user signs in, and pref_streak_cache records today's learning
 * time. The test then writes yesterday's streak row through the content provider, opens the
 * activity, waits for its sections and reads today's row back. Durations are in seconds, so 700 is
 * over ten minutes and extends the streak, while 300 breaks it.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.LastStreakData;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.util.UserCacheManager;
import java.util.Date;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My streak: today's learning extends yesterday's streak, locally and on the server, and the sections fill in. */
@RunWith(RobolectricTestRunner.class)
public class StreakDetailActivityNewTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private String today;

    /**
     * Shared with other activity tests: polls up to 250 rounds of looper draining and 20 ms sleeps
     * (about five seconds), idles once more so queued work lands, then fails with "timed out" if
     * the condition still does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Inserts one row for the given date with _id 1 and a duration of 650, the single prior day
     * each test seeds.
     */
    private void streakRow(String date, int count, int longest, int days) {
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        cv.put("date", date);
        cv.put("duration", 650);
        cv.put("streak_count", count);
        cv.put("longest_streak", longest);
        cv.put("total_learning_days", days);
        context.getContentResolver().insert(StreakContract.StreakEntry.CONTENT_URI, cv);
    }

    /**
     * Queries the row keyed by the date appended to the content URI and returns its streak count,
     * longest streak and total learning days in that order, or null when no row exists; the cursor
     * closes with the try block.
     */
    private int[] storedRow(String date) {
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, date),
                new String[]{"streak_count", "longest_streak", "total_learning_days"}, null, null, null)) {
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1), c.getInt(2)} : null;
        }
    }

    @Before
    public void signedInWithTodaysLearning() throws Exception {
        BackendStub.stop(); // a fresh seed: the documents viewed are the seed's
        BackendStub.start();
        TestSession.signIn();
        // Formatted with the same AppConstants.DATE_FORMAT as the rows, so storedRow(today) finds
        // the row the activity writes.
        today = AppConstants.DATE_FORMAT.format(new Date());
        context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date", today).putLong("streak_duration", 700).commit();
    }

    @Test
    public void tenMinutesTodayExtendYesterdaysStreak() throws Exception {
        // 86_400_000 ms is one day back. Yesterday's 2, 2, 5 plus a qualifying today gives 3 for
        // count and longest and 6 learning days, checked below.
        streakRow(AppConstants.DATE_FORMAT.format(new Date(System.currentTimeMillis() - 86_400_000L)), 2, 2, 5);
        StreakDetailActivityNew activity = Robolectric.buildActivity(StreakDetailActivityNew.class).setup().get();
        // All three conditions are waited for in one call before any section is checked.
        waitFor(() -> activity.binding.rvStreakLeaderBoard.getAdapter() != null
                && activity.binding.rvRecommendedTests.getAdapter() != null && activity.threeTimesCount == 1);

        int[] row = storedRow(today);
        assertEquals(3, row[0]);
        assertEquals(3, row[1]);
        assertEquals(6, row[2]);
        HashMap<String, String> form = new HashMap<>();
        form.put("apiKey", "YOUR_API_KEY");
        form.put("token", new UserCacheManager(context).getToken());
        // Reads back through the app's own API client with the signed-in token, showing the new
        // total of 6 reached the server and not only the local table.
        LastStreakData saved = RestClient.getApiService().getLastStreakData(form).execute().body();
        assertEquals("6", saved.getTotalLearningDays());

        assertEquals("3 days", activity.binding.tvStreakCount.getText().toString());
        // the seconds the server sums from the days stored, in minutes: the seed's 720 + 900, and today's
        // 700 when the day is saved before the figures are asked for
        waitFor(() -> activity.binding.tvTotalMinutes.getText().toString().matches("27m|38m"));
        assertEquals(7, activity.binding.rvAttendenceDays.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.binding.llRecommendedContent.getVisibility());
        assertEquals(2, activity.binding.rvRecommendedTests.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.binding.cvStreakLeaderBoard.getVisibility());
        assertEquals("3", activity.binding.tvTotalDocs.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.latstAchievments.badge3x.getVisibility());

        activity.binding.latstAchievments.tvViewAll.performClick();
        Intent badges = shadowOf(activity).getNextStartedActivity();
        assertEquals(BadgesActivity.class.getName(), badges.getComponent().getClassName());
        // The document count of 3 shown on screen is also passed to BadgesActivity in the "dd"
        // bundle.
        assertEquals(3, badges.getBundleExtra("dd").getInt("totalDocs"));
        activity.binding.toolbar.ivAction.performClick();
        assertEquals(StreakSliderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessThanTenMinutesBreaksTheStreak() throws Exception {
        context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit().putLong("streak_duration", 300).commit();
        // Yesterday's 4, 4, 7 with only 300 seconds today: the count drops to 0 while the longest
        // streak and learning days stay 4 and 7.
        streakRow(AppConstants.DATE_FORMAT.format(new Date(System.currentTimeMillis() - 86_400_000L)), 4, 4, 7);
        StreakDetailActivityNew activity = Robolectric.buildActivity(StreakDetailActivityNew.class).setup().get();
        waitFor(() -> activity.binding.rvStreakLeaderBoard.getAdapter() != null);
        int[] row = storedRow(today);
        assertEquals(0, row[0]);
        assertEquals(4, row[1]);
        assertEquals(7, row[2]);
    }
}
