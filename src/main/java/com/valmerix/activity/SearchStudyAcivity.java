/*
 * Study search screen where the back button closes it, and the search button or the keyboard's
 * search action checks the trimmed query and passes it to performSearch. performSearch records the
 * query, shows the progress bar and builds request parameters with the cached token. It then
 * subscribes to the REST call on an IO thread and observes it on the main thread. onNext refills
 * searchResults, and onComplete or onError chooses which of the results, initial or no-results
 * layouts is shown. The running subscription is kept in searchDisposable so a newer search or
 * onDestroy can dispose it.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.StudyHistoryAdapter;
import com.valmerix.databinding.SearchStudyBinding;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class SearchStudyAcivity extends AppCompatActivity {
    public SearchStudyBinding binding;
    public UserCacheManager cacheManager;
    /**
     * Filled by onNext and handed to the adapter in onComplete; it is cleared on each response, so
     * results never pile up across searches.
     */
    public ArrayList searchResults;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Last query sent. A repeat of it, ignoring case, is skipped, so "Heart" after "heart" does
     * nothing. It starts empty, so the first valid query always passes.
     */
    public String lastQuery = "";
    /**
     * Subscription of the running search, replaced in onSubscribe and disposed in onDestroy so no
     * callbacks reach the views after the activity is gone.
     */
    private Disposable searchDisposable;

    @Override
    protected void onDestroy() {
        // Null when the screen closes before any search was started.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = SearchStudyBinding.inflate(getLayoutInflater());
        setContentView((LinearLayout) this.binding.rootLayout);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String str = CommonUtil.categoryId;

        CommonUtil.Companion.applyStatusBarStyle(this);

        this.cacheManager = new UserCacheManager(this);
        this.searchResults = new ArrayList();

        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this, 1, false));

        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchStudyAcivity.this.finish();
            }
        });

        this.binding.searchButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String trim = ((EditText) SearchStudyAcivity.this.binding.searchEditText).getText().toString().trim();

                // Length over 3 already implies non-empty. A three-letter query such as "abc"
                // shows the toast, while a repeat of lastQuery falls through both branches
                // silently.
                if (!trim.isEmpty() && trim.length() > 3 && !SearchStudyAcivity.this.lastQuery.equalsIgnoreCase(trim)) {
                    SearchStudyAcivity.this.performSearch(trim);
                } else if (trim.length() < 4) {
                    Toast.makeText(SearchStudyAcivity.this, "Please enter atleast four character.", 0).show();
                }
            }
        });



        ((EditText)binding.searchEditText).addTextChangedListener(new SearchQueryWatcher());
        ((EditText)binding.searchEditText).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
                // The second argument carries the editor action id; returning false for other
                // actions leaves their default handling in place.
                if (keyCode != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }

                String trim = ((EditText) SearchStudyAcivity.this.binding.searchEditText).getText().toString().trim();
                if (!trim.isEmpty() && trim.length() > 3 && !SearchStudyAcivity.this.lastQuery.equalsIgnoreCase(trim)) {
                    SearchStudyAcivity.this.performSearch(trim);
                } else if (trim.length() < 4) {
                    Toast.makeText(SearchStudyAcivity.this, "Please enter atleast four characters.", 0).show();
                }

                // The search action is consumed even when validation rejects the query.
                return true;
            }
        });
    }

    public final void performSearch(final String query) {
        // Set before the request, so after a failed search the same text is ignored until it
        // changes.
        lastQuery = query;

        ((ProgressBar) binding.progressBar).setIndeterminate(true);
        ((RelativeLayout) binding.resultsLayout).setVisibility(View.VISIBLE);
        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(cacheManager.getToken(), "token");
        builder.add(query, "searchData");
        CommonParams params = new CommonParams(builder);

        // The call runs on the IO scheduler and its callbacks run on the main thread, which the
        // view changes inside them require.
        RestClient.getApiInterface().getStudySearhResult(params.getParams()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void onSubscribe(Disposable d) {
                // Disposing the older subscription stops a slower, earlier response from
                // overwriting the results of this query.
                if (searchDisposable != null) {
                    searchDisposable.dispose();
                }
                searchDisposable = d;
            }

            public void onNext(Object o) {
                StudySearchResponse response = (StudySearchResponse) o;
                searchResults.clear();
                // A null response or an empty result list leaves searchResults empty, which
                // onComplete turns into the no-results view.
                if (response != null && response.getResults().size() != 0) {
                    searchResults.addAll(response.getResults());
                }
            }

            // Hides the keyboard and shows the no-results layout. When nothing has focus, a new
            // unattached View supplies the window token so the call does not dereference null.
            // searchResults from an earlier search is not cleared here; only its layout is hidden.
            public void onError(Throwable e) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getCurrentFocus() == null ? new View(SearchStudyAcivity.this) : getCurrentFocus()).getWindowToken(), 0);
                ((ProgressBar) binding.progressBar).setIndeterminate(false);
                ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
                ((RelativeLayout) binding.resultsLayout).setVisibility(View.GONE);
                ((LinearLayout) binding.initialLayout).setVisibility(View.GONE);
                ((LinearLayout) binding.noResultsLayout).setVisibility(View.VISIBLE);
            }

            // Runs after onNext. It hides the keyboard the same way as onError.
            public void onComplete() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((getCurrentFocus() == null ? new View(SearchStudyAcivity.this) : getCurrentFocus()).getWindowToken(), 0);
                // Non-empty results get a new adapter over the shared list plus an empty second
                // list. Otherwise the no-results layout is shown. Either way the progress bar is
                // stopped afterwards.
                if (searchResults.size() != 0) {
                    ((RelativeLayout) binding.resultsLayout).setVisibility(View.VISIBLE);
                    ((LinearLayout) binding.initialLayout).setVisibility(View.GONE);
                    ((LinearLayout) binding.noResultsLayout).setVisibility(View.GONE);
                    ((RecyclerView) binding.recyclerView).setAdapter(new StudyHistoryAdapter(SearchStudyAcivity.this, searchResults, new ArrayList<>()));
                } else {
                    ((RelativeLayout) binding.resultsLayout).setVisibility(View.GONE);
                    ((LinearLayout) binding.initialLayout).setVisibility(View.GONE);
                    ((LinearLayout) binding.noResultsLayout).setVisibility(View.VISIBLE);
                }

                ((ProgressBar) binding.progressBar).setIndeterminate(false);
                ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
            }
        });
    }
}
