/*
 * Click listener that hands any click to the feedCard of the held TimelineAdapter.ItemViewHolder,
 * so the card's own listener does the work.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleClickForwarder implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    /**
     * The holder is stored as RecyclerView.ViewHolder and cast on every click; a holder of any other type
     * throws ClassCastException.
     */
    public TitleClickForwarder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        ((TimelineAdapter.ItemViewHolder) this.holder).feedCard.performClick();
    }
}
