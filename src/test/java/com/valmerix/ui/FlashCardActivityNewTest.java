/*
 * Opens FlashCardActivityNew for an item and course after starting BackendStub and signing in,
 * then polls the main looper until the cards loaded from the network show up. Item 1107 is
 * expected to have three cards, and item 1101 none. The first test walks the pager, the retry
 * button, a stop-and-restart cycle and the close button in that order, all on one activity.
 */
package com.valmerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Flashcards of an item: the cards load from the server, the counter follows them, time counts for the streak. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardActivityNewTest {
    @Before
    public void signIn() {
        BackendStub.start();
        TestSession.signIn();
    }

    /**
     * Results posted back to the main thread run only when the looper is idled, so each of up to
     * 200 rounds idles it and then sleeps 25 ms, about five seconds in all; the final assert turns
     * a timeout into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ActivityController<FlashCardActivityNew> open(String contentId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FlashCardActivityNew.class)
                .putExtra("content_ID", contentId).putExtra("courseId", "11");
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(FlashCardActivityNew.class, intent).setup();
    }

    @Test
    public void showsTheCardsAndCountsTheTime() throws Exception {
        ActivityController<FlashCardActivityNew> controller = open("1107");
        FlashCardActivityNew a = controller.get();
        ViewPager2 pager = a.findViewById(R.id.vPagerFlashCard);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);
        TextView counter = a.findViewById(R.id.updatedQuestNumberTv);
        // The counter shows the position plus one over the card count: page 0 of 3 reads 1/3.
        assertEquals("1/3", counter.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.parentMainData).getVisibility());

        // No smooth scroll, and idling runs the page-change callback that updates the counter to
        // 2/3.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", counter.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivRetry).getVisibility());
        a.findViewById(R.id.ivRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Retry is expected to send the pager back to the first card.
        assertEquals(0, pager.getCurrentItem());

        // the time on the screen goes to today's learning time once the screen comes back
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Context app = ApplicationProvider.getApplicationContext();
        // contains only proves the duration was written, not its value.
        assertTrue(app.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).contains("streak_duration"));

        a.findViewById(R.id.crossImageView).performClick();
        // The cross button must finish the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anItemWithoutCardsShowsTheErrorWithRetry() throws Exception {
        FlashCardActivityNew a = open("1101").get();
        View retry = a.findViewById(R.id.tvTryAgain);
        // isShown is true only when the view and all its ancestors are visible.
        waitFor(() -> retry.isShown());
        assertEquals(View.GONE, a.findViewById(R.id.parentMainData).getVisibility());
    }
}
