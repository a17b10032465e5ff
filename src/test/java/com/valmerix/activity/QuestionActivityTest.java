/*
 * Opens forum questions in QuestionActivity against the backend stub and checks the posts shown,
 * answering, replying and upvoting. The open helper signs in, starts the activity with a forum id,
 * and polls until the message view is hidden or shows the no-such-question text, laying out the
 * window each round so the posts list has rows to read. Answers and replies go through
 * ReplyActivity, which the question screen starts; reply builds it from that started intent. Each
 * change is checked by opening the question again, so the assertions see what the server now
 * returns.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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

/**
 * A forum question opens from its id with its asker and answers; a missing one says so; an answer sent from the reply box is listed, a reply to an answer shows under it, and an upvote is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    private static QuestionActivity open(String forumId) throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QuestionActivity.class)
                .putExtra("forum_id", forumId);
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        TextView message = a.findViewById(R.id.tvMessage);
        // Stops once the message view is no longer VISIBLE or shows the missing-question text.
        // After 150 rounds of 30 ms it returns without failing, so the caller's assertions catch a
        // timeout.
        for (int i = 0; i < 150 && message.getVisibility() == View.VISIBLE
                && !message.getText().toString().equals(a.getString(R.string.no_such_question)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Exact 1080 by 1920 specs lay out the whole window so the RecyclerView creates its
            // rows; without this layout, getChildAt would return null.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(30);
        }
        return a;
    }

    /** Types the text into the reply box the question screen opened, sends it and waits for the box to close. */
    private static void reply(QuestionActivity a, String text) throws Exception {
        // Uses the next intent the question screen started, so the call or click that opens the
        // reply box must come just before this.
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.etReply)).setText(text);
        reply.findViewById(R.id.btnSend).performClick();
        // Waits until the reply screen has called finish, which it does after sending.
        CourseActivityTest.waitFor(reply::isFinishing);
    }

    @Test
    public void showsTheQuestionWithItsAnswer() throws Exception {
        QuestionActivity a = open("7001");
        RecyclerView posts = a.findViewById(R.id.rvPosts);
        // Row 0 is the question with its asker, and row 1 is its one answer, showing two upvotes.
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("Ravi Menon", ((TextView) posts.getChildAt(0).findViewById(R.id.tvAskedBy)).getText().toString());
        assertEquals("Upvote (2)", ((TextView) posts.getChildAt(1).findViewById(R.id.tvUpvote)).getText().toString());
    }

    @Test
    public void anAnswerSentFromTheReplyBoxIsListedAndItsUpvoteKept() throws Exception {
        QuestionActivity a = open("7002");
        // Question 7002 has no answers yet, only its own row.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvPosts)).getAdapter().getItemCount());
        a.onAnswerQuestion("Is voting a right or a duty?");
        reply(a, "A right that works best used as a duty.");
        // Reopening loads the posts from the server again, so a count of 2 shows that the answer
        // was stored.
        QuestionActivity again = open("7002");
        RecyclerView posts = again.findViewById(R.id.rvPosts);
        assertEquals(2, posts.getAdapter().getItemCount());

        QuestionActivity other = open("7001");
        ((RecyclerView) other.findViewById(R.id.rvPosts)).getChildAt(1).findViewById(R.id.llUpvote).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TextView upvote = ((RecyclerView) open("7001").findViewById(R.id.rvPosts)).getChildAt(1).findViewById(R.id.tvUpvote);
        assertEquals("Upvoted (3)", upvote.getText().toString());
    }

    @Test
    public void aReplyToAnAnswerShowsUnderIt() throws Exception {
        QuestionActivity a = open("7001");
        ((RecyclerView) a.findViewById(R.id.rvPosts)).getChildAt(1).findViewById(R.id.llReply).performClick();
        reply(a, "And the monsoon weakened too.");
        RecyclerView posts = open("7001").findViewById(R.id.rvPosts);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("Reply (1)", ((TextView) posts.getChildAt(1).findViewById(R.id.tvReply)).getText().toString());
    }

    @Test
    public void unknownQuestionSaysItIsGone() throws Exception {
        // Id 9999 is unknown to the server, so open stops on the missing-question text.
        QuestionActivity a = open("9999");
        assertEquals(a.getString(R.string.no_such_question),
                ((TextView) a.findViewById(R.id.tvMessage)).getText().toString());
    }
}
