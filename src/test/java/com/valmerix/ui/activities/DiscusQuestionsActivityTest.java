/*
 * Opens DiscusQuestionsActivity against a BackendStub started once for the class, then waits for
 * text from the server to appear anywhere in the window. One test checks the four question tabs
 * and their lists, the other follows a course into its chapters and a chapter into its discussion.
 * waitFor never fails by itself, so the asserts after it catch a timeout.
 */
package com.valmerix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Discuss questions: the question tabs load from the server; a course opens its chapters, a chapter its discussion. */
@RunWith(RobolectricTestRunner.class)
public class DiscusQuestionsActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * ListView and ExpandableListView create their row views only during layout, so each of up to
     * 150 rounds idles the looper, then measures and lays out the whole window at 1080 by 1920
     * before checking again.
     */
    private static void waitFor(View root, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(30);
        }
    }

    /**
     * Depth-first search for a visible TextView whose text contains, not equals, the given string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tabsShowCoursesAndQuestions() throws Exception {
        TestSession.signIn();
        DiscusQuestionsActivity a = Robolectric.buildActivity(DiscusQuestionsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "Ancient History"));
        assertEquals(a.getString(R.string.discuss_question), a.binding.tvTitle.getText().toString());
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Four pages are expected, the first titled Course questions, with three courses in the
        // first list.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Course questions", pager.getAdapter().getPageTitle(0));
        ListView courses = a.findViewById(R.id.rvCourses);
        assertEquals(3, courses.getAdapter().getCount());

        // The third page's list can be null until the pager builds that page, hence the null check
        // in the condition.
        pager.setCurrentItem(2);
        waitFor(root, () -> a.findViewById(R.id.rvDifficultQuestions) != null
                && showsText(a.findViewById(R.id.rvDifficultQuestions), "Is voting a right or a duty?")
                && showsText(root, "Why did the Harappan cities decline?"));
        // The condition above also required this question somewhere in the window; asserting it
        // again catches a timeout.
        assertEquals(true, showsText(root, "Why did the Harappan cities decline?"));
    }

    @Test
    public void chapterOpensItsDiscussion() throws Exception {
        TestSession.signIn();
        DiscusQuestionsActivity a = Robolectric.buildActivity(DiscusQuestionsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(root, () -> showsText(root, "Ancient History"));
        ListView courses = a.findViewById(R.id.rvCourses);
        // The first visible course row is clicked once the list has been laid out.
        courses.getChildAt(0).performClick();
        waitFor(root, () -> showsText(root, "The Harappan Cities"));
        assertEquals("Ancient History", a.binding.tvTitle.getText().toString());
        ExpandableListView chapters = a.findViewById(R.id.rvChapterParentList);
        // The chosen course is expected to have two chapters.
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());

        // Position 0 in an ExpandableListView is the first group header.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        waitFor(root, () -> showsText(root, "Why did the Harappan cities decline?"));
        // Opening the chapter must navigate to testDiscussionFragment and retitle the screen.
        assertEquals(R.id.testDiscussionFragment, a.navController.getCurrentDestination().getId());
        assertEquals("Course wise questions", a.binding.tvTitle.getText().toString());
        assertEquals("The Harappan Cities", ((TextView) a.findViewById(R.id.tvTestName)).getText().toString());
    }
}
