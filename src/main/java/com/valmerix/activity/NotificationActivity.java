package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.valmerix.humanities.R;

/** The notifications page; opening it counts as having seen them (HomeActivity's badge reads the flag). */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification_viewed", true).apply();
    }
}
