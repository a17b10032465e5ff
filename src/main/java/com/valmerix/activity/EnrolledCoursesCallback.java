/*
 * Fills the change-class screen's course collections from a Course_Enrolled response. success
 * empties the title list and the id-to-title map, then adds each purchased course's title to the
 * list and maps its id to that title.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.retrofit2.ResponseResolver;

/** Keeps the user's enrolled courses on the change-class screen: their titles, by course id. */
class EnrolledCoursesCallback extends ResponseResolver<CourseDictionary> {

    private final ChangeAddRemoveClassActivity activity;

    EnrolledCoursesCallback(ChangeAddRemoveClassActivity activity, Activity host, String log) {
        super(host, "Course_Enrolled", log);
        this.activity = activity;
    }

    @Override
    public void success(CourseDictionary dictionary) {
        // Clearing first means a null response, or one with no course list, leaves both
        // collections empty rather than holding the previous load.
        activity.classList.clear();
        activity.categoryNames.clear();
        if (dictionary == null || dictionary.getPurchasedCourses() == null) {
            return;
        }
        for (Course course : dictionary.getPurchasedCourses()) {
            activity.classList.add(course.getTitle());
            // A repeated course id overwrites its map entry while the list keeps both titles, so
            // the two sizes can differ.
            activity.categoryNames.put(course.getCourseId(), course.getTitle());
        }
    }
}
