package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

/** The help page; opened at the topic the caller names in the "key" extra. */
public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        String key = getIntent().getStringExtra("key");
        if (key != null) ((TextView) findViewById(R.id.tvTitle)).setText(key);
    }
}
