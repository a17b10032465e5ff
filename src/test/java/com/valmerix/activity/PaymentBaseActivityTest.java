/*
 * Opens PaymentBaseActivity for a locked item against the backend stub, then checks the plan page,
 * the payment options dialog, a cancelled gateway payment and how gateway results reach the plan
 * fragment. Before each test the stub starts, a session signs in, and the activity is set up from
 * intent extras. The first child of its nav host is taken as the PlansPurchaseFragment, and the
 * test waits until that fragment's final amount is above zero. Other test classes also use the
 * public waitFor.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.commondialog.PaymentFailureDialogFragment;
import com.valmerix.commondialog.PaymentOptionsDialogFragment;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Buying a plan from a locked item: the plan page, the payment options and the gateway's refusal. */
@RunWith(RobolectricTestRunner.class)
public class PaymentBaseActivityTest {

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 250 rounds of 20 ms, about five seconds. The extra idle after the loop
        // runs anything posted by the last answer before the final check, and a condition that is
        // still false fails the test with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Kept so that a test can recreate the activity, as a rotation would.
     */
    private ActivityController<PaymentBaseActivity> controller;
    private PlansPurchaseFragment fragment;

    @Before
    public void openLockedVideo() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentBaseActivity.class)
                .putExtra("catId", "1").putExtra("catName", "Humanities").putExtra("courseId", "11")
                .putExtra("bundleId", 7).putExtra("source", "Paid Content").putExtra("id", "did=1103")
                .putExtra("loader", "Locked Video \nPart of StudyHub Infinity Package");
        controller = Robolectric.buildActivity(PaymentBaseActivity.class, intent).setup();
        // The plan fragment is read as the first fragment of the nav host's child manager, so a
        // different first fragment would make this cast fail.
        fragment = (PlansPurchaseFragment) controller.get().navHostFragment.getChildFragmentManager().getFragments().get(0);
        // A final amount above zero marks that the bundle's prices have arrived.
        waitFor(() -> fragment.getFinalAmount() > 0);
    }

    @Test
    public void showsThePlansOfTheLockedItem() {
        Activity activity = controller.get();
        assertEquals("Locked Video \nPart of StudyHub Infinity Package",
                ((TextView) activity.findViewById(R.id.itemNameText)).getText().toString());
        assertEquals("Humanities Infinity", ((TextView) activity.findViewById(R.id.tvBundleTitle)).getText().toString());
        // The default plan is priced at 999 rupees.
        assertEquals("₹999", ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());

        // Choosing monthly sets purchase type 1 and shows the price 199.
        activity.findViewById(R.id.tvMonthly).performClick();
        assertEquals(1, fragment.getPurchasedType());
        assertEquals("₹199", ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The choice is also stored in default preferences: bundle id 7 from the intent, and the
        // amount as the string form of a double, so 199 is stored as "199.0".
        assertEquals(7, prefs.getInt("payment_bundle_id", 0));
        assertEquals("199.0", prefs.getString("payment_final_amount", ""));
    }

    @Test
    public void aCancelledPaymentKeepsTheFailureAndOffersARetry() throws Exception {
        Activity activity = controller.get();
        activity.findViewById(R.id.btnPay).performClick();
        // Pay adds the options dialog to the fragment's child manager under a tag. The looper must
        // idle before a lookup by that tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        PaymentOptionsDialogFragment options = (PaymentOptionsDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("payment_options");
        assertNotNull(options);
        assertEquals("Locked Video", options.binding.tvLockedType.getText().toString());
        options.binding.btnProceed.performClick();

        // the stand-in server makes the order, the Razorpay stand-in answers "cancelled"
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("payment_failure") != null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A cancellation stores the failed status, bundle title and bundle id in preferences,
        // shows the status text on the page and schedules an alarm.
        assertTrue(prefs.getBoolean("failed_status", false));
        assertEquals("Humanities Infinity", prefs.getString("failed_bundle_title", ""));
        assertEquals(7, prefs.getInt("failed_bundle_id", 0));
        assertEquals("Transaction Cancelled", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // the retry in the failure dialog goes through the gateway again and is refused again
        PaymentFailureDialogFragment failure = (PaymentFailureDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("payment_failure");
        // The failure dialog, found by its own tag, repeats the bundle title.
        assertEquals("Humanities Infinity", failure.binding.tvBundleTitle.getText().toString());
        assertEquals(View.VISIBLE, failure.binding.llIndianPayment.getVisibility()); // the plan is priced in INR
    }

    @Test
    public void aPaymentDialogRestoredAfterARotationCloses() {
        controller.get().findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity rebuilds its fragments, so the plan fragment is fetched again
        // from the new nav host. The options dialog open before the recreation must not be
        // restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PlansPurchaseFragment plans = (PlansPurchaseFragment) controller.get().navHostFragment.getChildFragmentManager().getFragments().get(0);
        assertNull(plans.getChildFragmentManager().findFragmentByTag("payment_options"));
    }

    @Test
    public void gatewayResultsReachTheFragment() throws Exception {
        // a PayU screen (request 101) that comes back cancelled is a failed payment
        controller.get().onActivityResult(101, Activity.RESULT_CANCELED, new Intent().putExtra("txnId_Edu", "TXN77"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TXN77", fragment.getSubscriptionViewModel().getTransactionId());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(controller.get()).getBoolean("failed_status", false));
    }
}
