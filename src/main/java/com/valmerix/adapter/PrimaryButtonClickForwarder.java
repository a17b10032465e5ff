/*
 * Click listener that passes any click to the held ItemViewHolder's forumCard, so that card's
 * listener handles it.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PrimaryButtonClickForwarder implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public PrimaryButtonClickForwarder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * The cast to TimelineAdapter.ItemViewHolder throws ClassCastException if the holder is of
     * another type.
     */
    @Override 
    public final void onClick(View view) {
        ((TimelineAdapter.ItemViewHolder) this.holder).forumCard.performClick();
    }
}
