/*
 * Fills in the change-password form and checks how the screen reacts and what the backend stub
 * stores for the account. It also checks the link that sends the user to the reset screen.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Change password: a short new password is refused on the spot; a valid one is changed on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void changesThePasswordOnceTheFieldsAreValid() throws Exception {
        TestSession.signIn();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etOldPassword)).setText("learn123");
        ((EditText) a.findViewById(R.id.etPassword)).setText("abc");
        ((EditText) a.findViewById(R.id.etConfirmPassword)).setText("abc");
        // The new password abc has only 3 characters, so the screen shows the length alert and the
        // stored password stays learn123.
        a.findViewById(R.id.btnChangePassword).performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.must_be_greater_than_5_character), shadowOf(refused).getMessage().toString());
        // BackendStub.start() is used here for the stub it returns, whose account collection is
        // expected to hold the stored password.
        assertTrue(BackendStub.start().collection("account").contains("learn123"));

        ((EditText) a.findViewById(R.id.etPassword)).setText("newpass7");
        ((EditText) a.findViewById(R.id.etConfirmPassword)).setText("newpass7");
        // newpass7 has 8 characters and matches its confirmation, so the change goes to the
        // server. The screen finishes once the change succeeds, and the loop waits up to 150
        // rounds of 30 ms for that.
        a.findViewById(R.id.btnChangePassword).performClick();
        for (int i = 0; i < 150 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(a.isFinishing());
        assertTrue(BackendStub.start().collection("account").contains("newpass7"));
    }

    @Test
    public void theEmailLinkOpensTheResetWithMyEmail() {
        TestSession.signIn();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        a.findViewById(R.id.tvChangePasswordEmail).performClick();
        // The email link starts ForgotPasswordActivity with the signed-in user's email in
        // user_email.
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("asha@example.com", reset.getStringExtra("user_email"));
    }
}
