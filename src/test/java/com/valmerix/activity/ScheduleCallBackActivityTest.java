package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

/** Request a call back: the purposes load, one is picked, the request is taken and the form closes. */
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    @Test
    public void pickPurposeAndRequest() throws Exception {
        TestSession.signIn();
        ScheduleCallBackActivity a = Robolectric.buildActivity(ScheduleCallBackActivity.class).setup().get();
        assertEquals("+91-9000000001", a.binding.tvPhoneNumber.getText().toString());
        a.binding.tvChange.performClick(); // Truecaller is never usable: the phone entry opens
        assertEquals(PhoneInputActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ListView purposes = a.findViewById(R.id.lvPurpose);
        waitFor(() -> purposes.getAdapter() != null);

        a.binding.btnCallBack.performClick(); // no purpose yet: the form stays
        assertEquals(0, a.selectedPurpose);

        a.binding.rlPurpose.performClick();
        purposes.performItemClick(null, 1, 1);
        assertEquals("Subscription plans", a.binding.tvPurpose.getText().toString());
        a.binding.btnCallBack.performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.call_back_requested), ShadowToast.getTextOfLatestToast());
    }
}
