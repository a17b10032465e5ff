package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valmerix.humanities.R;

/**
 * What to know before a test; Start opens the test with everything this screen was handed (quiz id
 * or guid, course, chapter, the content list and position it came from).
 */
public class TestInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instructions);
        findViewById(R.id.btnStartTest).setOnClickListener(v -> {
            Intent intent = new Intent(this, TestActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        });
    }
}
