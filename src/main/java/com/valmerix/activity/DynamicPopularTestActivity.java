/*
 * Fills a list screen, titled with the attempt-a-test string, with the recommended tests fetched
 * from the server. onCreate lays out the list through ListScreen and builds the request parameters
 * from the cached user token and the API key. It then enqueues getRecommendations. The anonymous
 * ResponseResolver hands the returned tests back to ListScreen or writes the error message into
 * the same binding.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/**
 * The tests to attempt, opened from the Learn tab's get-started steps (handed nothing): the
 * recommended tests (GetRecommendations, as the streak screen lists them); a row starts its test.
 */
public class DynamicPopularTestActivity extends AppCompatActivity {
    /**
     * Kept in a field because the callbacks run after onCreate has returned and must reach the
     * same views ListScreen.show created.
     */
    private ActivityListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreen.show(this, getString(R.string.attempt_a_test));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        // The call is enqueued without keeping a handle to it, so nothing here cancels it when the
        // screen closes.
        RestClient.getApiService().getRecommendations(params.getMap())
                .enqueue(new ResponseResolver<StreakRecommendations>(this, true, "GetRecommendations", params.toString()) {
                    @Override
                    public void success(StreakRecommendations recommendations) {
                        ListScreen.showTests(DynamicPopularTestActivity.this, binding, recommendations.getTests());
                    }

                    @Override
                    public void failure(APIError error) {
                        // The error text replaces the list in the same binding, and no retry is
                        // offered.
                        ListScreen.showError(binding, error.getMessage());
                    }
                });
    }
}
