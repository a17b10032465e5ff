/*
 * Walks from a course's chapter list to a chapter's test screen. The first test polls until the
 * list has three bound rows and then clicks a chapter row and the complete-course row. It checks
 * the DynamicTestActivity intent each click starts: the chapter gets its own sub-course id and
 * name, and the complete-course row gets "0" and the course name. It then starts that screen and
 * checks that the list activity is finishing. The second test opens the test screen directly,
 * waits for its start button, and checks the summary text and the quiz id passed on to
 * TestActivity.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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

/** Chapter tests: a course's chapters and "complete course" each start that test; the test's start closes the list; the test loads and starts. */
@RunWith(RobolectricTestRunner.class)
public class TestCourseActivityTest {
    /**
     * BackendStub runs once for the whole class and is stopped after all tests, so both tests
     * share its state.
     */
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void pickingChapterStartsItsTest() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TestCourseActivity.class)
                .putExtra("courseId", "11").putExtra("name", "Ancient History");
        TestCourseActivity a = Robolectric.buildActivity(TestCourseActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The loop idles, measures and lays out by hand, at most 100 rounds of 30 ms (about 3 s),
        // until three rows are bound. Without the manual layout the RecyclerView would create no
        // children to click. Row 0 is not checked.
        for (int i = 0; i < 100 && rv.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            Thread.sleep(30);
        }
        assertEquals("The Mauryan Empire", ((TextView) rv.getChildAt(1).findViewById(R.id.tvItem)).getText().toString());
        assertEquals("All Chapters | Complete Course", ((TextView) rv.getChildAt(2).findViewById(R.id.tvItem)).getText().toString());

        // Each click records one started intent, and getNextStartedActivity removes it, so the
        // second read below sees only the complete-course click.
        rv.getChildAt(1).performClick();
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("112", test.getStringExtra("subCourseId"));
        assertEquals("The Mauryan Empire", test.getStringExtra("name"));

        rv.getChildAt(2).performClick();
        test = shadowOf(a).getNextStartedActivity();
        // The complete-course row sends sub-course id "0" and the course's own name instead of a
        // chapter's.
        assertEquals("0", test.getStringExtra("subCourseId"));
        assertEquals("Ancient History", test.getStringExtra("name"));

        // Starting the test screen with the last intent and then idling is what leaves the chapter
        // list finishing.
        Robolectric.buildActivity(DynamicTestActivity.class, test).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theChaptersTestLoadsAndStartsInTheTestScreen() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DynamicTestActivity.class)
                .putExtra("name", "The Mauryan Empire").putExtra("courseId", "11").putExtra("subCourseId", "112");
        DynamicTestActivity a = Robolectric.buildActivity(DynamicTestActivity.class, intent).setup().get();
        // The start button becomes visible only once the quiz details have loaded, so its
        // visibility serves as the signal that loading finished.
        CourseActivityTest.waitFor(() -> a.findViewById(R.id.btnStartTest).getVisibility() == android.view.View.VISIBLE);
        // The summary is built from the quiz's question count and its duration.
        assertEquals("2 questions, 10 minutes", ((TextView) a.findViewById(R.id.tvMessage)).getText().toString());
        a.findViewById(R.id.btnStartTest).performClick();
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The quiz id "1151" passed to TestActivity is the same id that TestResultActivityTest
        // submits an attempt for.
        assertEquals("1151", test.getStringExtra("quizId"));
    }
}
