package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import helper.shared.common.navigation.tests.TestLauncher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The tests of the user's courses that the user has not attempted yet
 * (Testing_UnAttemptedTestWithCourseIdWithObject); a row starts its test.
 */
public class UnAttemptedTestActivity extends BaseActivity {
    private ActivityListBinding binding;
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(R.string.unattempted_tests);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        loading = RestClient.getApiService().getUnAttemptedTestWithCourseId(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unAttempted -> showTests(unAttempted.getTests()), error -> {
                    binding.tvEmpty.setText(error.getMessage());
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                });
    }

    private void showTests(ArrayList<Test> tests) {
        ArrayList<Test> shown = tests == null ? new ArrayList<>() : tests;
        binding.tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new RecommendedTestsAdapter(this, shown,
                (position, view) -> TestLauncher.openTest(this, shown.get(position).getTestId(), "", shown.get(position).getTitle())));
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
