package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.humanities.R;

/**
 * The result screen a submitted or attempted test opens: the test its caller names (extra
 * "quizName") and its result (QuizScoreFragment, handed the caller's extras).
 */
public class TestResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("quizName"));
        if (savedInstanceState == null) {
            QuizScoreFragment fragment = new QuizScoreFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flResult, fragment).commit();
        }
    }
}
