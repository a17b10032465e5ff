/*
 * Opens the badges screen with chosen counts and checks which tiers it marks as earned, and which
 * badge taps open a detail sheet.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.valmerix.humanities.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My badges: the counts handed over in the "dd" bundle pick the earned tiers; an earned badge opens its sheet. */
@RunWith(RobolectricTestRunner.class)
public class BadgesActivityTest {

    /**
     * Builds the screen through setup, so it is created, started and resumed, with the counts in
     * the dd bundle under totalDocs, totalTests and 3x.
     */
    private static BadgesActivity open(int docs, int tests, int threeX) {
        Bundle dd = new Bundle();
        dd.putInt("totalDocs", docs);
        dd.putInt("totalTests", tests);
        dd.putInt("3x", threeX);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BadgesActivity.class).putExtra("dd", dd);
        return Robolectric.buildActivity(BadgesActivity.class, intent).setup().get();
    }

    @Test
    public void showsEarnedTiersAndOpensTheSheetOfAnEarnedOne() {
        // 60 docs passes the 50 tier but not the 100 tier, so the 50 tier shows its count and the
        // 100 tier shows its progress. 5 tests keep the tests badge hidden, and 2 fills in the 3x
        // count.
        BadgesActivity activity = open(60, 5, 2);
        assertEquals("50", activity.binding.tvDocCount1.getText().toString());
        assertEquals(View.GONE, activity.binding.v50prgrssDoc.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.v100prgrssDoc.getVisibility());
        assertEquals(View.GONE, activity.binding.lrTestsbadge.getVisibility());
        assertEquals("2 times", activity.binding.tx3X.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.v5x.getVisibility());

        // With 60 docs the 100-docs badge is not earned, so its tap opens no dialog, while the
        // earned 10-docs badge opens its sheet.
        activity.binding.lr100DocsPrgrsbadge.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.binding.lr10DocsPrgrsbadge.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("10 Docs & Videos Viewed", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void withoutDocsOrTestsTheAchievementsAreHidden() {
        // With all counts at zero, the achievements title and the docs badge are hidden, but the
        // 3x count is still written.
        BadgesActivity activity = open(0, 0, 0);
        assertEquals(View.GONE, activity.binding.tvltsachvmntTitle.getVisibility());
        assertEquals(View.GONE, activity.binding.lrDocadge.getVisibility());
        assertEquals("0 times", activity.binding.tx3X.getText().toString());
    }
}
