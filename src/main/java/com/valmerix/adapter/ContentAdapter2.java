/*
 * Builds one-line rows in one of two modes, fixed at construction: a list of strings, or a list of
 * Content whose titles are shown. Exactly one of texts and contents is set, and binding and
 * counting check texts first. The lists are held by reference, so the owner changes them in place
 * and calls refresh to redraw.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * One line of text per row: the suggestions typed into the content page's dialogs (plain strings)
 * or a list of content items (their titles). A tap reports the row's view and position.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<String> texts;
    private final ArrayList<Content> contents;
    private final OnItemClickListener listener;

    public ContentAdapter2(Context context, ArrayList<String> texts, OnItemClickListener listener) {
        this.context = context;
        this.texts = texts;
        // In this mode only texts is read.
        this.contents = null;
        this.listener = listener;
    }

    public ContentAdapter2(Context context, OnItemClickListener listener, ArrayList<Content> contents) {
        this.context = context;
        this.texts = null;
        this.contents = contents;
        this.listener = listener;
    }

    /** Redraws every row after the backing list changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_content_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // texts takes priority. In Content mode a null contents list gives a count of 0, so no row
        // is ever bound from it.
        holder.tvTitle.setText(texts != null ? texts.get(position) : contents.get(position).getTitle());
        // The position is read from the holder at tap time; a row being removed can report -1 to
        // the listener.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        if (texts != null) {
            return texts.size();
        }
        return contents == null ? 0 : contents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
