/*
 * Robolectric tests cover two drawer screens against one backend started for the class.
 * FeedbackActivity is opened with a title extra, posts the typed text and finishes, after which
 * the backend's feedback collection must hold that text. OfflineContentActivity lists the files in
 * the app's Download/ValmeRix folder.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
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

import java.io.File;

/** Home's drawer screens: a reported problem reaches the server; the downloads list shows what was saved. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void reportAProblem() throws Exception {
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FeedbackActivity.class)
                .putExtra("hide", true).putExtra("title", "Please describe the problem");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        assertEquals("Please describe the problem", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Videos stop half way");
        a.findViewById(R.id.btnSubmit).performClick();
        // Submission is asynchronous. The loop idles the main looper for up to about 3 seconds
        // until the activity finishes, which happens once the post is done.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(a.isFinishing());
        // BackendStub.start returns the running server here, and its feedback collection is
        // searched for the submitted text.
        assertTrue(BackendStub.start().collection("feedback").contains("Videos stop half way"));
    }

    @Test
    public void downloadsListTheSavedDocuments() throws Exception {
        File dir = new File(ApplicationProvider.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ValmeRix");
        dir.mkdirs();
        // An empty dot-prefixed file is enough; the list shows it with the leading dot removed, so
        // its single row reads harappan-cities.
        new File(dir, ".harappan-cities").createNewFile();
        OfflineContentActivity a = Robolectric.buildActivity(OfflineContentActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvDownloads);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("harappan-cities", list.getAdapter().getItem(0));
    }
}
