/*
 * Robolectric tests of NewCompProfileActivity, run against BackendStub, which is started once for
 * the class and stopped after it, with a fresh TestSession sign-in before each test. Each test
 * opens the screen through open, which passes a user id as the "user_id" extra. Because the views
 * fill in only after the stub's replies are handled, the tests poll with waitFor before reading
 * the binding. The three cases are: the side-by-side profile and opening a top result, following
 * and then blocking through the overflow popup, and user id "0" raising an alert that closes the
 * screen.
 */
package com.valmerix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.function.BooleanSupplier;

/** Another user's profile: their figures beside mine, their top results, follow, block, a deleted user. */
@RunWith(RobolectricTestRunner.class)
public class NewCompProfileActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * The signed-in user's name, which the first test expects in tvUserName1, the viewer's own
     * column.
     */
    private String myName;

    @Before
    public void signIn() {
        myName = TestSession.signIn().getName();
    }

    private static NewCompProfileActivity open(String userId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewCompProfileActivity.class)
                .putExtra("user_id", userId);
        // setup() takes the activity through create, start, resume and visible, so its binding
        // exists and its loads have begun before a test touches it.
        return Robolectric.buildActivity(NewCompProfileActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 150 times, idling the main looper so posted callbacks run, then sleeping 30 ms,
     * for roughly 4.5 s of sleep at most. It never fails by itself: on timeout the caller's later
     * assertions report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheirProfileBesideMineAndOpensATopResult() throws Exception {
        NewCompProfileActivity a = open("202");
        ActivityOtherProfileComparisonBinding b = (ActivityOtherProfileComparisonBinding) a.getBinding();
        RecyclerView results = b.topScoringByOther;
        // Waits for the other user's name, exactly one top result and a non-empty own-name column
        // together, so the assertions below do not read views that are still empty.
        waitFor(() -> text(b.tvUserName).equals("Ravi Menon") && results.getAdapter() != null
                && results.getAdapter().getItemCount() == 1 && text(b.tvUserName1).length() > 0);
        assertEquals("Ravi Menon", text(b.tvOtherUserName1));
        assertEquals("3", text(b.tvFollowersValue));
        assertEquals("120", text(b.tvOtherUserCorrectAnswers));
        assertEquals(myName, text(b.tvUserName1));

        // Measuring and laying the list out here binds its rows, so getChildAt(0) returns the
        // single result row.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        // The row text is the quiz title, two spaces, then the score as right/total.
        assertEquals("Ancient History Quiz  9/10", text((TextView) results.getChildAt(0)));
        results.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent that the row click started, so its target and
        // extras can be checked.
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("quiz-1151", test.getStringExtra("quizGuid"));
    }

    @Test
    public void followThenBlock() throws Exception {
        NewCompProfileActivity a = open("202");
        ActivityOtherProfileComparisonBinding b = (ActivityOtherProfileComparisonBinding) a.getBinding();
        // Waits for the not-yet-following label before clicking, so the click is read as a follow.
        waitFor(() -> text(b.tvFollow).equals("Follow"));
        b.tvFollow.performClick();
        waitFor(() -> text(b.tvFollow).equals("Unfollow"));
        assertEquals("Unfollow", text(b.tvFollow));
        // Checks the stub's stored "people" data as raw JSON text for the follow flag that the
        // click sent.
        assertTrue(BackendStub.start().collection("people").contains("\"isFollowing\":true"));

        b.ivMoreNew.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with item 0 instead of tapping the shown menu.
        // The checks that follow show that this item is the block action.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> b.tvBlocked.getVisibility() == View.VISIBLE);
        // After a block the follow control is hidden, not just relabelled.
        assertEquals(View.GONE, b.tvFollow.getVisibility());
        assertTrue(BackendStub.start().collection("blocks").contains("\"BlockedUserId\":\"202\""));
    }

    @Test
    public void aDeletedUserIsAnnouncedAndClosesTheProfile() {
        // A single idle, not waitFor, is used here, so the alert has to be posted by the first
        // pass of the looper.
        NewCompProfileActivity a = open("0");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This user has been deleted/blocked", shadowOf(alert).getMessage().toString());
        // Pressing the positive button and idling again runs its handler, which must finish the
        // activity for the last assertion to pass.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
