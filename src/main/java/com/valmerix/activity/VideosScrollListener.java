/*
 * Pages the chapter list on scroll. Once the user scrolls down to the last row, it sets the
 * fragment's loading flag, shows the footer progress and fetches the chapters after the last one
 * held.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseChapter;

/**
 * Near the end of the chapters, the next page (after the last chapter) is loaded while there is
 * more.
 */
public final class VideosScrollListener extends RecyclerView.OnScrollListener {
    private final AllVediosOfCourses fragment;

    public VideosScrollListener(AllVediosOfCourses fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // An upward scroll, a fetch in progress, no further pages or an empty list all stop here.
        // For example, with 12 rows the fetch starts only once row 11 is the last visible.
        if (dy <= 0 || fragment.loading || !fragment.hasMoreItems || fragment.chapters.isEmpty()
                || fragment.videoLayoutManager.findLastVisibleItemPosition() < recyclerView.getAdapter().getItemCount() - 1) {
            return;
        }
        // Set before fetching so further scroll events in the meantime skip the request.
        fragment.loading = true;
        fragment.binding.loadMoreProgress.setVisibility(View.VISIBLE);
        CourseChapter last = fragment.chapters.get(fragment.chapters.size() - 1);
        fragment.lastChapterId = last.getChapterId();
        fragment.fetchVideos(last.getCourseId());
    }
}
