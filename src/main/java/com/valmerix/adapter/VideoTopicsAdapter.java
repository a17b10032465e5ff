/*
 * Lists video topics, each with a zero-padded mm:ss start time and a title. Each topic whose own
 * flag says so is drawn in bold, and titles are coloured for dark or light mode. The bold state
 * lives on the topic objects, so the caller updates those flags and notifies the adapter to move
 * the highlight. A tap passes the row view and its current position to the listener.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.humanities.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The timeline of a video: each topic (and in-video question) with its start time; the topic
 * being played is bold. A tap reports the row so the player can seek to it.
 */
public class VideoTopicsAdapter extends RecyclerView.Adapter<VideoTopicsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<ContentPageResponse.VideopartsTopicsList> topics;
    private final OnItemClickListener listener;
    /**
     * The mode is fixed at construction, so switching themes takes a new adapter.
     */
    private final boolean isDarkMode;

    public VideoTopicsAdapter(Context context, ArrayList<ContentPageResponse.VideopartsTopicsList> topics,
                              OnItemClickListener listener, boolean isDarkMode, int currentPosition) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
        this.isDarkMode = isDarkMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_video_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContentPageResponse.VideopartsTopicsList topic = topics.get(position);
        // A null start time is treated as 0, which shows as "00:00".
        int seconds = topic.getStartTime() == null ? 0 : topic.getStartTime();
        // Locale.US keeps the digits ASCII whatever the device locale. For example, 75 seconds
        // gives "01:15" and 3600 seconds gives "60:00".
        holder.tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.tvTitle.setText(topic.getTitle());
        // The typeface is set in both cases, so a recycled bold row is reset.
        holder.tvTitle.setTypeface(null, topic.isBold() ? Typeface.BOLD : Typeface.NORMAL);
        // Dark mode gets white text; otherwise the default text colour is used. It is applied on
        // every bind.
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, isDarkMode ? R.color.text_color_white : R.color.default_textview));
        // The position is read at tap time, so it reflects later changes to the list.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
