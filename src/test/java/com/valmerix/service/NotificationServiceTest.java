/*
 * Feeds NotificationService data-only RemoteMessages and checks their effects. A typed push is
 * shown with a tap that routes through NotificationRecieverActivity. A new token removes the
 * stored device-token marker. A purchase push reloads the cached user from the server. A timed
 * offer shows its remaining time in its notification. BackendStub runs for the whole class, and
 * waitFor polls whatever needs the network or a worker.
 */
package com.valmerix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.valmerix.activity.NotificationRecieverActivity;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.util.UserCacheManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Push messages: shown with a tap into the routing, a new token handed over again, a plan bought outside the app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Notifications are read back through this manager's shadow.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * The loop runs at most 150 rounds of 30 ms (about 4.5 s) and idles the main looper each
     * round. It returns without error on timeout, so callers assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /**
     * Arguments alternate key and value, so ("a", "1", "b", "2") gives a=1 and b=2. An odd count
     * would throw on keyValues[i + 1].
     */
    private static RemoteMessage message(String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    @Test
    public void aPushIsShownAndItsTapIsRouted() {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Only data fields are sent, so the title and text must come from these keys.
        service.onMessageReceived(message("NotificationTypeValue", "46", "ContentGuid", "11",
                "NotificationTitle", "A new course", "NotificationDesc", "Join it today"));
        Notification shown = shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals("A new course", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationRecieverActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification_action_content", tap.getAction());
        // The whole data payload travels as JSON in one extra, so the test checks a single pair by
        // substring.
        assertTrue(tap.getStringExtra("notification_string").contains("\"ContentGuid\":\"11\""));
    }

    @Test
    public void aNewTokenIsHandedOverOnTheNextLoad() {
        // The marker is set first, so its removal can only be caused by onNewToken.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("update_device_token_hit", 1L).apply();
        Robolectric.setupService(NotificationService.class).onNewToken("new-token");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("update_device_token_hit"));
    }

    @Test
    public void aPlanBoughtOutsideTheAppReReadsTheUser() throws Exception {
        TestSession.signIn();
        android.content.SharedPreferences cache = app.getSharedPreferences("com.valmerix.humanitiesuser_data", 0);
        // The cached name is changed first, so getting the real name back proves the user was
        // fetched again.
        cache.edit().putString("prefs_user_data", cache.getString("prefs_user_data", "").replace("Asha Rao", "Old name")).apply();
        Robolectric.setupService(NotificationService.class).onMessageReceived(message("NotificationTypeName", "NowInfinityMember"));
        // The reload runs asynchronously, so the test polls until the cached name changes back.
        waitFor(() -> "Asha Rao".equals(new UserCacheManager(app).getUserData().getName()));
        assertEquals("Asha Rao", new UserCacheManager(app).getUserData().getName());
    }

    @Test
    public void aLimitedOfferPushCountsDownInItsNotification() throws Exception {
        // WorkManager is set up for tests before the push arrives, so the service can use it in
        // this environment.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app);
        // The end time is formatted in the default locale to whole seconds, one hour ahead, so
        // less than an hour may already remain when it is parsed.
        String inAnHour = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date(System.currentTimeMillis() + 3_600_000L));
        Robolectric.setupService(NotificationService.class).onMessageReceived(message("TIME_STAMP", inAnHour,
                "NOTIFICATION_TITLE", "Offer ends soon", "SUB_TEXT", "Half price"));
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offer ends soon", shown.extras.getString(Notification.EXTRA_TITLE));
        // The remaining time is shown as HH:mm:ss. A few seconds pass before display, so the
        // expected value is 00:59:5x, or 01:00:00 at the edge. For example, two seconds of delay
        // shows 00:59:58.
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).matches("00:59:5\\d|01:00:00"));
    }
}
