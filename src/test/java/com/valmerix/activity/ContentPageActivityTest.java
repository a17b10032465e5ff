/*
 * Drives the content page under Robolectric against a local backend stub, which each test starts
 * and signs into beforehand and stops afterwards. Each test builds the activity from an Intent
 * carrying a conId and, where needed, a content type or follow-on list. It then polls the main
 * looper through waitFor until the loaded title or a dialog appears. Checks are made on the views,
 * on the started Intent, or on what the stub recorded, read through sent. The view counter lives
 * in the "doc_video_view_pref" preferences, which one test seeds to reach the daily limit.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The content page: an item and what comes next, the daily limit, save, demand, question, rating, download, offline copy, video, PDF. */
@RunWith(RobolectricTestRunner.class)
public class ContentPageActivityTest {
    /**
     * The application context builds every Intent here and reads the same preferences the activity
     * writes its view counter to.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() {
        // The stub is started before signing in, so each test has a backend and a session before
        // any activity is built.
        BackendStub.start();
        TestSession.signIn();
    }

    @After
    public void stopServer() throws Exception {
        BackendStub.stop();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, so about 5 seconds at most. Each pass runs the
     * tasks posted to the main looper, such as response callbacks, which don't run on their own in
     * a Robolectric test. The final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Gson fills only conId and type, so every other field of the item keeps its default;
     * questionCount, where needed, is built the same way as a quoted string.
     */
    private static ContentPageList item(long conId, String type) {
        return new Gson().fromJson("{\"conId\": " + conId + ", \"type\": \"" + type + "\"}", ContentPageList.class);
    }

    /** Opened as the saved list and the search results open it: id and type only. */
    private ContentPageActivity open(long conId) throws Exception {
        // Only the id and the type "t" are passed, with no follow-on list or position.
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", conId).putExtra("contentType", "t");
        ContentPageActivity a = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        // A non-empty title is the sign that the item has arrived from the stub and been bound.
        waitFor(() -> ((TextView) a.findViewById(R.id.tvTitle)).getText().length() > 0);
        return a;
    }

    private static String sent(String collection) {
        // Reaches the stub returned by start() and reads, as one string, what the app sent under
        // that collection name, so tests can search it with contains or a regex.
        return BackendStub.start().collection(collection);
    }

    @Test
    public void showsTheItemCountsTheViewAndOpensTheNextOne() throws Exception {
        // The list holds three items and position 0 is the item being opened, 1106, so the
        // follow-on list is expected to show the other two.
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", 1106L).putExtra("position", 0)
                .putExtra("docsVideosList", new Gson().toJson(Arrays.asList(item(1106, "t"), item(1201, "c"),
                        new Gson().fromJson("{\"conId\": 1301, \"type\": \"q\", \"questionCount\": \"5\"}", ContentPageList.class))));
        ContentPageActivity a = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tvTitle);
        waitFor(() -> "The Harappan Script (notes)".contentEquals(title.getText()));
        // A fresh test starts from an empty counter, so opening one item leaves it at 1.
        assertEquals(1, context.getSharedPreferences("doc_video_view_pref", 0).getInt("doc_video_viewed", 0));

