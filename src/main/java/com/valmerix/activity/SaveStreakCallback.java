/*
 * Handles the reply to the streak-save request by posting a reload of recommendations, stats and
 * leaderboard to the UI thread, whether the save succeeded or failed.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.SaveStreakResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveStreakCallback extends ResponseResolver<SaveStreakResponse> {

    public final StreakDetailActivityNew detailActivity;

    public SaveStreakCallback(StreakDetailActivityNew streakDetailActivity, Activity activity, String params) {
        // params is the request parameter string from saveStreakData2.
        super(activity, false, false, "SaveStreakData", params);
        detailActivity=streakDetailActivity;
    }

    @Override
    public void success(SaveStreakResponse response) {
        detailActivity.runOnUiThread(new OnSaveSuccessRunnable(this));
    }

    @Override
    public final void failure(APIError error) {
        detailActivity.runOnUiThread(new OnSaveFailureRunnable(this));
    }
}
