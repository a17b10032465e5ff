/*
 * Opens RecommendedDocActivity against the backend stub and checks its pages: the recommended page
 * with its lists and upgrade banner, a course's documents by chapter, and the viewed and saved
 * content pages. Each test starts the stub, signs in and builds the activity. Pages are read from
 * its pages list by index: 0 for recommended, 1 for course documents, 3 for viewed and 4 for
 * saved. Both tap helpers lay a list out by hand before clicking, since a RecyclerView makes no
 * child views until it is laid out.
 */
package com.valmerix.activity;

import static com.valmerix.activity.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.SavedContentAdapter;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.fragment.SavedContentFragment;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Documents and videos: recommended and trending content, the upgrade banner, a course's documents, the viewed and saved pages. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedDocActivityTest {
    private RecommendedDocActivity a;

    @Before
    public void open() {
        BackendStub.start();
        TestSession.signIn();
        a = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
    }

    /**
     * Finds the row by adapter position, not child index. A position outside the laid-out 1000 by
     * 3000 box has no view holder, so the call throws.
     */
    private static Intent tap(RecommendedDocActivity a, RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void recommendedContentOpensAndTheBannerOpensThePlans() throws Exception {
        RecommendedDocFragment f = (RecommendedDocFragment) a.pages.get(0);
        // Waits for the binding, since the fragment's view may not exist yet, and for both lists
        // to be shown.
        waitFor(() -> f.binding != null && f.binding.llRecommendedContent.getVisibility() == View.VISIBLE
                && f.binding.llTrendingContent.getVisibility() == View.VISIBLE);
        // Position 4 of the recommended list is a document that opens DocViewerActivity with
        // content id 1105. The first trending item opens ContentDisplayActivity instead.
        Intent doc = tap(a, f.binding.rvRecommendedContent, 4);
        assertEquals(DocViewerActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(1105, doc.getLongExtra("conId", 0));
        assertEquals(ContentDisplayActivity.class.getName(), tap(a, f.binding.rvTrendingContent, 0).getComponent().getClassName());

        // Clicking the banner's ad container starts the plan page, tagged with the Learn tab
        // header source.
        f.binding.llInfinityBanner.adContainer.performClick();
        Intent plans = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("LearnTab Header Document", plans.getStringExtra("source"));
    }

    @Test
    public void aCourseShowsItsDocumentsByChapter() throws Exception {
        // Switching the view pager to page 1 brings up the course documents page, which first
        // lists two courses.
        a.binding.viewPager.setCurrentItem(1);
        AllDocsOfCourses docs = (AllDocsOfCourses) a.pages.get(1);
        waitFor(() -> docs.binding != null && docs.courses.size() == 2);
        // Tapping the second course swaps the course list for its five documents. The fourth
        // document, at position 3, opens document 1105.
        tap(a, docs.binding.rvCourses, 1);
        waitFor(() -> docs.docAdapter != null && docs.binding.rvContent.getVisibility() == View.VISIBLE);
        assertEquals(5, docs.docAdapter.getItemCount());
        Intent viewer = tap(a, docs.binding.rvContent, 3);
        assertEquals(DocViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1105, viewer.getLongExtra("conId", 0));

        // A back key-up on the page's view is consumed, returning true, and brings the course list
        // back.
        assertTrue(docs.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.VISIBLE, docs.binding.rvCourses.getVisibility());
    }

    /**
     * Clicks the feed_card view inside the row rather than the row itself, and reads the started
     * intent without idling the looper.
     */
    private Intent tapCard(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.feed_card).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theHeaderCardsOpenTheViewedAndSavedContent() throws Exception {
        RecommendedDocFragment f = (RecommendedDocFragment) a.pages.get(0);
        waitFor(() -> f.binding != null);
        f.binding.cvViewedVideoDocs.performClick();
        // The viewed card switches to page 3. Once loaded, that page's list uses
        // SavedContentAdapter and holds two items, and the second opens ContentDisplayActivity.
        SavedContentFragment viewed = (SavedContentFragment) a.pages.get(3);
        waitFor(() -> viewed.recyclerView != null && viewed.recyclerView.getAdapter() instanceof SavedContentAdapter);
        assertEquals(2, viewed.recyclerView.getAdapter().getItemCount());
        assertEquals(ContentDisplayActivity.class.getName(), tapCard(viewed.recyclerView, 1).getComponent().getClassName());

        f.binding.cvSavedVideoDocs.performClick();
        // The saved card switches to page 4, which holds a single document that opens
        // DocViewerActivity with id 1105.
        SavedContentFragment saved = (SavedContentFragment) a.pages.get(4);
        waitFor(() -> saved.recyclerView != null && saved.recyclerView.getAdapter() != null);
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        Intent doc = tapCard(saved.recyclerView, 0);
        assertEquals(DocViewerActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(1105, doc.getLongExtra("conId", 0));
    }
}
