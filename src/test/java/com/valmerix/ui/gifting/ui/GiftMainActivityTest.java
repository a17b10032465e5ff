/*
 * Robolectric test of GiftMainActivity against BackendStub, using PaymentBaseActivityTest's
 * waitFor. After sign-in it waits until the activity holds bundle id "7" from the server. It then
 * checks that the nav host starts at the explain-process destination and that the OK button moves
 * it on to the gift details destination.
 */
package com.valmerix.ui.gifting.ui;

import static com.valmerix.activity.PaymentBaseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gift screen: the plan to gift comes from the server, then how gifting works, then whom it is for. */
@RunWith(RobolectricTestRunner.class)
public class GiftMainActivityTest {
    @Test
    public void loadsTheGiftPlanAndWalksThroughTheSteps() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        GiftMainActivity activity = Robolectric.buildActivity(GiftMainActivity.class).setup().get();
        waitFor(() -> activity.getBundleId().equals("7"));
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainerView)).getNavController();
        assertEquals(R.id.explainProcessFragments, nav.getCurrentDestination().getId());
        activity.findViewById(R.id.okButton).performClick();
        // Idling runs anything the click posted before the current destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.addUserGiftingDetailsFragments, nav.getCurrentDestination().getId());
    }
}
