/*
 * Drives ScheduleCallBackActivity under Robolectric against BackendStub, which runs for the whole
 * class. The one test follows the flow from end to end. It builds the phone-entry screen from the
 * intent the activity started and submits a new number. It resumes the first screen to show that
 * number and waits for the purposes to load. Then it checks the closed form, the toast and the
 * event the backend recorded.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Request a call back: a number entered replaces the profile's, the purposes load, one is picked, the request is taken and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCallBackActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    /**
     * Polls up to 100 times, draining the main looper and sleeping 30 ms each round (about three
     * seconds), and returns quietly on timeout, so callers assert the condition themselves
     * afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    @Test
    public void pickPurposeAndRequest() throws Exception {
        TestSession.signIn();
        // The controller is kept so that this same instance can later be paused and resumed.
        ActivityController<ScheduleCallBackActivity> c = Robolectric.buildActivity(ScheduleCallBackActivity.class).setup();
        ScheduleCallBackActivity a = c.get();
        assertEquals("+91-9000000001", a.binding.tvPhoneNumber.getText().toString());
        a.binding.tvChange.performClick(); // Truecaller is never usable: the phone entry opens
        Intent entry = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneInputActivity.class.getName(), entry.getComponent().getClassName());
        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class, entry).setup().get();
        ((EditText) phone.findViewById(R.id.etPhone)).setText("9000000002");
        phone.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the number's broadcast arrives before the screen shows again
        // The pause and resume cycle is what brings the new number onto tvPhoneNumber, checked
        // next.
        c.pause().resume();
        assertEquals("+91-9000000002", a.binding.tvPhoneNumber.getText().toString());
        ListView purposes = a.findViewById(R.id.lvPurpose);
        waitFor(() -> purposes.getAdapter() != null);

        a.binding.btnCallBack.performClick(); // no purpose yet: the form stays
        // A selectedPurpose of 0 means nothing was picked, so no request went out.
        assertEquals(0, a.selectedPurpose);

        a.binding.rlPurpose.performClick();
        // Picking position 1 of the loaded list selects the purpose shown as "Subscription plans".
        purposes.performItemClick(null, 1, 1);
        assertEquals("Subscription plans", a.binding.tvPurpose.getText().toString());
        a.binding.btnCallBack.performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.call_back_requested), ShadowToast.getTextOfLatestToast());
        assertTrue(BackendStub.start().collection("events").contains("+91-9000000002"));
    }
}
