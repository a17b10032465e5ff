/*
 * Shows chapter rows, each with a folder icon, the chapter's title and a formatted line of its
 * document, video and quiz counts, and starts SubCourseActivity for the tapped chapter. The
 * constructor fixes the enrolment flag, base course id, bundle id and infinity flag that every
 * launch passes on. courseInfo is a public field that callers may set after construction. The
 * category extras and the "course > chapter" hierarchy string go with the intent only when
 * courseInfo is non-null.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** A course's chapters; a tap opens the chapter's contents. */
public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.ViewHolder> {

    /** The course the chapters belong to (its category and title go to the chapter screen). */
    public Course courseInfo;
    private final Activity activity;
    private final ArrayList<Course> subCourses;
    private final boolean enrolled;
    private final String baseCourseId;
    private final int bundleId;
    private final boolean infinity;

    public SubCourseAdapter(Activity activity, ArrayList<Course> subCourses, boolean enrolled, String baseCourseId,
                            int bundleId, boolean infinity) {
        this.activity = activity;
        this.subCourses = subCourses;
        this.enrolled = enrolled;
        this.baseCourseId = baseCourseId;
        this.bundleId = bundleId;
        this.infinity = infinity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course chapter = subCourses.get(position);
        holder.icon.setImageResource(R.drawable.ic_folder);
        holder.title.setText(chapter.getTitle());
        holder.info.setText(activity.getString(R.string.chapter_counts, chapter.getDocCount(), chapter.getVidCount(),
                chapter.getQuizCount()));
        // The chapter is captured when the row is bound, so a recycled row gets a new listener for
        // its new chapter on each rebind.
        holder.itemView.setOnClickListener(v -> open(chapter));
    }

    private void open(Course chapter) {
        Intent intent = new Intent(activity, SubCourseActivity.class);
        // TextUtils.isEmpty treats null and empty alike, so a chapter with no courseId falls back
        // to its own id. For example, courseId null with id 42 sends 42.
        intent.putExtra("courseId", TextUtils.isEmpty(chapter.getCourseId()) ? chapter.getId() : chapter.getCourseId());
        intent.putExtra("baseCourseId", baseCourseId);
        intent.putExtra("isEnrolled", enrolled);
        intent.putExtra("bundleId", bundleId);
        intent.putExtra("isInfinity", infinity);
        // courseInfo is read at tap time, not at bind time, so setting it after the list is shown
        // still affects later taps. When it is null, all three extras are left out.
        if (courseInfo != null) {
            intent.putExtra("catId", courseInfo.getCatId());
            intent.putExtra("catName", courseInfo.getCatName());
            // The parent title and the chapter title are joined with " > ". For example, "History"
            // and "Rome" give "History > Rome".
            intent.putExtra("hierarchy", courseInfo.getTitle() + " > " + chapter.getTitle());
        }
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return subCourses == null ? 0 : subCourses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView info;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivItemIcon);
            title = view.findViewById(R.id.tvItemTitle);
            info = view.findViewById(R.id.tvItemInfo);
        }
    }
}
