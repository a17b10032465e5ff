package com.valmerix.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next (earlier) window of study history when the list is scrolled to its end, while the
 * server reports more and no load is running (the small progress bar shows a running load).
 */
public final class StudyListListener extends RecyclerView.OnScrollListener {
    public final StudyActivity activity;

    public StudyListListener(StudyActivity studyActivity) {
        activity = studyActivity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || recyclerView.canScrollVertically(1) || !activity.hasMorePages
                || activity.binding.progressbarsmallnew.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
        activity.loadPage(StudyActivity.INITIAL_PAGE_INDEX, 0);
    }
}
