/*
 * Runs StudyProgressWorker directly on the test thread with a chosen streak duration in seconds,
 * then reads notification id 1 to check its title and where a tap leads. One run past the goal
 * must post the goal message, and three misses in a row must post the warning first and nothing by
 * the third run.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.WorkerParameters;
import com.valmerix.activity.StudyActivity;
import com.valmerix.humanities.R;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Study progress notification: ten minutes in the streak cache bring the goal message that opens the study history; misses warn, then go quiet. */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressWorkerTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    private Notification runWith(long seconds) {
        // commit writes synchronously, so the value is in place before doWork reads the cache.
        context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit().putLong("streak_duration", seconds).commit();
        // Clearing all notifications first means a notification found afterwards came from this
        // run, and null means this run posted nothing.
        manager.cancelAll();
        // Runnable::run as the executor and the direct doWork call keep all the work on the test
        // thread, with no WorkManager scheduling.
        new StudyProgressWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null)).doWork();
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void goalMessageOpensStudyHistoryAndMissesWarnThenGoQuiet() {
        // 650 seconds is ten minutes and fifty seconds, just past the goal.
        Notification goal = runWith(650);
        assertEquals("You did it! \uD83C\uDFAF", goal.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The pending intent's saved intent must name StudyActivity as its component.
        assertEquals(StudyActivity.class.getName(), shadowOf(goal.contentIntent).getSavedIntent().getComponent().getClassName());

        // Written before the misses so every following run reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("learningTime", "120").commit();
        // two minutes (the cache counts seconds) miss the ten-minute goal
        assertEquals(context.getString(R.string.never_miss_a_goal), runWith(120).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        runWith(120);
        // The third miss in a row must post nothing at all.
        assertNull(runWith(120));
    }
}
