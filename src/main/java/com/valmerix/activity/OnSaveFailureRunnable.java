/*
 * Runs on the UI thread after a failed streak save and reloads recommendations, learning stats and
 * the leaderboard on the owning activity, the same as the success path.
 */
package com.valmerix.activity;

public final class OnSaveFailureRunnable implements Runnable {
    public final SaveStreakCallback parentCallback;

    public OnSaveFailureRunnable(SaveStreakCallback saveStreakCallback) {
        parentCallback=saveStreakCallback;
    }

    @Override
    public final void run() {
        parentCallback.detailActivity.fetchRecommendations();
        parentCallback.detailActivity.fetchLearningStats();
        parentCallback.detailActivity.fetchLeaderboard();
    }
}
