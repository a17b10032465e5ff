/*
 * Robolectric tests drive the document viewer against the local backend. One test opens a
 * document, waits for its remote file to load in the WebView, taps download, and checks that the
 * saved copy is loaded both then and on the next open. The other builds a course list and checks
 * which entry the next button starts. signIn runs before each test. waitFor pumps the main looper
 * while background work finishes, so assertions run only after the asynchronous loads have landed.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Read a document: the viewer loads the named document, downloads its file and opens the next one. */
@RunWith(RobolectricTestRunner.class)
public class DocViewerActivityTest {
    /**
     * Runs before each test, so the backend is up and a session exists before any activity is
     * built; the viewer's fetches need both.
     */
    @Before
    public void signIn() {
        BackendStub.start();
        TestSession.signIn();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks, which gives
     * about 5 seconds. Results that background threads post to the main looper run only when
     * Robolectric idles it. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup drives create, start and resume, so the view tree and any fetches begun in those
     * callbacks exist when this returns.
     */
    private static DocViewerActivity open(Intent intent) {
        return Robolectric.buildActivity(DocViewerActivity.class, intent).setup().get();
    }

    /**
     * Builds the minimum extras the viewer reads: content id, type "p" and a title; the
     * next-button test adds course-list extras on top.
     */
    private static Intent doc(long conId) {
        return new Intent(ApplicationProvider.getApplicationContext(), DocViewerActivity.class)
                .putExtra("conId", conId).putExtra("contentType", "p").putExtra("cntTitle", "Notes");
    }

    @Test
    public void showsTheDocumentAndDownloadsItsFile() throws Exception {
        DocViewerActivity a = open(doc(1105));
        WebView web = a.findViewById(R.id.webView);
        String url = "http://127.0.0.1:8089/files/ashoka-edicts.pdf";
        // The server's file URL must reach the WebView before anything else is checked; the title
        // shown comes from the backend, not from the cntTitle extra of Notes.
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("Edicts of Ashoka (notes)", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());

        a.findViewById(R.id.ivDownload).performClick();
        TextView status = a.findViewById(R.id.tvDownloadStatus);
        waitFor(() -> a.getString(R.string.download_completed).contentEquals(status.getText()));
        File saved = new File(a.getExternalFilesDir("Download"), "ValmeRix/.ashoka-edicts");
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("edicts of Ashoka"));
        assertEquals("file://" + saved.getPath(), shadowOf(web).getLastLoadedUrl());

        // the copy is what the viewer shows the next time
        DocViewerActivity again = open(doc(1105));
        waitFor(() -> ("file://" + saved.getPath()).equals(shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl()));
    }

    @Test
    public void nextSkipsPaidItemsAndHandsOnTheExtras() {
        // Four entries at positions 0 to 3: a document, a video, a paid test and an unpaid test.
        // From position 0 the expected next is 1106 at position 3, so both 1103 and the paid 1107
        // are passed over.
        String list = "[{\"conId\":1105,\"type\":\"p\"},{\"conId\":1103,\"type\":\"v\"},"
                + "{\"conId\":1107,\"type\":\"t\",\"isPaid\":true},{\"conId\":1106,\"type\":\"t\",\"title\":\"Script\"}]";
        Intent intent = doc(1105).putExtra("isCalledFromCourse", true).putExtra("docsVideosList", list)
                .putExtra("position", 0).putExtra("hierarchy", "Ancient History").putExtra("bundleId", 3);
        DocViewerActivity a = open(intent);
        View next = a.findViewById(R.id.tvNext);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The started intent carries the chosen entry's id, its title and its list position 3,
        // plus hierarchy and bundleId handed on unchanged; the current viewer finishes.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(1106L, started.getLongExtra("conId", 0));
        assertEquals("Script", started.getStringExtra("cntTitle"));
        assertEquals(3, started.getIntExtra("position", 0));
        assertEquals("Ancient History", started.getStringExtra("hierarchy"));
        assertEquals(3, started.getIntExtra("bundleId", 0));
        assertTrue(a.isFinishing());

        // the last document of the list has no next
        DocViewerActivity last = open(doc(1106).putExtra("isCalledFromCourse", true)
                .putExtra("docsVideosList", list).putExtra("position", 3));
        assertEquals(View.GONE, last.findViewById(R.id.tvNext).getVisibility());
    }
}
