/*
 * Runs the content screen for item 1103 against the backend stub and checks what it loads, what it
 * starts and what it reports. open builds the screen, and waitFor pumps the main looper until a
 * condition holds. server asks the stub directly with the session token, so a test can see what
 * the screen sent. Each test starts the stub and signs in afresh through the @Before method.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.customViews.LoadingDialog;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Open and play one item: details, timeline, up next, save, rating, questions on the video, time spent. */
@RunWith(RobolectricTestRunner.class)
public class ContentDisplayActivityTest {
    /**
     * Session token of the signed-in test user, sent by server with every direct request.
     */
    private String token;

    @Before
    public void signIn() {
        BackendStub.start();
        token = TestSession.signIn().getToken();
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all. The
     * final assert makes a condition that never holds fail the test instead of letting it pass
     * through.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * kv holds keys and values in turn. For example, server("GetContentPage", "conId", "1103")
     * posts conId=1103 next to the token and apiKey, and returns the response body as text.
     */
    private String server(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("apiKey", "YOUR_API_KEY");
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:8089/" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause, stop and destroy the
     * screen. The extras name item conId as a v-type item titled Video.
     */
    static ActivityController<ContentDisplayActivity> open(long conId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContentDisplayActivity.class)
                .putExtra("conId", conId).putExtra("contentType", "v").putExtra("cntTitle", "Video");
        return Robolectric.buildActivity(ContentDisplayActivity.class, intent).setup();
    }

    @Test
    public void playsTheItemWithItsTimelineAndUpNext() throws Exception {
        ActivityController<ContentDisplayActivity> first = open(1103);
        ContentDisplayActivity a = first.get();
        TextView title = a.findViewById(R.id.tvTitle);
        waitFor(() -> "Harappan Cities (video)".contentEquals(title.getText()));
        WebView player = a.findViewById(R.id.wvVideo);
        assertEquals("https://learning.example/YTPlayer_New.html?ytid=aBcDeFgHiJk", shadowOf(player).getLastLoadedUrl());
        // two parts of the video and its question, by start time
        RecyclerView timeline = a.findViewById(R.id.rvVideoTimeline);
        assertEquals(3, timeline.getAdapter().getItemCount());
        waitFor(() -> "9".contentEquals(((TextView) a.findViewById(R.id.tvMaxScore)).getText()));

        // a tick of the player at the question's time shows the question
        assertEquals(1, a.new JsBridge(a).CurrentTime(95));
        // JsBridge is an inner class, so it is built on the activity with a.new and called
        // directly. Idling the main looper lets any work posted by that call run before the
        // question web view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wvQuestion)).getLastLoadDataWithBaseURL().data.contains("Harappan cities"));
        // Tearing the first screen down fully makes the next open start from a fresh activity.
        first.pause().stop().destroy();

        // the page kept offline makes the next visit an update, which lists what comes next (not the item itself)
        ContentDisplayActivity again = open(1103).get();
        RecyclerView upNext = again.findViewById(R.id.rvUpNext);
        waitFor(() -> upNext.getAdapter() != null && upNext.getAdapter().getItemCount() == 7);
        // Laying the list out at 1000 by 3000 px binds enough rows for holders to exist at
        // positions 3 and 5. Without a layout, findViewHolderForAdapterPosition finds none.
        upNext.measure(0, 0);
        upNext.layout(0, 0, 1000, 3000);
        // Row 3 is a document, so it opens DocViewerActivity with that row's id, 1105.
        upNext.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1105L, next.getLongExtra("conId", 0));
        // a free flashcard set opens with its own id, not the page's
        upNext.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("1107", shadowOf(again).getNextStartedActivity().getStringExtra("content_ID"));
    }

    @Test
    public void savesRatesAndCountsTheTime() throws Exception {
        ActivityController<ContentDisplayActivity> controller = open(1103);
        ContentDisplayActivity a = controller.get();
        waitFor(() -> "Harappan Cities (video)".contentEquals(((TextView) a.findViewById(R.id.tvTitle)).getText()));

        // Saving is checked on the stub's saved list. A request that throws counts as not yet, and
        // the wait goes on.
        a.findViewById(R.id.ivSave).performClick();
        waitFor(() -> {
            try {
                return server("GetUsersSavedList").contains("Harappan Cities");
            } catch (Exception e) {
                return false;
            }
        });

        // An Excellent rating with feedback, once submitted, should turn the page's rated field
        // into 5.
        a.findViewById(R.id.rbExcellent).performClick();
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Clear maps");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> {
            try {
                return server("GetContentPage", "conId", "1103").contains("\"rated\":\"5\"");
            } catch (Exception e) {
                return false;
            }
        });

        // Pause and stop make the screen report the time spent. The wait ends once the page's
        // timeSpent is no longer 0, and the streak cache then holds the video time.
        controller.pause().stop();
        waitFor(() -> {
            try {
                return !server("GetContentPage", "conId", "1103").contains("\"timeSpent\":0");
            } catch (Exception e) {
                return false;
            }
        });
        Context app = ApplicationProvider.getApplicationContext();
        assertTrue(app.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).contains("streak_video_time"));
    }

    @Test
    public void aLaterGoodRatingOffersASharePanelThatItsButtonsClose() throws Exception {
        // Setting rating_count to 2 beforehand makes this rating a later one, the case in which an
        // Excellent rating opens the share panel.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putInt("rating_count", 2).apply();
        ContentDisplayActivity a = open(1103).get();
        waitFor(() -> "Harappan Cities (video)".contentEquals(((TextView) a.findViewById(R.id.tvTitle)).getText()));
        View panel = a.binding.otherOption.playStoreRate.shareAfterRating.shareContainer;
        a.findViewById(R.id.rbExcellent).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        a.binding.otherOption.playStoreRate.shareAfterRating.ivClose.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // its share closes it and opens the share dialog; a link request that fails leaves no loader behind
        a.findViewById(R.id.rbAverage).performClick();
        // Excellent right after Average is a new good rating, which brings the panel back.
        a.findViewById(R.id.rbExcellent).performClick();
        a.binding.otherOption.playStoreRate.shareAfterRating.tvShare.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // With the stub stopped, the link request fails, so the loader shows and must then go
        // away. The @Before method starts the stub again for the next test.
        BackendStub.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        assertTrue(LoadingDialog.isShowing());
        waitFor(() -> !LoadingDialog.isShowing());
    }

    @Test
    public void sharesADeepLinkAndReportsAProblem() throws Exception {
        ContentDisplayActivity a = open(1103).get();
        waitFor(() -> "Harappan Cities (video)".contentEquals(((TextView) a.findViewById(R.id.tvTitle)).getText()));
        // Registers an app that takes plain-text ACTION_SEND, so the share has a handler to
        // resolve to.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "app.share";
        sharer.activityInfo.name = "Share";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);

        // the share dialog asks the server for the item's link and shares it
        a.binding.otherOption.llShare.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns the
        // chooser.
        waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://learning.example/open/content"));

        // a problem with the app goes to the server, and its sheet closes once it is received
        a.binding.otherOption.llReport.performClick();
        // The other option in the report dialog opens the sheet where a problem is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOtherOption).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etProblem)).setText("The map does not load");
        sheet.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !sheet.isShowing());
    }
}
