/*
 * Resets the document list of AllDocsOfCourses for the tapped course and starts loading it, with
 * the shimmer shown until results arrive.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Course;

/** A tap on an enrolled course: its documents are loaded from the first chapter on. */
public final class DocsCourseClickListener implements ItemClickListener {
    private final AllDocsOfCourses fragment;
    private final int id;

    public DocsCourseClickListener(AllDocsOfCourses fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onItemClick(int position, View view) {
        Course course = fragment.courses.get(position);
        fragment.analytics.logEvent("LearnScr_headerDocVidScr_alldoc_course_click", null);
        fragment.subjectName = course.getTitle();
        fragment.courseName = course.getTitle();
        // Clearing the chapters, dropping the adapter and setting the cursor to "0" make
        // fetchDocuments start from the first page instead of appending to the previous course's
        // list.
        fragment.chapters.clear();
        fragment.docAdapter = null;
        fragment.lastChapterId = "0";
        fragment.binding.loadingLayout.setVisibility(View.VISIBLE);
        fragment.binding.loadingLayout.startShimmer();
        fragment.fetchDocuments(course.getCourseId());
    }
}
