/*
 * Drives the change-class screen against the backend stub. It checks the wording for a stored
 * class name, the screens the cards start, the video tab shown only on the first visit, and
 * leaving a class through the remove card. Both tests sign in first, and a second screen built
 * within the same test behaves as a later visit.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/**
 * Change my class: class wording, the change/add cards open their screens, the video tab only on the first visit;
 * the remove card's screen leaves the class picked, and its courses leave the user's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAddRemoveClassActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        TestSession.signIn();
        // A class name is stored before the screen opens, and with it the top card reads Change
        // class.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putString("catName", "Class 10").apply();
        ChangeAddRemoveClassActivity a = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        assertEquals("Change class", a.binding.tvChangeClass.getText().toString());
        assertEquals(View.VISIBLE, a.binding.videoTab.getVisibility());
        // Polls the main looper up to 100 times, 30 ms apart, until at least two classes have come
        // back from the stub.
        for (int i = 0; i < 100 && a.classList.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(a.classList.contains("Ancient History"));

        a.binding.cvChangeClass.performClick();
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals(LeaveCategoryActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("Change class", change.getStringExtra("leaveCategoryActivityTitle"));
        a.binding.cvAddClass.performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isFromLeaveActivity", false));

        // A second screen in the same test counts as a later visit: the video tab is gone and the
        // help icon shows.
        ChangeAddRemoveClassActivity again = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        assertEquals(View.GONE, again.binding.videoTab.getVisibility());
        assertEquals(View.VISIBLE, again.binding.toolbar.ivHelp.getVisibility());
    }

    @Test
    public void removingAClassLeavesItsCourses() throws Exception {
        TestSession.signIn();
        ChangeAddRemoveClassActivity a = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        CourseActivityTest.waitFor(() -> a.classList.contains("Ancient History"));
        a.binding.cvRemoveClass.performClick();
        // The intent the remove card started is fed to a real LeaveCategoryActivity, so the leave
        // flow runs end to end.
        LeaveCategoryActivity leave = Robolectric.buildActivity(LeaveCategoryActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup classes = leave.findViewById(R.id.llClasses);
        CourseActivityTest.waitFor(() -> classes.getChildCount() == 2);
        assertEquals("Humanities", ((TextView) classes.getChildAt(0)).getText().toString());
        // Tapping the first class, Humanities, leaves it. The screen then finishes without opening
        // another.
        classes.getChildAt(0).performClick();
        CourseActivityTest.waitFor(leave::isFinishing);
        assertNull(shadowOf(leave).getNextStartedActivity());

        ChangeAddRemoveClassActivity again = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        // A fixed 40 rounds of idling, 25 ms apart, give the new screen time to load before its
        // class list is checked as empty.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(again.classList.isEmpty());
        BackendStub.stop();
        BackendStub.start();
    }
}
