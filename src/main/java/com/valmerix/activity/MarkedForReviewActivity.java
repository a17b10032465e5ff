package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.humanities.R;

/**
 * The questions the user marked for review. Its callers hand it nothing, so it shows its title.
 */
public class MarkedForReviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marked_for_review);
        setTitle(R.string.marked_for_review);
    }
}
