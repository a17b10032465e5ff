/*
 * Click toggle for contentText between full and collapsed height, tracked by the holder's
 * contentExpanded flag. Expanding passes 100 lines with 100L to ObjectAnimator and hides contentViewMore.
 * Collapsing passes 8 and resets the label text.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ExpandToggleClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public ExpandToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) this.holder;
        // The flag is changed before ObjectAnimator is called, so it shows the state being moved to.
        if (!viewHolder.questionExpanded) {
            viewHolder.questionExpanded = true;
            android.animation.ObjectAnimator.ofInt(viewHolder.questionTextView, "maxLines", new int[]{100}).setDuration(100L).start();
            viewHolder.seeMoreButton.setVisibility(View.GONE);
        } else {
            // Only the label text is set here, and contentViewMore's visibility is not changed.
            viewHolder.questionExpanded = false;
            android.animation.ObjectAnimator.ofInt(viewHolder.questionTextView, "maxLines", new int[]{8}).setDuration(100L).start();
            viewHolder.seeMoreButton.setText(R.string.view_more_small);
        }
    }
}
