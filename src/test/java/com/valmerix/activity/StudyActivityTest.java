package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Study history: the days studied are listed from the server, an item viewed now first; the offline broadcast shows the dialog that leads to downloads. */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Test
    public void listsTheStudyDaysAndOffersDownloadsWhenOffline() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        // an item of Political Science viewed now heads the history, before the seed's days of Ancient History
        Intent view = new Intent(ApplicationProvider.getApplicationContext(), ContentPageActivity.class)
                .putExtra("conId", 1202L).putExtra("contentType", "c");
        ContentPageActivity page = Robolectric.buildActivity(ContentPageActivity.class, view).setup().get();
        StreakDetailActivityNewTest.waitFor(() -> ((TextView) page.findViewById(R.id.tvTitle)).getText().length() > 0);
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class).setup().get();
        StreakDetailActivityNewTest.waitFor(() -> activity.binding.rvStudyHistory.getAdapter() != null);
        assertTrue(activity.binding.rvStudyHistory.getAdapter().getItemCount() >= 3);
        activity.binding.rvStudyHistory.measure(0, 0);
        activity.binding.rvStudyHistory.layout(0, 0, 1080, 1920);
        View row = activity.binding.rvStudyHistory.getChildAt(0);
        assertEquals("Political Science", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, activity.binding.shimmerStudy.shimmerContainer.getVisibility());

        // the app's own connectivity broadcast: false = the network was lost
        activity.sendBroadcast(new Intent("com.valmerix.CONNECTIVITY_CHANGE").putExtra("noConnectivity", false));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.offlineDialog.isShowing());
        android.app.Dialog first = activity.offlineDialog;
        activity.sendBroadcast(new Intent("com.valmerix.CONNECTIVITY_CHANGE").putExtra("noConnectivity", false));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // a second loss replaces the dialog instead of stacking another on it
        assertTrue(!first.isShowing() && activity.offlineDialog.isShowing());
        activity.offlineDialog.findViewById(R.id.tvViewDownloads).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineContentActivity.class.getName(), next.getComponent().getClassName());
    }
}
