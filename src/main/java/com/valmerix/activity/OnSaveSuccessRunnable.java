/*
 * Runs on the UI thread after a successful streak save and starts the recommendations,
 * learning-stats and leaderboard loads once the local streak row has been written.
 */
package com.valmerix.activity;

public final class OnSaveSuccessRunnable implements Runnable {
    public final SaveStreakCallback parentCallback;

    public OnSaveSuccessRunnable(SaveStreakCallback saveStreakCallback) {
        parentCallback=saveStreakCallback;
    }

    @Override
    public final void run() {
        parentCallback.detailActivity.fetchRecommendations();
        parentCallback.detailActivity.fetchLearningStats();
        parentCallback.detailActivity.fetchLeaderboard();
    }
}
