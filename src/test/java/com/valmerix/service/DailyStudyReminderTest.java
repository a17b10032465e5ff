/*
 * Calls DailyStudyReminder's onReceive once for each reminder text plus once more. After each call
 * it checks that the newest notification shows the next text in order and that tapping it opens
 * HomeActivity. It clears all notifications between calls so each round reads only its own post.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.activity.HomeActivity;
import com.valmerix.humanities.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily study reminder: each alarm posts the next reminder text in turn; a tap opens Home. */
@RunWith(RobolectricTestRunner.class)
public class DailyStudyReminderTest {

    @Test
    public void eachReminderTakesTheNextTextAndOpensHome() {
        Context context = ApplicationProvider.getApplicationContext();
        String[] texts = context.getResources().getStringArray(R.array.study_reminder_text);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The loop runs one time more than there are texts, so the last call must wrap back to the
        // first. With three texts the expected texts would be 0, 1, 2, 0, from i % texts.length.
        for (int i = 0; i <= texts.length; i++) {
            new DailyStudyReminder().onReceive(context, new Intent());
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            Notification last = shown.get(shown.size() - 1);
            assertEquals(texts[i % texts.length], last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent open = shadowOf(last.contentIntent).getSavedIntent();
            assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
            // Clearing the notifications after each round keeps the last element of the next
            // round's list that round's own post.
            manager.cancelAll();
        }
    }
}
