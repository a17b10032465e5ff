package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

/**
 * Asks a user whose mobile number is not verified to share it after a payment: shows the message
 * the payment screen hands over ("header"), for a successful ("isSuccess") or a failed payment.
 */
public class PhoneVerifyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        TextView header = findViewById(R.id.tvHeader);
        header.setText(getIntent().getStringExtra("header"));
        findViewById(R.id.btnContinue).setOnClickListener(v -> finish());
    }
}
