/*
 * Click toggle for descriptionText, using the holder's descriptionExpanded flag in the same way
 * ExpandToggleClickListener uses contentExpanded. Expanding passes 100 lines to ObjectAnimator and hides
 * descriptionViewMore. Collapsing passes 8 lines and sets the view-more label.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class DescriptionToggleClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public DescriptionToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) this.holder;
        // A value of 100 works as "show everything" only for descriptions of at most 100 lines.
        if (!viewHolder.answerExpanded) {
            viewHolder.answerExpanded = true;
            android.animation.ObjectAnimator.ofInt(viewHolder.answerTV, "maxLines", new int[]{100}).setDuration(100L).start();
            viewHolder.seeMoreButton2.setVisibility(View.GONE);
        } else {
            // Collapsing resets the text of descriptionViewMore but leaves its visibility as it
            // is.
            viewHolder.answerExpanded = false;
            android.animation.ObjectAnimator.ofInt(viewHolder.answerTV, "maxLines", new int[]{8}).setDuration(100L).start();
            viewHolder.seeMoreButton2.setText(R.string.view_more_small);
        }
    }
}
