/*
 * Signs in, seeds a failed payment in the default preferences, opens MyPurchasesActivityK and
 * waits until its main layout becomes visible. The screen must then show one purchased plan and
 * one course category from the server, the failed payment, and an extend button leading to
 * payment.
 */
package com.valmerix.ui.activities;

import static com.valmerix.activity.PaymentBaseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.databinding.ActivityMyPurchaseNewBinding;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My purchases: the plans bought, from the server, a failed payment to retry, and extending a plan. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesActivityKTest {
    @Test
    public void showsThePurchasesAndAFailedPaymentAndExtends() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        // Written before the activity is built so it can read them while starting; apply updates
        // the in-memory preferences at once.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("failed_status", true).putString("failed_bundle_title", "Package Humanities")
                .putString("failed_final_amount", "999").apply();
        MyPurchasesActivityK activity = Robolectric.buildActivity(MyPurchasesActivityK.class).setup().get();
        ActivityMyPurchaseNewBinding binding = (ActivityMyPurchaseNewBinding) activity.getBinding();
        waitFor(() -> binding.llMainLayoutNew.getVisibility() == View.VISIBLE);

        assertEquals(1, binding.recyclerViewNewPurchase.getAdapter().getItemCount());
        assertEquals(1, binding.rvCourseCategories.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.purchasedFailed.getVisibility());
        // The title combines a fixed prefix with the failed bundle title seeded above.
        assertEquals("Humanities Infinity Package Humanities", binding.purchaseTitle.getText().toString());

        binding.tvExtend.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        // Extend must open PaymentBaseActivity carrying the purchased bundle's id, 7.
        assertEquals(7, next.getIntExtra("bundleId", 0));
    }
}
