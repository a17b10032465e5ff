package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.humanities.R;

/**
 * The tests the user has not attempted yet. Its callers hand it nothing, so it shows its title.
 */
public class UnAttemptedTestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unattempted_test);
        setTitle(R.string.unattempted_tests);
    }
}
