/*
 * Shows content items in the course-content layout and chooses a video or document icon and label
 * from the content type. Taps go to an ItemClickListener with the row's position. The listener
 * gets only the position and the view, so it has to index into the same list the adapter holds to
 * find the tapped content. A null list gives no rows, and a null listener makes taps do nothing.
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
import com.valmerix.datamodels.Content;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** Recommended or trending content: one row per item, a video or a document; a tap goes to the listener. */
public class RecommendedContentAdapter extends RecyclerView.Adapter<RecommendedContentAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<Content> contents;
    private final ItemClickListener listener;

    public RecommendedContentAdapter(Activity activity, ArrayList<Content> contents, ItemClickListener listener) {
        this.activity = activity;
        this.contents = contents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Content content = contents.get(position);
        // A null type becomes empty and falls into the document case.
        String type = content.getContentType() == null ? "" : content.getContentType();
        // The match ignores case, so "c", "C", "v" and "V" are videos. Any other value, such as
        // "d", is shown as a document.
        boolean video = type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v");
        holder.icon.setImageResource(video ? R.drawable.icon_video_new : R.drawable.icon_doc_new);
        holder.title.setText(content.getTitle());
        holder.info.setText(video ? R.string.item_video : R.string.item_document);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time. The listener is skipped when the row no longer has a position.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(pos, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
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
