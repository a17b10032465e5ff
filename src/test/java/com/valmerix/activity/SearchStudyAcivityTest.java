/*
 * Checks SearchStudyAcivity's length rule and results against BackendStub: a three-letter query
 * only toasts and leaves lastQuery empty, while a five-letter one fills the results list. It
 * reuses StreakDetailActivityNewTest.waitFor to wait for the adapter that arrives after the search
 * answers.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search study material: a query of four or more characters lists the study days found; a shorter one asks for more. */
@RunWith(RobolectricTestRunner.class)
public class SearchStudyAcivityTest {

    @Test
    public void aQueryListsTheStudyDaysFound() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        SearchStudyAcivity activity = Robolectric.buildActivity(SearchStudyAcivity.class).setup().get();

        // Three characters, one short of the minimum of four.
        activity.binding.searchEditText.setText("Ind");
        activity.binding.searchButton.performClick();
        assertEquals("Please enter atleast four character.", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.lastQuery);

        activity.binding.searchEditText.setText("Indus");
        activity.binding.searchButton.performClick();
        StreakDetailActivityNewTest.waitFor(() -> activity.binding.recyclerView.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.binding.resultsLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.noResultsLayout.getVisibility());
        // The search for Indus finds a single study day.
        assertEquals(1, activity.binding.recyclerView.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView at 1080 by 1920 makes it bind its rows,
        // without which getChildAt(0) would find nothing.
        activity.binding.recyclerView.measure(0, 0);
        activity.binding.recyclerView.layout(0, 0, 1080, 1920);
        View row = activity.binding.recyclerView.getChildAt(0);
        assertEquals("Ancient History", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }
}
