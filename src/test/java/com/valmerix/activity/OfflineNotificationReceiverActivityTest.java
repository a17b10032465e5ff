/*
 * Starts OfflineNotificationReceiverActivity with a link, a title and an id, then checks where the
 * link is opened when signed in and signed out, and that a signed-in tap is reported to the
 * server. As in the push notification test, the tap helper drains all started intents and keeps
 * the last.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped local notification is reported and opens its link; signed-out users get it through Splash. */
@RunWith(RobolectricTestRunner.class)
public class OfflineNotificationReceiverActivityTest {
    private static final String LINK = "https://www.valmerix.com/courses/abc_12";
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    private Intent tap() {
        Intent intent = new Intent(app, OfflineNotificationReceiverActivity.class)
                .putExtra("link", LINK).putExtra("title", "Your streak is waiting").putExtra("notification_id", 473);
        Robolectric.buildActivity(OfflineNotificationReceiverActivity.class, intent).setup();
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void signedInTheLinkOpensAndTheClickIsReported() throws Exception {
        TestSession.signIn();
        Intent opened = tap();
        // Signed in, the link opens through a plain view intent that carries it as data instead of
        // naming a component.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
        // The report can arrive after the view intent, so the events collection is polled for the
        // title for up to 100 rounds of 30 ms before the assertion.
        for (int i = 0; i < 100 && !BackendStub.start().collection("events").contains("Your streak is waiting"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(BackendStub.start().collection("events").contains("Your streak is waiting"));
    }

    @Test
    public void signedOutTheLinkGoesToSplash() {
        // Without signing in, the link is passed to SplashActivity as that intent's data.
        Intent opened = tap();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LINK, opened.getDataString());
    }
}
