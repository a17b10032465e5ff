/*
 * Feeds an ExpandableListView with a course's chapters as groups and their sub-courses as
 * children. Group rows show the title and question count with the image hidden; child rows show
 * only the title. A tap on a child navigates from the chapter-wise tests screen to the test
 * discussion screen with the sub-course id, course id and title, then tells the callback.
 * Positions double as ids, so the ids are not stable.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.valmerix.callback.ChapterActionCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * The chapters of a course (groups) with their sub-courses (children). A sub-course opens its
 * questions on the test discussion screen.
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The lists are held by reference, so changes the owner makes to them are what the adapter
     * reads.
     */
    public final Context context;
    public final ArrayList<Course> chapters;
    public final String courseId;
    public final ChapterActionCallback callback;

    public ChapterExpandableAdapter(Context context, ArrayList<Course> chapters, String courseId,
                                    ChapterActionCallback callback) {
        this.context = context;
        this.chapters = chapters;
        this.courseId = courseId;
        this.callback = callback;
    }

    /**
     * A chapter without sub-courses yields a fresh empty list. Its count then reads 0 and no child
     * is looked up in null.
     */
    private ArrayList<SubCourse> subCourses(int groupPosition) {
        ArrayList<SubCourse> list = chapters.get(groupPosition).getSubCourses();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return subCourses(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subCourses(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds returns false: a row's id changes
        // whenever the list does.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. Every field below is set on each call, so nothing
        // from an earlier row is left over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_for_test, parent, false);
        }
        Course chapter = chapters.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(chapter.getTitle());
        ((TextView) convertView.findViewById(R.id.tvContentCount))
                .setText(context.getString(R.string.questions_count, chapter.getQuestionCount()));
        // Hidden on every bind, so chapters never show an image here.
        convertView.findViewById(R.id.ivCourseImage).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        }
        // Read at bind time and captured by the listener. Each bind sets a new listener, so a
        // recycled row sends its current sub-course.
        final SubCourse subCourse = subCourses(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(subCourse.getTitle());
        // Hidden on every bind of a child row.
        convertView.findViewById(R.id.tvContentCount).setVisibility(View.GONE);
        convertView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The key spellings ("chapterid" in lower case, "courseId" in camel case) must match
            // what the discussion screen reads. "courseName" carries the sub-course title.
            bundle.putString("chapterid", subCourse.getSubCourseId());
            bundle.putString("courseId", courseId);
            bundle.putString("courseName", subCourse.getTitle());
            // The action is defined from the chapter-wise tests destination, so that destination
            // must be the current one. The callback runs after navigating.
            Navigation.findNavController(view).navigate(R.id.action_chapterWiseTestsFragment_to_testDiscussionFragment, bundle);
            callback.onSubCourseClick(subCourse);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
