/*
 * Exercises SubCourseActivity for course 11 against BackendStub. Each test first waits for the
 * activity's five tab fragments. The list helper switches tabs and lays out a fragment's
 * RecyclerView, and tap clicks a row and collects the activity it starts. The tests follow
 * documents to their viewer, a paid video to the paywall and then the locked dialog, and a live
 * class into the in-page WebView. They also take a dynamic test through the paywall and a
 * recreated dialog, and a quiz through instructions and submission up to the level Home shows.
 */
package com.valmerix.activity;

import static com.valmerix.activity.CourseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.HomePagerAdapter;
import com.valmerix.fragment.DocumentFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.fragment.TestFragment;
import com.valmerix.fragment.VideoFragment;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A course's tabs: items open their viewer or test (a submitted test raises the level Home shows); a paid item opens the paywall, then the locked dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubCourseActivityTest {
    private SubCourseActivity a;
    private ActivityController<SubCourseActivity> controller;

    @Before
    public void open() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubCourseActivity.class)
                .putExtra("courseId", "11").putExtra("baseCourseId", "11");
        controller = Robolectric.buildActivity(SubCourseActivity.class, intent).setup();
        a = controller.get();
        // Five pages match the titles All, Documents, Videos, Tests and Live classes checked
        // below.
        waitFor(() -> a.pages.size() == 5);
    }

    /**
     * Selects the tab, waits until its fragment has a view, then measures and lays out the list at
     * 1000 by 3000 so its rows are bound; tap relies on that, since
     * findViewHolderForAdapterPosition finds only laid-out rows.
     */
    private RecyclerView list(int page, int id) throws Exception {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(page);
        waitFor(() -> a.pages.get(page).getView() != null);
        RecyclerView rv = a.pages.get(page).getView().findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /**
     * Returns the next intent started by the activity, or null when the click opened nothing, as
     * when a dialog shows instead.
     */
    private Intent tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void documentsOpenTheirViewerAndFilterByViewed() throws Exception {
        assertEquals("[All, Documents, Videos, Tests, Live classes]", a.titles.toString());
        RecyclerView docs = list(1, R.id.rvCourseContents);
        DocumentFragment f = (DocumentFragment) a.pages.get(1);
        assertEquals(View.VISIBLE, f.binding.llHeader.getVisibility());
        // The row at position 2 carries content id 1105 to DocViewerActivity.
        Intent viewer = tap(docs, 2);
        assertEquals(DocViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1105, viewer.getLongExtra("conId", 0));

        f.binding.tvViewed.performClick();
        assertEquals(2, f.contentAdapter.getItemCount());
        f.binding.tvNotViewed.performClick();
        assertEquals(3, f.contentAdapter.getItemCount());
    }

    @Test
    public void paidVideoOpensThePaywallThenTheLockedDialog() throws Exception {
        RecyclerView videos = list(2, R.id.recyclerView);
        VideoFragment f = (VideoFragment) a.pages.get(2);
        // Each of four taps on the paid video at position 1 opens the paywall and raises
        // infinityOpenCount by one, from 1 up to 4.
        for (int i = 1; i <= 4; i++) {
            Intent pay = tap(videos, 1);
            assertEquals(PaymentBaseActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("did=1104", pay.getStringExtra("id"));
            assertEquals(i, PreferenceManager.getDefaultSharedPreferences(a).getInt("infinityOpenCount", 0));
        }
        // The fifth tap starts nothing and shows the locked dialog instead.
        assertEquals(null, tap(videos, 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Position 0 still opens its player, and the fragment's isPurchased stays false
        // throughout.
        assertEquals(ContentDisplayActivity.class.getName(), tap(videos, 0).getComponent().getClassName());
        assertTrue(f.isPurchased == false);
    }

    @Test
    public void aLiveClassOpensInPlaceAndADynamicTestNeedsThePlan() throws Exception {
        // The live class loads its URL into the activity's own WebView instead of starting an
        // activity, and back hides that view again.
        tap(list(4, R.id.recyclerView), 0);
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals("https://live.example/edicts", shadowOf(a.webView).getLastLoadedUrl());
        a.onBackPressed();
        assertEquals(View.GONE, a.webView.getVisibility());

        list(3, R.id.rvCourseContents);
        ((TestFragment) a.pages.get(3)).binding.cvDynamicTest.performClick();
        Intent pay = null;
        // The paywall is not started on the click itself, so this polls up to 100 rounds of 25 ms,
        // about 2.5 seconds, for it.
        for (int i = 0; i < 100 && pay == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pay = shadowOf(a).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(PaymentBaseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("Paid Test", pay.getStringExtra("source"));

        // with tests left the level dialog opens; a rotation brings it back, still for this course
        ((TestFragment) a.pages.get(3)).showDynamicDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity as a rotation would; a is reassigned so the later checks
        // use the new instance, whose restored dialog is answered next.
        a = controller.recreate().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The positive button starts TestActivity with subCourseId 11, the course of the opening
        // intent.
        assertEquals("11", test.getStringExtra("subCourseId"));
    }

    @Test
    public void aTestGoesThroughItsInstructionsIsSubmittedAndRaisesTheLevel() throws Exception {
        // The first test row opens TestInstructionsActivity for quiz 1151, whose start button
        // leads on to TestActivity.
        Intent instructions = tap(list(3, R.id.rvCourseContents), 0);
        assertEquals(TestInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals("1151", instructions.getStringExtra("quizId"));
        assertTrue(((TestFragment) a.pages.get(3)).contentAdapter != null);

        TestInstructionsActivity start = Robolectric.buildActivity(TestInstructionsActivity.class, instructions).setup().get();
        start.findViewById(R.id.btnStartTest).performClick();
        TestActivity test = Robolectric.buildActivity(TestActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Waits for the quiz's two questions; answers A then B are given with Next after each,
        // after which submitted is awaited.
        waitFor(() -> test.questions.size() == 2);
        test.findViewById(R.id.rbOptionA).performClick();
        test.findViewById(R.id.btnNext).performClick();
        test.findViewById(R.id.rbOptionB).performClick();
        test.findViewById(R.id.btnNext).performClick();
        waitFor(() -> test.submitted);
        // The attempts collection holds the answers as an escaped JSON array, a then b.
        assertTrue(BackendStub.start().collection("attempts").contains("[\\\"a\\\",\\\"b\\\"]"));
        assertEquals(TestResultActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());

        // two correct answers take the seed's 14 to 16, the second level step: Home congratulates
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home shows the congratulation only after loading, so this waits for an alert dialog that
        // contains tvCongrats.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvCongrats) != null);
        assertEquals("You've jumped up by 1 level.",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvCongrats)).getText().toString());
        ViewPager pager = home.get().findViewById(R.id.pager);
        pager.setCurrentItem(2); // the Profile tab shows the new level, not the signed-in user's stored 1
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((ProfileFragment) ((HomePagerAdapter) pager.getAdapter()).getItem(2)).tvLevel.getText().toString());
        home.pause().stop().destroy();
        BackendStub.stop();
    }
}
