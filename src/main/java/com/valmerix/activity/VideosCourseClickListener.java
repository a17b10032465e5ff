/*
 * Handles a tap in the enrolled-course list. It resets the fragment's video paging state and
 * starts a fresh fetch for the tapped course.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Course;

/** A tap on an enrolled course: its videos are loaded from the first chapter on. */
public final class VideosCourseClickListener implements ItemClickListener {
    private final AllVediosOfCourses fragment;
    private final int id;

    public VideosCourseClickListener(AllVediosOfCourses fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position reported by the course list indexes fragment.courses directly.
        Course course = fragment.courses.get(position);
        fragment.analytics.logEvent("LearnScr_headerDocVid_allvid_course_click", null);
        fragment.subjectName = course.getTitle();
        fragment.courseName = course.getTitle();
        // Clearing the chapters, dropping the adapter and setting lastChapterId to "0" start the
        // fetch over rather than continuing after the previous course's last chapter.
        fragment.chapters.clear();
        fragment.videoAdapter = null;
        fragment.lastChapterId = "0";
        // The shimmer covers the list while the fetch runs.
        fragment.binding.loadingLayout.setVisibility(View.VISIBLE);
        fragment.binding.loadingLayout.startShimmer();
        fragment.fetchVideos(course.getCourseId());
    }
}
