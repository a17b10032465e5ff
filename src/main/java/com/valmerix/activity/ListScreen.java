/*
 * Static helpers shared by the plain list screens. A screen calls show first, which sets the
 * content view, the toolbar title, a back arrow that finishes the activity and a vertical layout
 * manager. The screen keeps the returned binding and fills it through showCourses, showTests or
 * showError.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.adapter.StringListAdapter;
import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.util.ContentNavigator;

import java.util.ArrayList;

import helper.shared.common.navigation.tests.TestLauncher;

/** The plain list screens (activity_list): a titled toolbar with its back arrow, a list, an empty or error line. */
final class ListScreen {
    /**
     * Private constructor: the class only holds static helpers and is not meant to be
     * instantiated.
     */
    private ListScreen() {
    }

    static ActivityListBinding show(Activity activity, CharSequence title) {
        ActivityListBinding binding = ActivityListBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        binding.toolbar.tvTitle.setText(title);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> activity.finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        return binding;
    }

    /**
     * Only sets the empty line's text and shows it; any adapter the list already has is left in
     * place.
     */
    static void showError(ActivityListBinding binding, String message) {
        binding.tvEmpty.setText(message);
        binding.tvEmpty.setVisibility(View.VISIBLE);
    }

    /** Course titles; a row opens the course. */
    static void showCourses(Activity activity, ActivityListBinding binding, ArrayList<Course> courses) {
        // Titles keep the order of courses, so a clicked position indexes straight back into
        // courses for its id.
        ArrayList<String> titles = new ArrayList<>();
        for (Course course : courses) {
            titles.add(course.getTitle());
        }
        binding.tvEmpty.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new StringListAdapter(activity, titles,
                position -> ContentNavigator.openCourse(activity, courses.get(position).getCourseId())));
    }

    /** Test rows; a row starts its test. */
    static void showTests(Activity activity, ActivityListBinding binding, ArrayList<Test> tests) {
        // A null list becomes an empty one, which shows the empty line; the click lambda reads the
        // same list the adapter holds.
        ArrayList<Test> shown = tests == null ? new ArrayList<>() : tests;
        binding.tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new RecommendedTestsAdapter(activity, shown,
                (position, view) -> TestLauncher.openTest(activity, shown.get(position).getTestId(), "", shown.get(position).getTitle())));
    }
}
