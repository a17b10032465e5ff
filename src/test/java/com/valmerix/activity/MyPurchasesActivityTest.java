/*
 * Opens the purchases screens against the backend stub and checks what they show and which screen
 * a tap starts. Each test starts the stub and signs in first. waitFor comes from
 * PaymentBaseActivityTest: it polls the main looper and fails if the condition never holds.
 */
package com.valmerix.activity;

import static com.valmerix.activity.PaymentBaseActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;
import com.valmerix.ui.activities.PlanPurchaseHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My purchases: what to buy together and the plan history, from the server; renewing opens the plan page. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesActivityTest {
    /**
     * Runs before every test, so each one opens with the stub running and a session in place.
     */
    @Before
    public void signIn() {
        BackendStub.start();
        TestSession.signIn();
    }

    @Test
    public void showsWhatToBuyTogetherAndRenewsThroughThePlanPage() throws Exception {
        MyPurchasesActivity activity = Robolectric.buildActivity(MyPurchasesActivity.class).setup().get();
        // The main layout turns visible only once the server's answer is shown, so its visibility
        // signals that the two purchases and the buy-together block have been filled.
        waitFor(() -> activity.binding.llMainLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.purchaseList.size());
        assertEquals(View.VISIBLE, activity.binding.llBuyTogether.getVisibility());

        // Renew now starts the plan page directly, so the started intent can be read without
        // idling the looper.
        activity.binding.tvRenewNow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void planHistoryListsThePlansBought() throws Exception {
        PlanPurchaseHistoryActivity activity = Robolectric.buildActivity(PlanPurchaseHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvPlanHistory);
        // Waits on the adapter count first, because the count alone creates no views; the list is
        // then laid out by hand so that its first child exists to click.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View extend = list.getChildAt(0).findViewById(R.id.tvPurchaseExtend);
        extend.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The extend link on the single plan starts a screen with the plan's bundle id, 7. A 0
        // here would mean the extra was absent.
        assertEquals(7, next.getIntExtra("bundleId", 0));
    }
}
