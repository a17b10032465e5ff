/*
 * Shows an optional header row followed by course rows. offset() is 1 when a header string is set
 * and 0 otherwise, and every position conversion subtracts it, so course index = adapter position
 * - offset. getItemCount caps the courses at courseCount and adds the header only when at least
 * one course shows. Taps read the position when clicked and report the course index, not the
 * adapter position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * A list of courses under an optional heading; a tap tells the listener the course's position in
 * the list. At most courseCount courses show (all when it is 0).
 */
public class EnrolledCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0, COURSE = 1;

    /**
     * Public and mutable; a new value shows only after the caller notifies the adapter. Zero or a
     * negative value means no cap.
     */
    public int courseCount;
    private final Activity activity;
    private final ArrayList<Course> courses;
    private final String header;
    private final ItemClickListener listener;

    public EnrolledCourseAdapter(Activity activity, ArrayList<Course> courses, String header, ItemClickListener listener) {
        this.activity = activity;
        this.courses = courses;
        this.header = header;
        this.listener = listener;
    }

    private int offset() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when header is non-null.
        return position < offset() ? HEADER : COURSE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_header, parent, false)) {
            };
        }
        return new CourseHolder(inflater.inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binding is chosen by holder class rather than by position; the cast needs
        // item_list_header's root to be a TextView.
        if (!(holder instanceof CourseHolder)) {
            ((TextView) holder.itemView).setText(header);
            return;
        }
        CourseHolder row = (CourseHolder) holder;
        // For example, with a header, position 3 binds courses.get(2).
        Course course = courses.get(position - offset());
        row.icon.setImageResource(R.drawable.ic_folder);
        row.title.setText(course.getTitle());
        row.info.setText(activity.getString(R.string.chapter_counts, course.getDocCount(), course.getVidCount(),
                course.getQuizCount()));
        row.itemView.setOnClickListener(v -> {
            // Read at tap time so insertions or removals since the bind are reflected. A row that
            // is no longer bound gives NO_POSITION (-1), which is negative after the offset, so
            // the tap is dropped.
            int pos = row.getBindingAdapterPosition() - offset();
            if (pos >= 0 && listener != null) {
                listener.onItemClick(pos, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = courses == null ? 0 : courses.size();
        if (courseCount > 0) {
            size = Math.min(size, courseCount);
        }
        // Worked example: 5 courses, courseCount 3 and a header give 3 + 1 = 4 rows. With no
        // courses the header is left out as well, giving 0.
        return size + (size == 0 ? 0 : offset());
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView info;

        CourseHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivItemIcon);
            title = view.findViewById(R.id.tvItemTitle);
            info = view.findViewById(R.id.tvItemInfo);
        }
    }
}
