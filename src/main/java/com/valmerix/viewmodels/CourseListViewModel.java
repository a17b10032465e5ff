package com.valmerix.viewmodels;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;

import java.util.ArrayList;

/**
 * The chapters of one course on the discuss screen. courseDetails starts out set (to null), so a
 * screen that observes it loads the details at once.
 */
public class CourseListViewModel extends ViewModel {
    public final Context context;
    public final String courseId;
    public final ArrayList<Course> courses = new ArrayList<>();
    public final MutableLiveData<CourseDetailsObject> courseDetails = new MutableLiveData<>(null);

    public CourseListViewModel(Context context, String courseId) {
        this.context = context;
        this.courseId = courseId;
    }
}
