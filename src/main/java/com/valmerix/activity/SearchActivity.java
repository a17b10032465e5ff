/*
 * Runs a search when the keyboard's search action is pressed. The trimmed query goes to search,
 * which skips blank queries and calls the server through RxJava on the io scheduler. Back on the
 * main thread, it turns the reply into result rows and sets a new SearchResultAdapter, replacing
 * the previous results. An error shows a short toast and leaves the earlier results in place.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.adapter.SearchResultAdapter;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The search of the Home screen: a query, and the chapters, content and tests of the courses that
 * match it (SearchResultAdapter).
 */
public class SearchActivity extends BaseActivity {
    public RecyclerView rvResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.search);
        rvResults = findViewById(R.id.rvResults);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        EditText searchText = findViewById(R.id.etSearch);
        searchText.setOnEditorActionListener((view, actionId, event) -> {
            // Any other editor action returns false, so the view's default handling still applies.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(searchText.getText().toString().trim());
            // Returning true consumes the search action after the query is started.
            return true;
        });
    }

    private void search(String query) {
        // A blank query sends nothing and keeps the results already on screen.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", new UserCacheManager(this).getToken())
                .add("SearchString", query)
                .build();
        // The call is untyped: its reply is read as the list of result rows.
        RestClient.getRxApi().searchSubCourseAndContent(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    Gson gson = new Gson();
                    // Writing the reply to a JSON tree and reading it back with the TypeToken
                    // gives typed CourseActivitySearchResult rows, whatever object types the reply
                    // was first parsed into.
                    ArrayList<CourseActivitySearchResult> results = gson.fromJson(gson.toJsonTree(reply),
                            new TypeToken<ArrayList<CourseActivitySearchResult>>() {}.getType());
                    rvResults.setAdapter(new SearchResultAdapter(this, results));
                }, error -> Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show());
    }
}
