/*
 * Click listener that does the same thing as PrimaryButtonClickForwarder: it clicks the held
 * ItemViewHolder's forumCard.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SecondaryButtonClickForwarder implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public SecondaryButtonClickForwarder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * performClick runs forumCard's own listener on the same thread, before this method returns.
     */
    @Override 
    public final void onClick(View view) {
        ((TimelineAdapter.ItemViewHolder) this.holder).forumCard.performClick();
    }
}
