package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;

/**
 * The change / remove class screen. It shows the title its caller hands it
 * ("leaveCategoryActivityTitle"), or "Change your exam class" when none is given.
 */
public class LeaveCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_title_only);
        String title = getIntent().getStringExtra("leaveCategoryActivityTitle");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.change_your_exam_class) : title);
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
    }
}
