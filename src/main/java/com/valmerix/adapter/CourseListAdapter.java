/*
 * Backs a ListView of course titles. It reuses convertView rows and attaches a fresh click
 * listener on each bind, which reports the bound position. The selected index lives in a static
 * field set through setSelectedIndex, so every instance shares it. Rows pick up a new selection
 * only when they are next bound.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.callback.CourseClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * A ListView of course titles; a tap hands the row's position to the callback. With
 * showSelection the row at the shared selected index is drawn activated.
 */
public class CourseListAdapter extends BaseAdapter {
    /**
     * Static, so there is one value for all instances; it starts at 0, so the first row is
     * activated whenever showSelection is on and nothing has been set.
     */
    private static int selectedIndex;
    private final Context context;
    private final ArrayList<Course> courses;
    private final boolean showSelection;
    private final CourseClickCallback callback;

    public CourseListAdapter(Context context, ArrayList<Course> courses, boolean showSelection, CourseClickCallback callback) {
        this.context = context;
        this.courses = courses;
        this.showSelection = showSelection;
        this.callback = callback;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Course getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false);
        TextView tvCourseName = view.findViewById(R.id.tvCourseName);
        tvCourseName.setText(courses.get(position).getTitle());
        // Set on every bind, including to false, so a recycled row never keeps an activated state
        // from another position.
        view.setActivated(showSelection && position == selectedIndex);
        // The lambda captures this bind's position, so the callback gets the row's index at bind
        // time.
        view.setOnClickListener(v -> callback.onCourseClick(v, position));
        return view;
    }
}
