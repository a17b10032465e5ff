/*
 * Runs the challenge screen for quiz 1151 against the local backend stub. It checks the one friend
 * the screen lists and the link its invite button shares.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

/** Challenge friends: the friends the server lists for the quiz show; invite shares the link. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {
    /**
     * One stub serves every test in the class, and it is stopped after the last one.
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
    public void listsFriendsForTheQuizAndSharesTheInvite() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChallengeActivity.class)
                .putExtra("quizId", "1151");
        ChallengeActivity a = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lvPeople);
        // The friends arrive on the main thread after a network call. The loop idles the main
        // looper up to 150 times with 30 ms pauses, about 4.5 s in all, until the list has a row.
        for (int i = 0; i < 150 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tvName);
        assertEquals("Ravi Menon", name.getText().toString());

        a.findViewById(R.id.tvInvite).performClick();
        // Invite starts a chooser, and the text being shared sits in the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.invite_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
