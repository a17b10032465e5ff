package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valmerix.fragment.SimilarQuestionsFragment;
import com.valmerix.humanities.R;

/**
 * The search of the Home screen: a query, and the forum questions like it (SimilarQuestionsFragment).
 */
public class SearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.search);
        EditText searchText = findViewById(R.id.etSearch);
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(searchText.getText().toString().trim());
            return true;
        });
    }

    private void search(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("query", query);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flResults, SimilarQuestionsFragment.newInstance(args))
                .commit();
    }
}
