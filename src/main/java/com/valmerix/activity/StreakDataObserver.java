package com.valmerix.activity;

import com.valmerix.adapter.StudyHistoryAdapter;
import com.valmerix.datamodels.StreakData;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Receives the streak days of the loaded window and shows the study history with each day's
 * learning time; without them (an error) the history is shown alone.
 */
public final class StreakDataObserver implements Observer<ArrayList<StreakData>> {
    public final StudyActivity activity;

    public StreakDataObserver(StudyActivity studyActivity) {
        activity = studyActivity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(ArrayList<StreakData> streakDays) {
        show(streakDays);
    }

    @Override
    public final void onError(Throwable e) {
        show(new ArrayList<>());
    }

    @Override
    public final void onComplete() {
    }

    private void show(ArrayList<StreakData> streakDays) {
        activity.adapter = new StudyHistoryAdapter(activity, activity.studyItems, streakDays);
        activity.binding.rvStudyHistory.setAdapter(activity.adapter);
    }
}
