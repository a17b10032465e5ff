package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.datamodels.Test;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import helper.shared.common.navigation.tests.TestLauncher;

/**
 * The tests to attempt, opened from the Learn tab's get-started steps (handed nothing): the
 * recommended tests (GetRecommendations, as the streak screen lists them); a row starts its test.
 */
public class DynamicPopularTestActivity extends AppCompatActivity {
    private ActivityListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.attempt_a_test);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        RestClient.getApiService().getRecommendations(params.getMap())
                .enqueue(new ResponseResolver<StreakRecommendations>(this, true, "GetRecommendations", params.toString()) {
                    @Override
                    public void success(StreakRecommendations recommendations) {
                        showTests(recommendations.getTests());
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.tvEmpty.setText(error.getMessage());
                        binding.tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showTests(ArrayList<Test> tests) {
        ArrayList<Test> shown = tests == null ? new ArrayList<>() : tests;
        binding.tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new RecommendedTestsAdapter(this, shown,
                (position, view) -> TestLauncher.openTest(this, shown.get(position).getTestId(), "", shown.get(position).getTitle())));
    }
}
