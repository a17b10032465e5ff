/*
 * Opens five screens reached from the drawer and headers (search, similar questions, a study
 * group, the test attempts and the saved list) against a backend stub started once for the class.
 * Each test signs in, builds its activity and calls waitForText, which repeatedly runs main-looper
 * tasks, lays out the window and walks the view tree for a visible TextView containing the
 * expected text. Two tests first create server state through RestClient, submitting a test or
 * saving an item, so the screen has something to list.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The discuss screens the Home drawer and the Learn header open: a search finds chapters, content
 * and tests of the courses, "Search Answer" finds similar forum questions, a study group shows its
 * forum history, the tests screen lists the user's attempts, the saved list shows what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussScreensTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * Gives up after 150 passes of about 30 ms and returns false rather than failing, leaving the
     * assert to the caller.
     */
    private static boolean waitForText(View root, String text) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Exact 1080 by 1920 measure specs give the views a real size, and the layout makes
            // RecyclerViews bind their visible rows.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (showsText(root, text)) return true;
            Thread.sleep(30);
        }
        return false;
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so hidden text never
     * matches. The match is on a substring, not the whole text.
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
    public void searchFindsTheChaptersAndContentOfTheQuery() throws Exception {
        TestSession.signIn();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = a.findViewById(R.id.etSearch);
        query.setText("maurya");
        // Sending IME_ACTION_SEARCH stands in for pressing the keyboard's search key, which starts
        // the query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = a.getWindow().getDecorView();
        // "33 views" appears on a result row, so it marks the moment results are bound.
        assertTrue(waitForText(root, "33 views"));
        assertEquals(2, a.rvResults.getAdapter().getItemCount());
        assertTrue(showsText(root, "The Mauryan Empire (video)") && showsText(root, "The Mauryan Empire"));
        // "maurya" should not match the Indus Valley course.
        assertTrue(!showsText(root, "The Indus Valley"));
    }

    @Test
    public void searchAnswerShowsSimilarQuestions() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchResultActivity.class)
                .putExtra("query", "voting");
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(waitForText(root, "Is voting a right or a duty?"));
        assertTrue(!showsText(root, "Why did the Harappan cities decline?"));
    }

    @Test
    public void studyGroupShowsItsForumHistory() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LeaderBoardGroupActivity.class)
                .putExtra("classId", "31").putExtra("ClassGroupName", "History circle");
        LeaderBoardGroupActivity a = Robolectric.buildActivity(LeaderBoardGroupActivity.class, intent).setup().get();
        assertTrue(waitForText(a.getWindow().getDecorView(), "Why did the Harappan cities decline?"));
    }

    @Test
    public void testsScreenListsTheAttempts() throws Exception {
        // The session token from sign-in goes into the form so the attempt is filed under this
        // user.
        String token = TestSession.signIn().getToken();
        HashMap<String, String> form = new HashMap<>();
        form.put("apiKey", "YOUR_API_KEY");
        form.put("token", token);
        form.put("testId", "1151");
        form.put("answers", "[\"a\",\"b\"]");
        form.put("timeTaken", "60");
        // execute() runs the call synchronously, so test 1151 is submitted before the screen loads
        // its list.
        RestClient.getApiService().submitTest(form).execute();
        RecommendedTestActivity a = Robolectric.buildActivity(RecommendedTestActivity.class).setup().get();
        assertTrue(waitForText(a.getWindow().getDecorView(), "Ancient History Quiz"));
    }

    @Test
    public void savedListShowsTheSavedItem() throws Exception {
        String token = TestSession.signIn().getToken();
        HashMap<String, String> form = new HashMap<>();
        form.put("apiKey", "YOUR_API_KEY");
        form.put("token", token);
        form.put("ContentId", "1101");
        form.put("Type", "1");
        // Item 1101 is saved synchronously before the saved-list screen is built, so the list has
        // that entry to show.
        RestClient.getApiService().addToSavedList(form).execute();
        SavedListActivity a = Robolectric.buildActivity(SavedListActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(waitForText(root, "The Indus Valley"));
    }
}
