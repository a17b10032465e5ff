package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.fragment.SimilarQuestionsFragment;
import com.valmerix.humanities.R;

/**
 * The search screen a "Search Answer" choice opens: the forum questions similar to the topic its
 * caller hands it (extra "query"), in SimilarQuestionsFragment.
 */
public class SearchResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("query", getIntent().getStringExtra("query"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flResults, SimilarQuestionsFragment.newInstance(args))
                    .commit();
        }
    }
}
