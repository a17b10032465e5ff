package com.valmerix.activity;

import android.view.View;

import com.valmerix.fragment.CoursesForTestFragment;
import com.valmerix.fragment.CoursesWithTestsResolver;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/**
 * Click handlers of two screens, told apart by which: 3 is the retry button of the courses-with-
 * tests list (loads it again).
 */
public class AnalysisClickListenerOne implements View.OnClickListener {
    private final CoursesForTestFragment fragment;
    private final int which;

    public AnalysisClickListenerOne(CoursesForTestFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 3) {
            fragment.binding.llNoDataView.getRoot().setVisibility(View.GONE);
            fragment.binding.lrShimmerLayout.setVisibility(View.VISIBLE);
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(fragment.userCacheManager.getToken(), "token");
            CommonParams commonParams = new CommonParams(builder);
            RestClient.getApiService().getCoursesWithTests(commonParams.getMap())
                    .enqueue(new CoursesWithTestsResolver(fragment, fragment.activity, commonParams.toString()));
        }
    }
}
