/*
 * Builds the shared list screen and asks the API for the user's unattempted tests, sending the
 * cached token and the key as parameters. The result or the error message goes to ListScreen. The
 * request runs on the IO scheduler and reports on the main thread, and its Disposable is kept so
 * onDestroy can cut it off.
 */
package com.valmerix.activity;

import android.os.Bundle;

import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The tests of the user's courses that the user has not attempted yet
 * (Testing_UnAttemptedTestWithCourseIdWithObject); a row starts its test.
 */
public class UnAttemptedTestActivity extends BaseActivity {
    /**
     * Kept from ListScreen.show so both callbacks fill the same screen.
     */
    private ActivityListBinding binding;
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreen.show(this, getString(R.string.unattempted_tests));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        // Both lambdas capture this activity and its binding.
        loading = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unAttempted -> ListScreen.showTests(this, binding, unAttempted.getTests()), error -> ListScreen.showError(binding, error.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy drops a response still in flight, so neither callback
        // runs on a finished screen.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
