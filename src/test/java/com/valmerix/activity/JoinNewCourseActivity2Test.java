/*
 * A Robolectric test covers class confirmation. Building the activity with catId, catName and
 * mainCatName schedules an alarm about three minutes ahead. Tapping proceed enrols the user in
 * that category, cancels the alarm, saves catId and catName to default preferences, and starts
 * Home with showInfinityPopup false. The backend is started once for the class.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Confirm a class: opening sets the 3-minute auto-enrol alarm; proceed enrols, cancels it and opens Home. */
@RunWith(RobolectricTestRunner.class)
public class JoinNewCourseActivity2Test {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void proceedEnrolsCancelsTheAlarmAndOpensHome() throws Exception {
        TestSession.signIn();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, JoinNewCourseActivity2.class)
                .putExtra("catId", "7").putExtra("catName", "Class 10").putExtra("mainCatName", "Graduation");
        JoinNewCourseActivity2 a = Robolectric.buildActivity(JoinNewCourseActivity2.class, intent).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // More than 170 seconds left allows for time spent between scheduling and this check,
        // while still pinning the alarm near three minutes.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 170_000);

        a.findViewById(R.id.cvProceed).performClick();
        Intent home = null;
        // Each round idles, sleeps 30 ms for the network thread, then moves the looper's clock 200
        // ms so delayed posts run; at most 200 rounds.
        for (int i = 0; i < 200 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(a).getNextStartedActivity();
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, so Home must be told
        // explicitly not to show the popup.
        assertFalse(home.getBooleanExtra("showInfinityPopup", true));
        // An empty alarm queue means proceed cancelled the pending auto-enrol alarm.
        assertNull(alarms.getNextScheduledAlarm());
        // The enrolment sent to the backend carries catId as the string 7.
        assertTrue(BackendStub.start().collection("enrolments").contains("\"catId\":\"7\""));
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(a).getString("catId", "0"));
        assertEquals("Class 10", PreferenceManager.getDefaultSharedPreferences(a).getString("catName", "0"));
    }
}
