package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.util.UserCacheManager;

/**
 * Phone number entry (Truecaller is never usable here). A valid number is broadcast as
 * "user_data_updated" with "phone_number", kept on the stored user and returned as the result's data.
 */
public class PhoneInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_input);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.enter_phone_number);
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        final EditText etPhone = findViewById(R.id.etPhone);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (!Patterns.PHONE.matcher(phone).matches()) {
                etPhone.setError(getString(R.string.error_phone_number_field_empty));
                return;
            }
            // Kept on the stored user, where the screens that asked for it read the number.
            UserCacheManager cache = new UserCacheManager(this);
            UserData user = cache.getUserData();
            if (user != null) {
                user.setPhoneNumber(phone);
                cache.storeUser(user);
            }
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("user_data_updated").putExtra("phone_number", phone));
            setResult(RESULT_OK, new Intent().setData(Uri.parse(phone)));
            finish();
        });
    }
}
