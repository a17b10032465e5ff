/*
 * Opens the plan page with a fixed category intent and checks three things. It checks the two
 * prices once the server answers and the price shown on the pay button for whichever plan is
 * selected. It checks that a payment launched for result and returned as cancelled turns into a
 * failure panel, saved failure preferences and a scheduled alarm. It checks that a URL delivered
 * as intent data opens the success or failure panel directly. Every test signs in against
 * BackendStub first and polls with PaymentBaseActivityTest.waitFor wherever the page waits on the
 * network.
 */
package com.valmerix.activity;

import static com.valmerix.activity.PaymentBaseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.payu.payuui.Activity.PaymentsActivity;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The plan page: prices from the server, paying (refused by the stand-in) and the web return link. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPaymentActivityTest {
    /**
     * One intent is shared by all tests; the web-return test copies it and adds data, leaving this
     * one untouched.
     */
    private final Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubscriptionPaymentActivity.class)
            .putExtra("catId", "1").putExtra("catName", "Humanities").putExtra("courseId", "0")
            .putExtra("source", "Home Screen");

    @Before
    public void signIn() {
        BackendStub.start();
        TestSession.signIn();
    }

    /**
     * Reads a TextView's text as a String so the price and transaction-id assertions stay short.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlansAndAPaymentThatComesBackCancelledFails() throws Exception {
        Activity activity = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        // Prices load asynchronously, so the test waits for the annual price to appear before
        // reading anything else.
        waitFor(() -> text(activity, R.id.tvAnnualPrice).equals("₹999"));
        assertEquals("₹199", text(activity, R.id.tvMonthlyPrice));
        // Annual starts selected, so the pay button shows the annual price until the user picks
        // monthly.
        assertTrue(activity.findViewById(R.id.llAnnual).isSelected());
        assertEquals("₹999", text(activity, R.id.tvPayNow));

        // Selecting monthly switches the pay button to ₹199.
        activity.findViewById(R.id.llMonthly).performClick();
        assertEquals("₹199", text(activity, R.id.tvPayNow));
        activity.findViewById(R.id.cvProceedToPay).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The payment screen is started for a result, so the test takes the recorded request and
        // checks its class, request code and amount. The amount, 199.0 as a double, is the monthly
        // price just selected.
        ShadowActivity.IntentForResult payment = shadow.getNextStartedActivityForResult();
        assertEquals(PaymentsActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals(100, payment.requestCode);
        assertEquals(199.0, payment.intent.getDoubleExtra("amount", 0), 0.0);

        // receiveResult feeds onActivityResult with RESULT_CANCELED and a txnId extra, and that
        // txnId is what the failure panel then shows.
        shadow.receiveResult(payment.intent, Activity.RESULT_CANCELED, new Intent().putExtra("txnId", "TXN5"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paymentFailure).getVisibility());
        assertEquals("Transaction Id: TXN5", text(activity, R.id.tvFailureTxnId));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("failed_status", false));
        // The amount is saved as the string form of the double, so 199 is stored as "199.0".
        assertEquals("199.0", PreferenceManager.getDefaultSharedPreferences(activity).getString("failed_final_amount", ""));
        // Only the presence of a scheduled alarm is checked, not its time or target.
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void theSeedsCouponTakesItsAmountOffTheAnnualPlan() throws Exception {
        Activity activity = Robolectric.buildActivity(SubscriptionPaymentActivity.class, intent).setup().get();
        waitFor(() -> text(activity, R.id.tvAnnualPrice).equals("₹999"));
        activity.findViewById(R.id.tvApplyReferral).performClick();
        // The coupon dialog is the most recently shown dialog, which is why it is reached through
        // ShadowDialog.
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.etCoupon)).setText("hist20");
        coupon.findViewById(R.id.tvApplyCoupon).performClick();
        // The annual price drops from ₹999 to ₹799, a reduction of 200, while the monthly price
        // stays ₹199.
        waitFor(() -> text(activity, R.id.tvAnnualPrice).equals("₹799"));
        assertEquals("₹199", text(activity, R.id.tvMonthlyPrice));
    }

    @Test
    public void theWebReturnLinkShowsTheTransaction() {
        // Here the transaction id is the fourth path segment and the amount the sixth. The failure
        // link below puts the id in the second segment, so the two shapes differ.
        Intent back = new Intent(intent).setData(Uri.parse("https://example.com/success/x/y/TXN9/z/499"));
        Activity activity = Robolectric.buildActivity(SubscriptionPaymentActivity.class, back).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paymentSuccess).getVisibility());
        assertEquals("Transaction Id: TXN9", text(activity, R.id.tvSuccessTxnId));
        assertEquals("Amount: ₹499", text(activity, R.id.tvSuccessAmount));

        // The failure flag is saved for a web return too, even though no payment screen was ever
        // started.
        Intent failed = new Intent(intent).setData(Uri.parse("https://example.com/failure/TXN8/y/299"));
        Activity failure = Robolectric.buildActivity(SubscriptionPaymentActivity.class, failed).setup().get();
        assertEquals(View.VISIBLE, failure.findViewById(R.id.paymentFailure).getVisibility());
        assertEquals("Transaction Id: TXN8", text(failure, R.id.tvFailureTxnId));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(failure).getBoolean("failed_status", false));
    }
}
