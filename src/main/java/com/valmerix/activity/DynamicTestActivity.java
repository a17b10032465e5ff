package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.humanities.R;

/**
 * The test made up for a course or one of its chapters. It shows the name its caller hands it
 * ("name"; "courseId" and "subCourseId" say which) and tells the chapter list it has started.
 */
public class DynamicTestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("name"));
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dynamic_test_started"));
    }
}
