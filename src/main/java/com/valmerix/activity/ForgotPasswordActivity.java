/*
 * Sets up the reset-password screen. After AppUtils.setupActivity it sets the title and shows the
 * email passed in "user_email". It also shows the back button, which finishes the screen. No
 * request is sent here.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;

/**
 * The password reset screen. It shows the account's email its caller hands it ("user_email").
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_forgot_password);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.reset_password);
        TextView tvEmail = findViewById(R.id.tvEmail);
        // A missing extra yields null, and TextView.setText(null) shows an empty field.
        tvEmail.setText(getIntent().getStringExtra("user_email"));
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
    }
}
