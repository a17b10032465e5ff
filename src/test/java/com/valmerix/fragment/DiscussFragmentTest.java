/*
 * Hosts DiscussFragment in a bare FragmentActivity and polls until its RecyclerView has an
 * adapter, meaning the feed has loaded. It lays the list out by hand so view holders exist, then
 * checks the count, the first question's text and the adapter type. It clicks the first row's card
 * to start QuestionActivity with that question's forum id. It then clicks share and polls for the
 * chooser intent, whose wrapped share intent carries the link text the server returned.
 */
package com.valmerix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.QuestionActivity;
import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's Discuss tab lists the recent questions the server holds as a feed; a question opens, a share asks for its link. */
@RunWith(RobolectricTestRunner.class)
public class DiscussFragmentTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void showsRecentQuestions() throws Exception {
        TestSession.signIn();
        // A plain FragmentActivity is enough as a host, and its shadow records any activity the
        // fragment starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscussFragment fragment = DiscussFragment.newInstance(new Bundle());
        // commitNow attaches the fragment synchronously, so recyclerView exists before the polling
        // loop reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The adapter is set only after the feed arrives, so the loop polls for up to 100 rounds
        // of 30 ms.
        for (int i = 0; i < 100 && fragment.recyclerView.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // Without measuring and laying out, findViewHolderForAdapterPosition would return null
        // because no rows would be bound.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 2000);
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        TextView first = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvQuestion);
        assertEquals("Why did the Harappan cities decline?", first.getText().toString());
        assertTrue(fragment.recyclerView.getAdapter() instanceof TimelineAdapter);

        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.forum_card).performClick();
        // Reading the started intent here also removes it, so the share loop below sees only the
        // intents started later.
        Intent question = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("7001", question.getStringExtra("forum_id"));
        // sharing a question asks the server for its link
        row.findViewById(R.id.llShare2).performClick();
        // The share link is fetched asynchronously, so the loop idles and polls until an intent
        // appears.
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            chooser = shadowOf(host).getNextStartedActivity();
        }
        // The started intent is a chooser that wraps the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out this question: https://studyhub.example/share/content", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
