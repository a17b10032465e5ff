/*
 * Click toggle for contentText between full and collapsed height, tracked by the holder's
 * contentExpanded flag. Expanding passes 100 lines with 100L to z0.d and hides contentViewMore.
 * Collapsing passes 8 and resets the label text.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ExpandToggleClickListener implements View.OnClickListener {
    public final RecyclerView.a0 holder;

    public ExpandToggleClickListener(RecyclerView.a0 holder) {
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) this.holder;
        // The flag is changed before z0.d is called, so it shows the state being moved to.
        if (!viewHolder.contentExpanded) {
            viewHolder.contentExpanded = true;
            androidx.appcompat.widget.z0.d(viewHolder.contentText, "maxLines", new int[]{100}, 100L);
            viewHolder.contentViewMore.setVisibility(View.GONE);
        } else {
            // Only the label text is set here, and contentViewMore's visibility is not changed.
            viewHolder.contentExpanded = false;
            androidx.appcompat.widget.z0.d(viewHolder.contentText, "maxLines", new int[]{8}, 100L);
            viewHolder.contentViewMore.setText(R.string.view_more_small);
        }
    }
}
