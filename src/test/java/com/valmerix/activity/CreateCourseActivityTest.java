/*
 * Checks the course application form under Robolectric, with one backend stub for the whole class.
 * An address without a domain is refused on the email field before anything is sent. With a valid
 * address the submission reaches the stub's events collection, including the title and the chosen
 * role. A "Thank you" dialog then follows, and a click on it opens a course page.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Apply to create a course: a bad email is refused; a full form reaches the server and offers the how-to course. */
@RunWith(RobolectricTestRunner.class)
public class CreateCourseActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * Finds the EditText by id and sets its text.
     */
    private static void fill(CreateCourseActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void sendsTheApplicationAndOffersTheHowToCourse() throws Exception {
        TestSession.signIn();
        CreateCourseActivity a = Robolectric.buildActivity(CreateCourseActivity.class).setup().get();
        ((RadioButton) a.findViewById(R.id.rbTeacher)).setChecked(true);
        fill(a, R.id.etName, "Asha Rao");
        fill(a, R.id.etPhone, "9000000001");
        // "asha@" has no domain, so the submit below is expected to stop at the email check.
        fill(a, R.id.etEmail, "asha@");
        fill(a, R.id.etTitle, "Maps of old India");
        fill(a, R.id.etQualification, "MA History");
        fill(a, R.id.etMessage, "Ten lessons on maps");
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid email address", ((EditText) a.findViewById(R.id.etEmail)).getError().toString());

        fill(a, R.id.etEmail, "asha@example.com");
        a.findViewById(R.id.btnSubmit).performClick();
        AlertDialog thanks = null;
        // Polls up to 150 times with 30 ms sleeps, running main-looper tasks until an AlertDialog
        // has been shown.
        for (int i = 0; i < 150 && thanks == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            thanks = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(30);
        }
        assertEquals("Thank you", shadowOf(thanks).getTitle().toString());
        String sent = BackendStub.start().collection("events");
        assertTrue(sent, sent.contains("Title: Maps of old India") && sent.contains("Teacher"));

        // Clicking the dialog's own view is expected to open the course page for course "12945".
        shadowOf(thanks).getView().performClick();
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("12945", course.getStringExtra("courseId"));
    }
}
