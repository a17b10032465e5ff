/*
 * Opens the course page under Robolectric, driven by a courseId extra, against a backend stub
 * started and signed into before each test. The open helper waits until the course details are
 * loaded and the related-courses row is visible, and only then do the tests check the binding
 * views. Those checks cover the texts and list counts on the page, the Intents started by clicking
 * rows, and what the stub recorded for a rating and a demand.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** A course's page: details, contents, progress and related courses; rating and raising a demand reach the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    @Before
    public void signIn() {
        BackendStub.start();
        TestSession.signIn();
    }

    /**
     * Runs posted main-looper tasks and sleeps 25 ms, up to 200 times (about 5 seconds), then
     * asserts the condition so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CourseActivity open(String courseId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseActivity.class)
                .putExtra("courseId", courseId);
        CourseActivity a = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // courseInfo alone could be set before the related courses are shown, so the wait needs
        // both before any assertions run.
        waitFor(() -> a.courseInfo != null && a.binding.llRelatedCourses.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void showsTheCourseItsContentsProgressAndRelatedCourses() throws Exception {
        CourseActivity a = open("11");
        assertEquals("Ancient History", a.binding.tvCourseTitle.getText().toString());
        assertEquals(View.GONE, a.shimmerLayout.getVisibility());
        // Course "11" has nine content items, and one of them is marked done, which the progress
        // card reports as "1 of 9 done".
        assertEquals(9, a.binding.rvCourseContents.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.binding.cvProgress.getVisibility());
        assertEquals("1 of 9 done", a.binding.tvContentDone.getText().toString());
        assertEquals(2, a.binding.rvRelatedCourses.getAdapter().getItemCount());
        assertEquals("12", a.contentList.get(0).getCourseId());

        RecyclerView rv = a.binding.rvCourseContents;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        // The rows are laid out first so that position 0 has a view holder to click; the click
        // opens the sub-course screen with the parent's courseId.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SubCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("courseId"));
    }

    @Test
    public void listsItsChaptersAndAChapterOpensAsACourseOfItsOwn() throws Exception {
        CourseActivity a = open("11");
        assertEquals("24 students learning this week", a.learnersText.getText().toString());
        RecyclerView rv = a.binding.rvSubCourses;
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chapter = shadowOf(a).getNextStartedActivity();
        assertEquals("111", chapter.getStringExtra("courseId"));

        // The chapter is opened directly with id "111" rather than from the started Intent. It has
        // four items of its own and no chapters, so the chapter list is hidden.
        CourseActivity c = open("111");
        assertEquals("The Harappan Cities", c.binding.tvCourseTitle.getText().toString());
        assertEquals(4, c.binding.rvCourseContents.getAdapter().getItemCount());
        assertEquals(View.GONE, c.binding.rvSubCourses.getVisibility());
    }

    @Test
    public void ratingAndDemandReachTheServer() throws Exception {
        CourseActivity a = open("12");
        // The top choice is expected to send rating "3", together with the comment text.
        a.binding.rbExcellent.performClick();
        a.binding.etComment.setText("Clear notes");
        a.binding.tvSubmit.performClick();
        // The feedback panel appears once the submission has been answered, so by then the stub
        // holds the rating.
        waitFor(() -> a.binding.llFeedback.isShown());
        String feedback = BackendStub.start().collection("feedback");
        assertTrue(feedback, feedback.contains("\"rating\":\"3\"") && feedback.contains("Clear notes"));

        a.binding.cvRaiseDemand.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity keeps its demand dialog in raiseDemandDialog; the video option is expected
        // to send DemandType "2".
        a.raiseDemandDialog.findViewById(R.id.rbVideo).performClick();
        ((EditText) a.raiseDemandDialog.findViewById(R.id.etTopicName)).setText("Elections in India");
        a.raiseDemandDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> BackendStub.start().collection("demands").contains("Elections in India"));
        assertTrue(BackendStub.start().collection("demands").contains("\"DemandType\":\"2\""));
    }
}
