/*
 * Drives the app's list screens under Robolectric against a backend stub and checks each list's
 * rows and the intent a tapped row starts. The stub starts once for the class and stops after the
 * last test, while every test signs in afresh. The helpers are used in order: rows waits until a
 * RecyclerView has laid out the expected number of children, text reads a TextView inside one
 * child, and tap clicks a child, drains the main looper and returns the next activity the screen
 * started. Two tests first drive TestActivity so that the list screen they then open sees the
 * attempt or the mark.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens of the drawer, the bell and the Learn tab's cards: what each lists and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Starts the stub once, before any test runs, because every screen opened here loads its rows
     * from it.
     */
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    /**
     * Stops the stub after the last test in the class has run.
     */
    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * Signs in before every test, so each screen opens with a session.
     */
    @Before
    public void signIn() {
        TestSession.signIn();
    }

    /** Waits until the list shows the given number of rows (laid out as on a screen). */
    static RecyclerView rows(Activity a, int id, int count) throws Exception {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates child views only during layout, so each poll measures it and lays
        // it out in a fixed 1000 by 2000 box before counting. Without this step getChildCount
        // would stay 0 even after the adapter is filled.
        CourseActivityTest.waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            // Counts laid-out children, not adapter items, so the box must be tall enough for
            // every expected row; a row pushed past the bottom would not be counted.
            return rv.getChildCount() == count;
        });
        return rv;
    }

    /**
     * Reads the text of the view with this id inside the row-th laid-out child. A row index past
     * the laid-out children gives a null child and a NullPointerException, and the cast fails if
     * the view is not a TextView.
     */
    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Clicks a laid-out row, then idles the main looper so the handlers posted by the click run
     * before the started intent is read. Returns null if the row started nothing.
     */
    private static Intent tap(Activity a, RecyclerView rv, int row) {
        rv.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void unattemptedTestsLeaveOutAnAttemptedOneAndARowStartsItsTest() throws Exception {
        // Opens quiz 1251 and, once its questions have loaded, presses Next until the screen
        // reports that it was submitted, so that quiz now counts as attempted.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                TestActivity.class).putExtra("quizId", "1251")).setup().get();
        CourseActivityTest.waitFor(() -> !test.questions.isEmpty());
        test.findViewById(R.id.btnNext).performClick();
        CourseActivityTest.waitFor(() -> test.submitted);

        // With 1251 attempted, the unattempted list holds one row, quiz 1151. Tapping it leads to
        // the instructions screen carrying that quiz id, not straight into the test.
        UnAttemptedTestActivity a = Robolectric.buildActivity(UnAttemptedTestActivity.class).setup().get();
        RecyclerView rv = rows(a, R.id.recyclerView, 1);
        assertEquals("Ancient History Quiz", text(rv, 0, R.id.tvTitle));
        Intent next = tap(a, rv, 0);
        assertEquals(TestInstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1151", next.getStringExtra("quizId"));
    }

    @Test
    public void aQuestionMarkedInATestIsListedForReview() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                TestActivity.class).putExtra("quizId", "1151")).setup().get();
        CourseActivityTest.waitFor(() -> !test.questions.isEmpty());
        // Marks the first question of quiz 1151 for review with the checkbox, without submitting
        // the test.
        test.findViewById(R.id.cbMarkForReview).performClick();

        // The marked list shows one row whose text is the question itself, and a tap on it carries
        // quiz id 1151.
        MarkedForReviewActivity a = Robolectric.buildActivity(MarkedForReviewActivity.class).setup().get();
        RecyclerView rv = rows(a, R.id.recyclerView, 1);
        assertEquals("Which river did the Harappan cities lie along?", text(rv, 0, R.id.tvItem));
        assertEquals("1151", tap(a, rv, 0).getStringExtra("quizId"));
    }

    @Test
    public void faqsListAndTheSearchKeepsTheMatches() throws Exception {
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // The FAQ list starts with three entries.
        RecyclerView rv = rows(a, R.id.faqList, 3);
        ((EditText) a.findViewById(R.id.searchInput)).setText("cancel");
        // Typing into the search box filters the list, so rows is called again to wait for the
        // relaid list, which keeps the single question containing "cancel".
        rv = rows(a, R.id.faqList, 1);
        assertEquals("How do I cancel my plan?", text(rv, 0, R.id.tvFaqQuestion));
    }

    @Test
    public void testsToAttemptStartTheTappedOne() throws Exception {
        // The popular tests list has two quizzes. The second row, index 1, is the Constitution
        // quiz, and its tap carries quiz id 1251.
        DynamicPopularTestActivity a = Robolectric.buildActivity(DynamicPopularTestActivity.class).setup().get();
        RecyclerView rv = rows(a, R.id.recyclerView, 2);
        assertEquals("Constitution Quiz", text(rv, 1, R.id.tvTitle));
        assertEquals("1251", tap(a, rv, 1).getStringExtra("quizId"));
    }

    @Test
    public void aCategoryListsItsCoursesAndARowOpensOne() throws Exception {
        // The category id and name arrive as string extras. Category 1 lists three courses, and
        // tapping the second one opens CourseActivity with course id 12.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryCourseActivity.class)
                .putExtra("catId", "1").putExtra("catName", "Humanities");
        CategoryCourseActivity a = Robolectric.buildActivity(CategoryCourseActivity.class, intent).setup().get();
        RecyclerView rv = rows(a, R.id.recyclerView, 3);
        assertEquals("Political Science", text(rv, 1, R.id.tvItem));
        Intent next = tap(a, rv, 1);
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("courseId"));
    }

    @Test
    public void theRecommendedCoursesListTheHandedClassesCoursesAndARowOpensOne() throws Exception {
        // Builds the categories of interest that are passed as a parcelable list under the key
        // ARRAYLIST, in the order 2 then 1. Only the category ids are set on each entry.
        ArrayList<CourseDictionary.UserCategoriesOfInterest> classes = new ArrayList<>();
        for (int id : new int[] {2, 1}) {
            CourseDictionary.UserCategoriesOfInterest c = new CourseDictionary.UserCategoriesOfInterest();
            c.setCatId(id);
            classes.add(c);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecommendedCourseActivity.class)
                .putParcelableArrayListExtra("ARRAYLIST", classes);
        RecommendedCourseActivity a = Robolectric.buildActivity(RecommendedCourseActivity.class, intent).setup().get();
        // The recommended list shows three rows with Political Science second, and its tap carries
        // course id 12.
        RecyclerView rv = rows(a, R.id.recyclerView, 3);
        assertEquals("Political Science", text(rv, 1, R.id.tvItem));
        assertEquals("12", tap(a, rv, 1).getStringExtra("courseId"));
    }

    @Test
    public void notificationsListAndARowRoutesAsATappedNotification() throws Exception {
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rv = rows(a, R.id.recyclerView, 1);
        // The single notification row joins a title and a body with a newline.
        assertEquals("New video in Ancient History\nThe Mauryan Empire is up.", text(rv, 0, R.id.tvItem));
        // The tap does not open the course directly. It starts NotificationRecieverActivity with
        // the content action and the notification's JSON, so the row is routed the same way as a
        // tapped system notification.
        Intent tapped = tap(a, rv, 0);
        assertEquals(NotificationRecieverActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("notification_action_content", tapped.getAction());
        // Only one fragment of the JSON is checked, so extra fields around it do not matter. The
        // three fields inside the fragment must still appear in exactly this order and spacing.
        assertTrue(tapped.getStringExtra("notification_string").contains("\"NotificationTypeValue\":\"7\",\"NotificationName\":\"CourseUpdate\",\"ContentGuid\":\"11\""));
    }
}
