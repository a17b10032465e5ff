/*
 * Lets a signed-in user change their password by entering the old one and the new one twice, or
 * switch to the reset-by-email screen. onCreate sets up the fields and routes the back button, the
 * submit button and the email link to one onClick. On submit, onClick trims the three entries and
 * runs validatePasswords, which shows a dialog for the first rule broken. Only when all checks
 * pass does it send the old and new passwords with the cached session token; on success it shows
 * the server's message and closes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.UserCacheManager;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPasswordEditText, newPasswordEditText, confirmNewPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it acts before the layout is inflated.
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_change_password);
        TextView titleTextView = findViewById(R.id.tvTitle);
        // The title text is set but kept hidden, so no title shows over the transparent toolbar.
        titleTextView.setVisibility(View.GONE);
        titleTextView.setText(R.string.change_password);
        findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        TextView mChangePasswordEmail = findViewById(R.id.tvChangePasswordEmail);
        final ImageView ivBackButton = findViewById(R.id.ivBackButton);
        Button btnChangePassword = findViewById(R.id.btnChangePassword);
        oldPasswordEditText = findViewById(R.id.etOldPassword);
        newPasswordEditText = findViewById(R.id.etPassword);
        confirmNewPasswordEditText = findViewById(R.id.etConfirmPassword);
        // setFilters replaces any filters the layout gave these fields, so passwordFilter is the
        // only input filter on each of them.
        oldPasswordEditText.setFilters(new InputFilter[]{DisplayUtils.passwordFilter});
        newPasswordEditText.setFilters(new InputFilter[]{DisplayUtils.passwordFilter});
        confirmNewPasswordEditText.setFilters(new InputFilter[]{DisplayUtils.passwordFilter});
        // Set after inflation so all three fields use the default typeface, whatever their input
        // type would otherwise apply.
        oldPasswordEditText.setTypeface(Typeface.DEFAULT);
        newPasswordEditText.setTypeface(Typeface.DEFAULT);
        confirmNewPasswordEditText.setTypeface(Typeface.DEFAULT);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        mChangePasswordEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnChangePassword:
                // Because of trimming, surrounding spaces never count toward the length checks and
                // are never sent; "  abc12  " becomes "abc12", five characters, and fails the
                // minimum of six.
                String oldPassword = oldPasswordEditText.getText().toString().trim();
                String newPassword = newPasswordEditText.getText().toString().trim();
                String confirmNewPassword = confirmNewPasswordEditText.getText().toString().trim();
                boolean isValidated = validatePasswords(oldPassword, newPassword, confirmNewPassword);
                if (isValidated) {
                    UserCacheManager userSession = new UserCacheManager(this);
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("oldPassword", oldPassword)
                            .add("newPassword", newPassword)
                            .build();
                    // Only the old and new passwords are sent; the confirmation was already
                    // matched locally.
                    RestClient.getNewApiInterface().changePassword(commonParams.getMap()).enqueue(new ResponseResolver<String>(this, true, true, "ChangePassword", commonParams.toString()) {
                        @Override
                        public void success(String message) {
                            // Shows the server's own message text, then closes this screen.
                            Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            ChangePasswordActivity.this.finish();
                        }

                        @Override
                        public void failure(APIError error) {

                        }
                    });
                }
                break;

            case R.id.tvChangePasswordEmail:
                UserCacheManager userSession = new UserCacheManager(this);
                // Uses an empty email when no user data is cached, so the next screen still opens.
                final String email = userSession.getUserData() != null ? userSession.getUserData().getEmail() : "";
                final Intent intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("user_email", email);
                startActivity(intent);
                // Because this screen finishes here, Back from the reset screen skips it.
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one dialog and
     * returns false; true means every check passed. The old password only has to be non-empty,
     * while the new one and its confirmation must each be at least 6 characters long and equal.
     * Example: new "secret1" with confirm "secret2" passes every length check and fails only on
     * the mismatch.
     */
    private boolean validatePasswords(String oldPassword, String newPassword, String confirmNewPassword) {
        if (oldPassword.isEmpty()) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.please_enter_old_password),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        // The dialog only informs, so its retry callback does nothing.
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else if (newPassword.isEmpty()) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.please_enter_new_password),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else if (newPassword.length() < 6) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else if (confirmNewPassword.isEmpty()) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.please_re_enter_new_password),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else if (confirmNewPassword.length() < 6) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.must_be_greater_than_5_character),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else if (!newPassword.equals(confirmNewPassword)) {
            CommonDialog.getInstance(this).showDialog(null,
                    getString(R.string.password_mismatch),
                    getString(R.string.okay),
                    true,
                    new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });

            return false;
        } else {
            return true;
        }
    }
}
