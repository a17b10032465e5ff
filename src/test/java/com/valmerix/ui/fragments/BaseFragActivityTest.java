/*
 * Robolectric tests of the analysis screen that BaseFragActivity hosts, read through the binding
 * of its first fragment, an AnalysisFragNewKot. Before each test the stub is restarted with a
 * fresh seed, a session is signed in and its token kept for direct API calls, and the activity is
 * built and waited on until the pie, two weak topics and two course chips have loaded. Tests then
 * change the data by submitting attempts through RestClient, rebuild or reload the screen, and
 * check the counts, percentages, charts and filter results. Unlike the other tests' helper, this
 * waitFor fails the test when it times out.
 */
package com.valmerix.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.data.PieData;
import com.valmerix.databinding.AnalysisFragmentBinding;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.ui.AnalysisFragNewKot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Test analysis: the counts, the accuracy pie, weak topics and course chips; a course, a category and a duration reload it. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragActivityTest {
    private BaseFragActivity activity;
    private String token;

    /**
     * Runs up to 250 passes of idling the main looper and sleeping 20 ms. It then idles once more
     * and asserts the condition, so a load that never arrives fails with "timed out" instead of
     * falling through.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This last idle runs whatever was posted during the final sleep before the condition is
        // checked once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Looks up fragment 0 on every call, so after a test builds a new activity the helper reads
     * that activity's fragment.
     */
    private AnalysisFragmentBinding binding() {
        return ((AnalysisFragNewKot) activity.getSupportFragmentManager().getFragments().get(0)).binding;
    }

    @Before
    public void openAnalysis() throws Exception {
        BackendStub.stop(); // a fresh seed: the durations count the attempts of the seed and of this test only
        BackendStub.start();
        token = TestSession.signIn().getToken();
        activity = Robolectric.buildActivity(BaseFragActivity.class).setup().get();
        // Two weak topics and two course chips mark the seed's data as fully loaded. Tests rely on
        // this state.
        waitFor(() -> binding().pieChart.getData() != null && binding().rvWeakTopics.getAdapter().getItemCount() == 2
                && binding().tabAnaylContent.getAdapter().getItemCount() == 2);
    }

    @Test
    public void showsTheUsersAnalysis() {
        // the seed's attempt: the one question of the Constitution Quiz right, two of the three others below
        AnalysisFragmentBinding b = binding();
        assertEquals("1", b.tvTestCount.getText().toString());
        assertEquals("Like view docs", b.tvLearningStyle.getText().toString());
        // The accuracy text has one decimal place and a trailing space, so the seed's 1 right of 1
        // reads "100.0% ".
        assertEquals("100.0% ", b.tvAccuracyPercent.getText().toString());
        PieData pie = b.pieChart.getData();
        assertEquals(1, pie.getDataSet().getEntryCount());
        assertEquals(1f, pie.getDataSet().getEntries().get(0).getValue(), 0f);
        // rank 1 at percentile 66: the screen estimates 2 students
        assertEquals("1 students (out of 2) are scoring less than you", b.tvStudentsBelow.getText().toString());
        assertEquals(View.VISIBLE, b.llMainCOntent.getVisibility());
    }

    @Test
    public void aTestTakenCountsAndItsCourseChipShowsItsTests() throws Exception {
        // one answer of two right: the course's attempt is at 50 %
        RestClient.getApiService().submitTest(new HashMap<>(Map.of("token", token, "testId", "1151",
                "courseId", "11", "answers", "[\"a\",\"a\"]", "timeTaken", "30"))).execute();
        // A new activity is built so the analysis loads again with the submitted attempt. The test
        // reads only the new one from here on.
        activity = Robolectric.buildActivity(BaseFragActivity.class).setup().get();
        // The test count goes from 1 to 2, and a third chip appears for the new attempt's course.
        waitFor(() -> binding().tabAnaylContent.getAdapter().getItemCount() == 3 && "2".contentEquals(binding().tvTestCount.getText()));
        AnalysisFragmentBinding b = binding();
        // 66.7% is the seed's 1 right of 1 plus this attempt's 1 right of 2, which gives 2 of 3,
        // or 66.7%. That matches the description and the single wrong answer below.
        waitFor(() -> "66.7% ".contentEquals(b.tvAccuracyPercent.getText()));
        assertEquals("You answered 2 questions correctly out of 3 ", b.tvAccuracyDescription.getText().toString());
        assertEquals("1", b.tvWrong.getText().toString());
        b.tabAnaylContent.measure(0, 0);
        b.tabAnaylContent.layout(0, 0, 1000, 200);
        // After measure and layout the chips exist as children; child 1 is the Ancient History
        // chip, as the page title check shows.
        b.tabAnaylContent.getChildAt(1).performClick();
        waitFor(() -> b.lineChart.getData() != null && "/1".contentEquals(b.tvTestAll.getText()));
        assertEquals(View.VISIBLE, b.parentCourseAnalysisBlock.getVisibility());
        assertEquals("Ancient History course analysis", b.pageTitleTv.getText().toString());
        // The first line-chart point is 50 because the course's only attempt got 1 of 2 right.
        assertEquals(50f, b.lineChart.getData().getDataSetByIndex(0).getEntries().get(0).getY(), 0f);
    }

    @Test
    public void aCategoryWithNoTestsSaysSo() throws Exception {
        // the filter opens once the user's classes have come (the card itself shows from the start)
        waitFor(() -> {
            // The click sits inside the condition so it is retried on every pass, and the loop
            // ends on the first pass on which a dialog exists.
            binding().filterCourse.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 2 (id 2), the third entry, which the label check below shows is
        // "Languages".
        dialog.getListView().performItemClick(null, 2, 2);
        waitFor(() -> binding().nodataView.getRoot().getVisibility() == View.VISIBLE);
        assertEquals("Languages", binding().tvFilterCourse.getText().toString());
        assertEquals("Asha Rao, you have not attempted any test yet",
                binding().nodataView.tvNoDataMessage.getText().toString());
    }

    @Test
    public void aDurationReloadsForIt() throws Exception {
        // a test attempted now; the seed's other attempt is of Dec 1
        RestClient.getApiService().submitTest(new HashMap<>(Map.of("token", token, "testId", "1151",
                "courseId", "11", "answers", "[\"a\",\"b\"]", "timeTaken", "30"))).execute();
        // onDayClick(2) selects "7 days", which takes in only the attempt just submitted, so the
        // count is 1. onDayClick(3) then gives 2, which also counts the seed's older attempt.
        activity.onDayClick(2);
        waitFor(() -> "7 days".contentEquals(binding().tvAllTimeFilter.getText()) && binding().barChart.getData() != null);
        assertTrue(binding().rlAllTimeFilter.isSelected());
        // In a duration view the attempt-analysis block is hidden while the bar chart shows.
        assertEquals(View.GONE, binding().attemptAnaParent.getVisibility());
        waitFor(() -> "1".contentEquals(binding().tvNumberTestAttempt.getText()));
        assertTrue(binding().barChart.isShown());
        activity.onDayClick(3);
        waitFor(() -> "2".contentEquals(binding().tvNumberTestAttempt.getText()));
    }
}
