/*
 * Opens CongratulationScreenActivity, checks its title text, and expects the continue button to
 * finish it.
 */
package com.valmerix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Congratulations screen: it shows its message and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class CongratulationScreenActivityTest {
    @Test
    public void showsTheMessageAndCloses() {
        CongratulationScreenActivity activity = Robolectric.buildActivity(CongratulationScreenActivity.class).setup().get();
        assertEquals("Congratulations", activity.getBinding().tvCongratulations.getText().toString());
        activity.getBinding().btnContinue.performClick();
        assertTrue(activity.isFinishing());
    }
}
