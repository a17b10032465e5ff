/*
 * Receives the recommendations response and fills the activity's two sections, recommended content
 * and recommended tests. Each section is shown with a vertical list only when its list is non-null
 * and non-empty, and hidden otherwise; a failed call hides both. The click listeners it creates
 * keep a reference back to this callback, which they use to reach the activity and the same
 * response object.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedContentAdapter;
import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class RecommendationsCallback extends ResponseResolver<StreakRecommendations> {

    /**
     * Activity whose binding and analytics both this callback and its click listeners use.
     */
    public final StreakDetailActivityNew detailActivity;

    public RecommendationsCallback(StreakDetailActivityNew streakDetailActivity, Activity activity, String log) {
        // log carries the string form of the request parameters built in fetchRecommendations.
        super(activity, false, "Recommendations", log);
        this.detailActivity=streakDetailActivity;
    }

    @Override
    public void success(StreakRecommendations recommendations) {
        if (recommendations.getContents() == null || recommendations.getContents().size() == 0) {
            detailActivity.binding.llRecommendedContent.setVisibility(View.GONE);
        } else {
            detailActivity.binding.llRecommendedContent.setVisibility(View.VISIBLE);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(detailActivity, 1, false);
            detailActivity.binding.rvRecommendedContent.setLayoutManager(layoutManager);
            // The listener gets the whole response, so a tapped position maps back into
            // getContents().
            RecommendedContentAdapter adapter = new RecommendedContentAdapter(detailActivity, recommendations.getContents(), new DocClickListener(this, recommendations));
            detailActivity.binding.rvRecommendedContent.setAdapter(adapter);
        }

        // Tests are checked on their own, so either section can be shown while the other is
        // hidden.
        if (recommendations.getTests() == null || recommendations.getTests().size() == 0) {
            detailActivity.binding.llRecommendedTests.setVisibility(View.GONE);
        } else {
            detailActivity.binding.llRecommendedTests.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(detailActivity, 1, false);
            detailActivity.binding.rvRecommendedTests.setLayoutManager(layoutManager);
            RecommendedTestsAdapter adapter = new RecommendedTestsAdapter(detailActivity, recommendations.getTests(), new TestClickListener(this, recommendations));
            detailActivity.binding.rvRecommendedTests.setAdapter(adapter);
        }
    }

    @Override
    public final void failure(APIError error) {
        detailActivity.binding.llRecommendedContent.setVisibility(View.GONE);
        detailActivity.binding.llRecommendedTests.setVisibility(View.GONE);
    }
}
