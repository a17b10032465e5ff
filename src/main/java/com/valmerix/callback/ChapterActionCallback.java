package com.valmerix.callback;

import com.valmerix.datamodels.SubCourse;

/**
 * Told when a sub-course row of the chapter list is tapped, after the list has opened its questions.
 */
public interface ChapterActionCallback {
    default void onSubCourseClick(SubCourse subCourse) {
    }
}
