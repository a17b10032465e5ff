/*
 * Handles a tap on a recommended test row. It logs an analytics event, then opens the test at that
 * position of the shared StreakRecommendations through TestLauncher, passing its id, an empty
 * string and its title.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.datamodels.Test;

import helper.shared.common.navigation.tests.TestLauncher;

public final class TestClickListener implements ItemClickListener {
    public final RecommendationsCallback parent;
    public final StreakRecommendations recommendations;
    public TestClickListener(RecommendationsCallback recommendationsCallback, StreakRecommendations recommendations) {
        parent =recommendationsCallback;
        this.recommendations=recommendations;
    }

    @Override
    public final void onItemClick(int pos, View v) {
        parent.detailActivity.analytics.logEvent("StreakScr_rec_tests_click", null);
        // pos indexes the tests list the adapter was built from.
        Test test = recommendations.getTests().get(pos);
        TestLauncher.openTest(parent.detailActivity, test.getTestId(), "", test.getTitle());
    }
}