        RecyclerView next = a.findViewById(R.id.rvContent);
        assertEquals(2, next.getAdapter().getItemCount());
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        next.measure(0, 0);
        next.layout(0, 0, 1000, 2000);
        // Position 1 is item 1301 of type "q" with questionCount "5", so its info line reads "Test
        // · 5 questions".
        assertEquals("Test · 5 questions", ((TextView) next.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItemInfo)).getText().toString());
        // Position 0 is item 1201, so the click should start another content page for that id.
        next.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1201L, started.getLongExtra("conId", 0));
    }

    @Test
    public void nonSubscribersStopAtTwentyItemsADay() throws Exception {
        SharedPreferences viewed = context.getSharedPreferences("doc_video_view_pref", 0);
        // The stored date uses the same MM/dd/yyyy pattern, so the seeded count of 20 counts as
        // today's.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        // commit writes synchronously, so the values are in place before the activity reads them
        // in setup.
        viewed.edit().putInt("doc_video_viewed", 20).putString("doc_video_view_date", today).commit();
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", 1106L);
        ContentPageActivity a = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        // With no title to wait for, a fixed pause followed by one idle lets any posted work run
        // before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llLimit).getVisibility());
        assertEquals(context.getString(R.string.content_limit_message),
                ((TextView) a.findViewById(R.id.tvLimitMessage)).getText().toString());
        // The empty title and the unchanged count of 20 show that at the limit the item is neither
        // shown nor counted.
        assertEquals("", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(20, viewed.getInt("doc_video_viewed", 0));
    }

    @Test
    public void savesTheItemToMyList() throws Exception {
        ContentPageActivity a = open(1106);
        a.findViewById(R.id.llSave).performClick();
        // Passes once the saved collection holds the item's title.
        waitFor(() -> sent("saved").contains("The Harappan Script (notes)"));
    }

    @Test
    public void raisesADemandForATopic() throws Exception {
        ContentPageActivity a = open(1106);
        a.findViewById(R.id.llNeed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The demand form is the most recent dialog shown after the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbVideo)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etTopicName)).setText("Harappan trade routes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> sent("demands").contains("Harappan trade routes"));
        // Choosing the video option sends DemandType "2".
        assertTrue(sent("demands").contains("\"DemandType\":\"2\""));
    }

    @Test
    public void asksAQuestionAboutTheItem() throws Exception {
        ContentPageActivity a = open(1106);
        a.findViewById(R.id.llAsk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText question = dialog.findViewById(R.id.etQuestion);
        // This partial question is enough to bring one similar question into the suggestion list,
        // and the wait needs it both loaded and visible.
        question.setText("Why did the Harappan ");
        RecyclerView similar = dialog.findViewById(R.id.rvSuggestions);
        waitFor(() -> similar.getAdapter().getItemCount() == 1 && similar.isShown());
        // "Too short" has 9 characters, below the 15 the dialog requires, so the dialog stays open
        // and the field shows an error.
        question.setText("Too short");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Your question must be at least 15 characters long", String.valueOf(question.getError()));
        question.setText("Has anyone read the Harappan script yet?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After posting, a new dialog appears whose positive button reads the "view" string; the
        // wait checks the latest dialog until it is that one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && a.getString(R.string.view).contentEquals(
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), view.getComponent().getClassName());
        // The started Intent is fed to a real QuestionActivity, and the posted question is
        // expected first in its list.
        QuestionActivity posted = Robolectric.buildActivity(QuestionActivity.class, view).setup().get();
        waitFor(() -> posted.adapter != null);
        assertEquals("Has anyone read the Harappan script yet?", posted.posts.get(0).getQuestion());
    }

    @Test
    public void ratesTheItem() throws Exception {
        ContentPageActivity a = open(1106);
        ((RadioButton) a.findViewById(R.id.rbAverage1)).setChecked(true);
        ((EditText) a.findViewById(R.id.etComment1)).setText("Needs a map");
        a.findViewById(R.id.tvSubmit1).performClick();
        // (?s) lets the pattern span line breaks, and [^}]* keeps conId 1106 and rated "3" inside
        // the same JSON object.
        waitFor(() -> sent("contents").matches("(?s).*\"conId\":1106,[^}]*\"rated\":\"3\".*"));
    }

    @Test
    public void keepsAnOfflineCopyOfThePage() throws Exception {
        // The first open loads the page from the stub; stopping the stub then leaves only what the
        // app kept locally.
        open(1106);
        BackendStub.stop();
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", 1106L);
        ContentPageActivity again = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        // There is no waitFor here: the title must be there after a single idle, with no server to
        // fetch it from.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Harappan Script (notes)", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void playsAVideo() throws Exception {
        // Type "v" makes the page show the YouTube player.
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", 1103L).putExtra("contentType", "v");
        ContentPageActivity a = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tvTitle);
        waitFor(() -> "Harappan Cities (video)".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.youTubeVideo).getVisibility());
    }

    @Test
    public void showsAPdfOnItsDocumentPage() throws Exception {
        // Type "p" uses the document layout, with its own title view, tvTitle2, and a WebView for
        // the PDF.
        Intent intent = new Intent(context, ContentPageActivity.class).putExtra("conId", 1105L).putExtra("contentType", "p");
        ContentPageActivity a = Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tvTitle2);
        waitFor(() -> "Edicts of Ashoka (notes)".contentEquals(title.getText()));
        assertTrue(a.findViewById(R.id.wvPdfContent).isShown());
    }

    @Test
    public void downloadAsksNonSubscribersToUpgrade() throws Exception {
        ContentPageActivity a = open(1106);
        a.findViewById(R.id.llDownload).performClick();
        // The upgrade dialog appears at once on the click, and its button is expected to start the
        // subscription payment screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpgrade).performClick();
        assertEquals(SubscriptionPaymentActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
