/*
 * Drives the gift-a-plan screen through its navigation graph under Robolectric. Before each test
 * it starts BackendStub, signs in, and opens the screen for one category. The test then fills the
 * recipient form and checks which destination the nav controller reaches. The passing path moves
 * from the details destination to the plans destination and waits until the plan fragment holds a
 * positive amount. It then taps pay and expects a payment-options child fragment and the
 * recipient's email in default preferences. The other test shows that bad input raises a toast and
 * leaves navigation on the details step.
 */
package com.valmerix.activity;

import static com.valmerix.activity.PaymentBaseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Gifting a plan in three steps: whom it is for, the plan, the payment. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfinityScreenTest {
    /**
     * Rebuilt by open() before every test, so tests share no screen instance.
     */
    private SubscriptionInfinityScreen screen;

    @Before
    public void open() {
        // Order matters: the backend and the session must be ready before setup() runs the
        // activity through its lifecycle.
        BackendStub.start();
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubscriptionInfinityScreen.class)
                .putExtra("catId", "1").putExtra("catName", "Humanities").putExtra("courseId", "0");
        screen = Robolectric.buildActivity(SubscriptionInfinityScreen.class, intent).setup().get();
    }

    /**
     * The nav host marks the fragment of the current destination as primary, which is how the test
     * reaches the plans fragment after navigating.
     */
    private Fragment current() {
        return screen.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Idling the main looper after the click lets any toast or navigation it posts finish before
     * the caller asserts.
     */
    private void enter(String name, String email, String phone) {
        ((EditText) screen.findViewById(R.id.etNameGift)).setText(name);
        ((EditText) screen.findViewById(R.id.etEmailGift)).setText(email);
        ((EditText) screen.findViewById(R.id.etPhoneGift)).setText(phone);
        screen.findViewById(R.id.tvProceedToPayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void giftsThePlanToTheEnteredPerson() throws Exception {
        assertEquals(R.id.addUserGiftingDetailsFragments, screen.navController.getCurrentDestination().getId());
        assertTrue(screen.binding.step1txt.getHeight() > 0 && screen.findViewById(R.id.etNameGift).getHeight() > 0);
        enter("Ravi Menon", "ravi@example.com", "9000000002");

        assertEquals(R.id.plansPurchaseFragment, screen.navController.getCurrentDestination().getId());
        PlansPurchaseFragment plans = (PlansPurchaseFragment) current();
        // The plan price arrives asynchronously, so the test polls for a positive amount instead
        // of asserting at once.
        waitFor(() -> plans.getFinalAmount() > 0);
        assertTrue(screen.binding.step1txt.isSelected());

        screen.findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(plans.getChildFragmentManager().findFragmentByTag("payment_options"));
        assertTrue(screen.binding.step3txt.isSelected());
        assertEquals("ravi@example.com", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString("payment_gift_email", ""));
    }

    @Test
    public void aWrongEmailOrNumberStaysOnTheDetails() {
        // The phone number here is valid, so only the email check can be the reason the toast
        // appears.
        enter("Ravi", "not-an-email", "9000000002");
        assertEquals("Please enter a valid e-mail address for gifting!", ShadowToast.getTextOfLatestToast());
        enter("Ravi", "ravi@example.com", "12345");
        // The expected toast text ends in a space and is compared exactly, so the space is part of
        // the message.
        assertEquals("Please use 10 digit mobile no.! ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.addUserGiftingDetailsFragments, screen.navController.getCurrentDestination().getId());
    }
}
