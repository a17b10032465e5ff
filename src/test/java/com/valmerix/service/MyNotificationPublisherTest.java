/*
 * Calls the local notification receivers directly, without setting any alarm. The first test shows
 * that a full alarm intent posts a notification under its given id, with its title. Tapping it
 * opens the carried activity, with courseId copied onto it and without the nested intent. The
 * second test shows that an intent with no extras posts nothing. The third test shows that the
 * profile reminder posts one notification from an empty intent.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.activity.StreakSliderActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

/** Local reminders: a fired alarm posts its notification, whose tap opens the screen it carries with its extras. */
@RunWith(RobolectricTestRunner.class)
public class MyNotificationPublisherTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Each test gets a new instance, and each test reads only its own notifications.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void postsTheReminderThatOpensItsScreen() {
        // The target screen travels as a nested Intent under "intent", and the other extras hold
        // the title, text, id and course id.
        Intent alarm = new Intent(context, MyNotificationPublisher.class)
                .putExtra("intent", new Intent(context, StreakSliderActivity.class))
                .putExtra("title", "Got 10 minutes?")
                .putExtra("text", "Take your streak forward!")
                .putExtra("notification_id", 473)
                .putExtra("courseId", "11");
        new MyNotificationPublisher().onReceive(context, alarm);

        // The notification is looked up by the id from the alarm extras, so it must be posted
        // under 473.
        Notification posted = shadowOf(manager).getNotification(473);
        assertEquals("Got 10 minutes?", posted.extras.getString(Notification.EXTRA_TITLE));
        ShadowPendingIntent tap = shadowOf(posted.contentIntent);
        assertTrue(tap.isActivityIntent());
        Intent opened = tap.getSavedIntent();
        assertEquals(StreakSliderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("courseId"));
        // The course id is copied onto the intent that opens the screen, but the nested intent
        // extra is not.
        assertNull(opened.getParcelableExtra("intent"));
    }

    @Test
    public void aCancelOnlyIntentPostsNothing() {
        new MyNotificationPublisher().onReceive(context, new Intent(context, MyNotificationPublisher.class));
        // Without extras no notification is posted, so the manager stays empty.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theProfileReminderOpensTheApp() {
        new EditProfileReminder().onReceive(context, new Intent(context, EditProfileReminder.class));
        // The profile reminder needs no extras to post its one notification.
        assertEquals(1, shadowOf(manager).size());
    }
}
