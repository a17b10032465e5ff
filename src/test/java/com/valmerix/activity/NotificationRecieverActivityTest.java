/*
 * Starts NotificationRecieverActivity with a notification's action and JSON, then checks which
 * screen it opens for each kind of message and that a tap is sent to the server as an event. The
 * stub starts once for the class. The tap helper builds the receiver, drains every intent the
 * application started and keeps the last, because a message can lead through more than one screen.
 * The local waitFor polls the main looper and returns without failing, so each test asserts after
 * it.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.humanities.R;

import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.ui.activities.NewCompProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped push notification is reported to the server and opens the screen its type points to. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRecieverActivityTest {
    /**
     * The application context both builds the intents and, through its shadow, reads back the
     * activities that were started.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Gives up silently after 100 rounds of about 30 ms, roughly three seconds, so a condition
        // that is never met is caught by the assertion that follows.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** Taps the notification carrying this message and returns the last screen it started. */
    private Intent tap(String action, String json) {
        // The action chooses between a tap and a dismissal, and the JSON is the message body.
        Intent intent = new Intent(app, NotificationRecieverActivity.class).setAction(action)
                .putExtra("notification_string", json).putExtra("notification_id", 6432);
        Robolectric.buildActivity(NotificationRecieverActivity.class, intent).setup();
        Intent last = null;
        // Drains the queue of started intents so the result is the last one and nothing is left
        // over for the next tap in the same test. The result is null when nothing was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void aTapOpensTheCourseAndIsReported() throws Exception {
        TestSession.signIn();
        // Type value 46 with a ContentGuid opens CourseActivity, and the guid becomes the course
        // id.
        Intent opened = tap("notification_action_content",
                "{\"NotificationTypeValue\":\"46\",\"ContentGuid\":\"11\",\"NotificationTitle\":\"A new course\",\"NotificationName\":\"NewCourse\"}");
        assertEquals(CourseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("courseId"));
        // The report can reach the stub after the screen has started, so the test polls the events
        // collection for the title and then checks that the notification name was sent as well.
        waitFor(() -> BackendStub.start().collection("events").contains("A new course"));
        assertTrue(BackendStub.start().collection("events").contains("NewCourse"));
    }

    @Test
    public void aTestNotificationOpensTheTestByItsGuid() throws Exception {
        TestSession.signIn();
        // Type value 44 leads to the instructions screen. Starting the test from there loads quiz
        // 1151, so the quiz id is the guid "q1151" without its leading q.
        Intent instructions = tap("notification_action_content",
                "{\"NotificationTypeValue\":\"44\",\"ContentGuid\":\"q1151\",\"courseId\":\"11\"}");
        TestInstructionsActivity start = Robolectric.buildActivity(TestInstructionsActivity.class, instructions).setup().get();
        start.findViewById(R.id.btnStartTest).performClick();
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        waitFor(() -> test.questions.size() == 2);
        assertEquals(2, test.questions.size());
        assertEquals("1151", test.quizId);
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Type value 4 opens a profile, and UserId is carried over as user_id.
        Intent profile = tap("notification_action_content", "{\"NotificationTypeValue\":\"4\",\"UserId\":\"202\"}");
        assertEquals(NewCompProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("202", profile.getStringExtra("user_id"));

        // Type value 45 opens ContentDisplayActivity, with the guid "7" parsed to the long conId
        // 7.
        Intent video = tap("notification_action_content",
                "{\"NotificationTypeValue\":\"45\",\"ContentGuid\":\"7\",\"ContentLink\":\"https://www.valmerix.com/content/7_v\"}");
        assertEquals(ContentDisplayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7L, video.getLongExtra("conId", 0));

        // A message with only a type name and no type value is routed by that name to the
        // purchases screen.
        Intent plan = tap("notification_action_content", "{\"NotificationTypeName\":\"NowInfinityMember\"}");
        assertEquals(MyPurchasesActivityK.class.getName(), plan.getComponent().getClassName());

        // A bare url is parsed. The path segment abc_12 gives the base course abc from the part
        // before the underscore, and the chapter query 99 becomes courseId.
        Intent chapter = tap("notification_action_content", "{\"url\":\"https://www.valmerix.com/courses/abc_12?chapter=99\"}");
        assertEquals(SubCourseActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("99", chapter.getStringExtra("courseId"));
        assertEquals("abc", chapter.getStringExtra("baseCourseId"));
    }

    @Test
    public void aTapWithoutALinkOpensNothingAndACourseLinkWithoutAnUnderscoreOpens() {
        // A message with neither a type nor a link starts nothing, so tap returns null.
        assertEquals(null, tap("notification_action_content", "{\"NotificationTitle\":\"Hello\"}"));

        // Without an underscore, the whole segment, abc, becomes the base course id.
        Intent chapter = tap("notification_action_content", "{\"url\":\"https://www.valmerix.com/courses/abc?chapter=99\"}");
        assertEquals("abc", chapter.getStringExtra("baseCourseId"));
    }

    @Test
    public void aDismissalClearsTheStoredMessage() {
        // Seeds a stored message so the dismissal has something to clear.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notification_string", "{}").apply();
        assertEquals(null, tap("notification_action_delete", "{\"NotificationTitle\":\"A new course\"}"));
        // A dismissal starts no screen and leaves an empty string under the key. If the key had
        // been removed instead, this read would return the null default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("notification_string", null));
    }
}
