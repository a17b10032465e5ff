/*
 * Click listener that passes any click to the held ItemViewHolder's answerUserImage, whatever view
 * it is set on.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SavedIconClickForwarder implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public SavedIconClickForwarder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Does nothing useful if answerUserImage has no listener, since performClick then has nothing
     * to run.
     */
    @Override 
    public final void onClick(View view) {
        ((TimelineAdapter.ItemViewHolder) this.holder).answerUserImage.performClick();
    }
}
