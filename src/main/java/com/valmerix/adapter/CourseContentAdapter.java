/*
 * Flattens a list of chapters into one RecyclerView of header rows and item rows. rows() rebuilds
 * that flat list on every count, view-type and bind call, so changes to chapters or their contents
 * appear after a notify without any cached index. getItemViewType picks the layout from the row's
 * class, and onBindViewHolder fills it. A tap on an item logs an analytics event and starts an
 * activity chosen by the content's type.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.CourseChapter;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * A course's documents (isDocs) or videos chapter by chapter: a heading per chapter, then its
 * items (those whose title holds searchQuery, when one is given). A tap opens the item: documents
 * ("p"/"t") in the document viewer, the rest on the content screen.
 */
public class CourseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and checked in onCreateViewHolder; any CourseChapter row is a
     * HEADER.
     */
    private static final int HEADER = 0, ITEM = 1;

    private final FirebaseAnalytics analytics;
    private final boolean isDocs;
    private final Activity activity;
    private final ArrayList<CourseChapter> chapters;
    private final String searchQuery;
    public final int count;
    public final String subjectName, courseName;
    public final boolean showProgress;

    public CourseContentAdapter(FirebaseAnalytics analytics, boolean isDocs, Activity activity,
                                ArrayList<CourseChapter> chapters, String searchQuery, int count, String subjectName,
                                String courseName, boolean showProgress) {
        this.analytics = analytics;
        this.isDocs = isDocs;
        this.activity = activity;
        this.chapters = chapters;
        this.searchQuery = searchQuery;
        this.count = count;
        this.subjectName = subjectName;
        this.courseName = courseName;
        this.showProgress = showProgress;
    }

    /** The rows as they stand: a chapter (its heading) or a Content. */
    private ArrayList<Object> rows() {
        // A chapter always gets its header row, even when the query leaves it no items. For
        // example, chapter A with two matches and chapter B with none give the rows A, a1, a2, B.
        ArrayList<Object> rows = new ArrayList<>();
        for (CourseChapter chapter : chapters) {
            rows.add(chapter);
            // Null contents leave just the bare header row for that chapter.
            if (chapter.getContents() == null) {
                continue;
            }
            for (Content content : chapter.getContents()) {
                // Case-insensitive substring match using the default locale's lowercasing. A null
                // or empty query keeps every item. Items with a null title are dropped only when a
                // query is set.
                if (TextUtils.isEmpty(searchQuery) || (content.getTitle() != null
                        && content.getTitle().toLowerCase().contains(searchQuery.toLowerCase()))) {
                    rows.add(content);
                }
            }
        }
        return rows;
    }

    @Override
    public int getItemViewType(int position) {
        // Rebuilds the rows again; the type depends only on whether the row is a chapter.
        return rows().get(position) instanceof CourseChapter ? HEADER : ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            // Header rows use a plain anonymous holder, and binding casts its itemView to
            // TextView, so item_list_header's root must be a TextView.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_header, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers are bound with the chapter name and return early, so they never get a click
        // listener.
        Object row = rows().get(position);
        if (row instanceof CourseChapter) {
            ((TextView) holder.itemView).setText(((CourseChapter) row).getChapterName());
            return;
        }
        Content content = (Content) row;
        ItemHolder item = (ItemHolder) holder;
        // The icon and info text follow isDocs, not the content's own type; the content type only
        // decides which screen opens.
        item.icon.setImageResource(isDocs ? R.drawable.icon_doc_new : R.drawable.icon_video_new);
        item.title.setText(content.getTitle());
        item.info.setText(isDocs ? R.string.item_document : R.string.item_video);
        // The listener captures the Content object rather than the position, so a tap opens the
        // item that was bound even if positions have shifted.
        item.itemView.setOnClickListener(v -> open(content));
    }

    private void open(Content content) {
        // The event name depends only on isDocs, and no parameters are sent.
        analytics.logEvent(isDocs ? "LearnScr_headerDocVidScr_alldoc_click" : "LearnScr_headerDocVid_allvid_click", null);
        // A null type becomes empty, which matches neither "p" nor "t", so such content opens
        // ContentDisplayActivity; this normalised type is also the one put in the extras.
        String type = content.getContentType() == null ? "" : content.getContentType();
        // Matching ignores case: "P" or "t" opens DocViewerActivity, and any other value opens
        // ContentDisplayActivity.
        boolean document = type.equalsIgnoreCase("p") || type.equalsIgnoreCase("t");
        Intent intent = new Intent(activity, document ? DocViewerActivity.class : ContentDisplayActivity.class);
        intent.putExtra("conId", content.getConId());
        intent.putExtra("contentType", type);
        intent.putExtra("click_src", isDocs ? "All Docs" : "All Videos");
        intent.putExtra("click_src_name", "Learn");
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    /**
     * Looks up the three views of item_course_content once per holder, so binds skip findViewById.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView info;

        ItemHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivItemIcon);
            title = view.findViewById(R.id.tvItemTitle);
            info = view.findViewById(R.id.tvItemInfo);
        }
    }
}
