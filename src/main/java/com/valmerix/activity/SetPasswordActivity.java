/*
 * Checks two password fields on the device and sends the new password to the server. submit tests
 * the rules in a fixed order and shows only the first one that fails, in a dialog. It calls
 * changePassword only when all the rules pass. Success updates the stored user, broadcasts, shows
 * a toast, sets RESULT_OK and finishes; failure shows the server's message in a toast and keeps
 * the fields for another try.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.UserCacheManager;

/**
 * Sets a first password for an account that has none (signed in by phone or a social account).
 * On success the stored user is marked as having a password, "password_set" is broadcast and the
 * screen finishes with RESULT_OK.
 */
public class SetPasswordActivity extends BaseActivity {
    private EditText passwordEditText, confirmPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_set_password);
        TextView titleTextView = findViewById(R.id.tvTitle);
        titleTextView.setText(R.string.set_password);
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        passwordEditText = findViewById(R.id.etPassword);
        confirmPasswordEditText = findViewById(R.id.etConfirmPassword);
        // Both fields get the same filter, so they accept the same characters.
        passwordEditText.setFilters(new InputFilter[]{DisplayUtils.passwordFilter});
        confirmPasswordEditText.setFilters(new InputFilter[]{DisplayUtils.passwordFilter});
        findViewById(R.id.btnSetPassword).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both values are trimmed, so leading and trailing spaces neither count toward the length
        // nor get sent.
        String password = passwordEditText.getText().toString().trim();
        String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        // 0 stands for "no error", since a string resource id is never 0.
        int error = 0;
        if (password.isEmpty()) {
            error = R.string.please_enter_new_password;
        } else if (password.length() < 6) {
            error = R.string.must_be_greater_than_5_character;
        } else if (confirmPassword.isEmpty()) {
            error = R.string.please_re_enter_new_password;
        } else if (!password.equals(confirmPassword)) {
            error = R.string.password_mismatch;
        }
        if (error != 0) {
            // The dialog's callback is empty; tapping okay only closes it, and the fields keep
            // their text.
            CommonDialog.getInstance(this).showDialog(null, getString(error), getString(R.string.okay), true, () -> {
            });
            return;
        }
        final UserCacheManager userSession = new UserCacheManager(this);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("newPassword", password)
                .build();
        RestClient.getNewApiInterface().changePassword(commonParams.getMap()).enqueue(new ResponseResolver<String>(this, true, true, "ChangePassword", commonParams.toString()) {
            @Override
            public void success(String message) {
                UserData userData = userSession.getUserData();
                // With no stored user only the flag update is skipped; the broadcast, the result
                // and finish still happen.
                if (userData != null) {
                    userData.setPasswordSet(true);
                    userSession.storeUser(userData);
                }
                // LocalBroadcastManager delivers this only to receivers registered inside this
                // app.
                LocalBroadcastManager.getInstance(SetPasswordActivity.this).sendBroadcast(new Intent("password_set"));
                Toast.makeText(SetPasswordActivity.this, R.string.password_set_done, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells a caller that started this screen for a result that the password
                // is now set.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(APIError error) {
                Toast.makeText(SetPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
