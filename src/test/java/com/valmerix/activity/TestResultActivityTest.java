/*
 * Opens the result screen for a quiz and reads the QuizScoreFragment it hosts. Before each test an
 * attempt is submitted straight through the API, so the server holds a result for quiz "1151". One
 * test reads a declared result: score, counts, rank, time, sections, the rank dialog, and the
 * correct-answer counter moving by one. It also follows the ad banner and the next-content link.
 * One test opens quiz "1251" and expects a release-date message with no result layout. One test
 * clears the cached user so every request fails, and checks the retry outcome and the error
 * message.
 */
package com.valmerix.activity;

import static com.valmerix.activity.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.util.UserCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The result of an attempted test: declared, not yet declared, and a server that keeps failing. */
@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test so every test sees the same submitted attempt, even one that later
     * clears the user.
     */
    @Before
    public void signIn() throws Exception {
        BackendStub.start();
        // The token from sign-in goes into the submission so the attempt is recorded for the
        // signed-in user.
        String token = TestSession.signIn().getToken();
        // one answer right of two in 125 s: the seed's other students' scores rank it third of twelve
        RestClient.getApiService().submitTest(new HashMap<>(Map.of("token", token, "testId", "1151", "courseId", "11",
                "answers", "[\"b\",\"b\"]", "timeTaken", "125"))).execute();
    }

    private QuizScoreFragment open(String quizId) {
        Intent intent = new Intent(context, TestResultActivity.class).putExtra("quizId", quizId)
                .putExtra("quizGuid", "q" + quizId).putExtra("quizName", "Ancient History Quiz").putExtra("showPopup", true)
                .putExtra("docsVideosList", "[{\"quizId\":\"" + quizId + "\",\"type\":\"q\"},{\"id\":11,\"title\":\"Ashoka's edicts\",\"type\":\"c\"}]")
                .putExtra("position", 0);
        TestResultActivity a = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        // The score fragment is found by its container id, flResult, rather than by a tag.
        return (QuizScoreFragment) a.getSupportFragmentManager().findFragmentById(R.id.flResult);
    }

    @Test
    public void aDeclaredResultShowsScoreRankSectionsAndTheLevelToast() throws Exception {
        context.getSharedPreferences("user_level", 0).edit().putInt("correct_answers", 9).commit();
        QuizScoreFragment f = open("1151");
        // The result layout and the top-scorers list load separately, so the test waits for both
        // to be visible.
        waitFor(() -> f.binding.resultLayout.getVisibility() == View.VISIBLE && f.binding.lvTopScorers.getVisibility() == View.VISIBLE);
        assertEquals("4 / 8", f.binding.tvScore.getText().toString());
        assertEquals("01 Correct", f.binding.tvCorrect.getText().toString());
        assertEquals("00 Unattempted", f.binding.tvUnattempted.getText().toString());
        assertEquals("3/12", f.binding.tvRank.getText().toString());
        // 125 seconds is shown as 2m 5s: 2 × 60 + 5 = 125.
        assertEquals("2m 5s", f.binding.tvTimeTaken.getText().toString());
        assertEquals(2, f.binding.rvSections.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.binding.infinityAdBanner.adContainer.getVisibility());
        assertEquals(View.VISIBLE, f.binding.ratingLayout.getVisibility());
        assertEquals("Congratulations! You got rank 3!", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Advancing the main looper's clock by two seconds runs delayed work, and only after that
        // are the counter and the toast checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, context.getSharedPreferences("user_level", 0).getInt("correct_answers", 0));
        assertTrue(ShadowToast.getLatestToast() != null);

        f.binding.infinityAdBanner.adContainer.performClick();
        // Tapping the ad banner leads to the payment screen.
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Next: Ashoka's edicts", f.binding.tvNextContent.getText().toString());
        f.binding.tvNextContent.performClick();
        assertEquals(ContentPageActivity.class.getName(), shadowOf(f.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResultNotYetDeclaredSaysWhenItWillBeOut() throws Exception {
        QuizScoreFragment f = open("1251");
        // The test waits until the status message names the date the result will be released, and
        // the result layout stays hidden.
        waitFor(() -> f.binding.progressLayout.statusMessage.getText().toString().contains("Dec 20, 2026"));
        assertEquals(View.GONE, f.binding.resultLayout.getVisibility());
    }

    @Test
    public void aFailingServerIsAskedTwiceMoreThenItsErrorShows() throws Exception {
        // With the cached user cleared, requests run without the signed-in user's data, and the
        // server's reply asks for a new session.
        new UserCacheManager(context).clearUserData();
        QuizScoreFragment f = open("1151");
        // The hidden progress wheel marks the end of the fragment's attempts, so the page index
        // and message are read only after that.
        waitFor(() -> f.binding.progressLayout.progressWheel.getVisibility() == View.GONE);
        assertEquals(2, f.getPageIndex());
        assertTrue(f.binding.progressLayout.statusMessage.getText().toString().contains("session has expired"));
    }
}
