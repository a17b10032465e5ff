/*
 * Robolectric tests cover the class picker against one backend started for the class, with a
 * session set before each test. waitForItems polls a RecyclerView until its adapter has the
 * expected count and that many children are laid out; text reads a row's label. Picking a final
 * category starts JoinNewCourseActivity2 with its id and name. With show_all_courses, a pick loads
 * that category's courses instead and shows an empty message when there are none. A course row
 * opens CourseActivity with its id.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Join a class: groups load, a final category goes on to be confirmed, exploring shows courses and a course row opens its course. */
@RunWith(RobolectricTestRunner.class)
public class JoinNewCourseActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Before
    public void signIn() {
        TestSession.signIn();
    }

    /**
     * Both counts must match. The adapter fills when data arrives, but children exist only after
     * measure and layout, which each round repeats in a 1000 by 2000 frame. The loop allows about
     * 3 seconds.
     */
    private static RecyclerView waitForItems(JoinNewCourseActivity a, int id, int count) throws Exception {
        RecyclerView rv = a.findViewById(id);
        for (int i = 0; i < 100 && (rv.getAdapter().getItemCount() != count || rv.getChildCount() < count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            Thread.sleep(30);
        }
        assertEquals(count, rv.getChildCount());
        return rv;
    }

    private static String text(RecyclerView rv, int position) {
        // Each row's itemView is itself a TextView. The holder is null for any position not laid
        // out, so call this only after waitForItems.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void finalCategoryOpensConfirmation() throws Exception {
        JoinNewCourseActivity a = Robolectric.buildActivity(JoinNewCourseActivity.class).setup().get();
        RecyclerView categories = waitForItems(a, R.id.subCategoryRecycler, 2);
        assertEquals("Humanities", text(categories, 0));
        // Humanities at position 0 is a final category, so tapping it starts the confirmation
        // screen asynchronously, and the loop polls for that intent.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
            Thread.sleep(30);
        }
        assertEquals("com.valmerix.activity.JoinNewCourseActivity2", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("catId"));
        assertEquals("Humanities", next.getStringExtra("catName"));
    }

    @Test
    public void exploringShowsCourses() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), JoinNewCourseActivity.class)
                .putExtra("show_all_courses", true);
        JoinNewCourseActivity a = Robolectric.buildActivity(JoinNewCourseActivity.class, intent).setup().get();
        waitForItems(a, R.id.subCategoryRecycler, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        // World History has no courses of its own yet
        for (int i = 0; i < 100 && a.noCoursesLayout.getVisibility() != android.view.View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // The empty message names the tapped category, World History at position 1.
        assertEquals("Courses for World History are not added yet", a.tvNoCourses.getText().toString());

        RecyclerView categories = a.findViewById(R.id.subCategoryRecycler);
        // Laying out again makes sure a holder for position 0 exists before it is clicked.
        categories.layout(0, 0, 1000, 2000);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView courses = waitForItems(a, R.id.rvCourses, 3);
        // Each course row puts the title on one line and the counts of docs, videos and tests on
        // the next; here 2, 2 and 1.
        assertEquals("Ancient History\n2 docs · 2 videos · 1 tests", text(courses, 0));
        assertEquals("All Humanities Courses", ((TextView) a.findViewById(R.id.tvHeading)).getText().toString());
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        // courseId is passed as a string, 11 for the first course.
        assertEquals("11", course.getStringExtra("courseId"));
    }
}
