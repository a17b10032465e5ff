package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.humanities.R;

/** The popular test of the user's category, opened from the Learn tab's get-started steps (handed nothing). */
public class DynamicPopularTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_page);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.attempt_a_test);
    }
}
