/*
 * Fills a ListView with course rows, reusing an inflated row whenever convertView is supplied.
 * getView binds the title and a counts line built by AppUtils.formatCourseCounts. It loads the
 * course image with Picasso, or shows a placeholder, and then attaches a click handler. The
 * handler reads the listener field when the row is tapped, not when it is bound, so a listener set
 * after the adapter is attached still receives taps.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/**
 * Rows of courses: image, title and, when asked, their docs/videos/tests counts. A tap goes to
 * listener with the row's position.
 */
public class CourseAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<Course> courses;
    public final boolean showCounts;
    /**
     * Public and mutable; while it is null, taps are ignored rather than failing.
     */
    public ItemClickListener listener;

    public CourseAdapter(Activity activity, ArrayList<Course> courses, boolean showCounts) {
        this.activity = activity;
        this.courses = courses;
        this.showCounts = showCounts;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows and not courses when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_course_for_test, parent, false);
        }
        Course course = courses.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(course.getTitle());
        TextView countText = convertView.findViewById(R.id.tvContentCount);
        // Visibility is set on every bind because a recycled row may come from either state; the
        // text below is filled even when the view is hidden.
        countText.setVisibility(showCounts ? View.VISIBLE : View.GONE);
        // Counts are passed as strings in the order docs, quizzes, videos.
        countText.setText(AppUtils.formatCourseCounts(String.valueOf(course.getDocCount()), String.valueOf(course.getQuizCount()), String.valueOf(course.getVidCount())));
        ImageView image = convertView.findViewById(R.id.ivCourseImage);
        // A null or empty URL shows the placeholder straight away; otherwise Picasso loads the URL
        // and falls back to the same placeholder on error.
        if (TextUtils.isEmpty(course.getImageUrl())) {
            image.setImageResource(R.mipmap.no_image_icon);
        } else {
            Picasso.get().load(course.getImageUrl()).error(R.mipmap.no_image_icon).into(image);
        }
        // A new listener is attached on each bind, so a recycled row reports the position it was
        // last bound to, not the one it was created for.
        convertView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, view);
            }
        });
        return convertView;
    }
}
