/*
 * Global-layout callback that does for descriptionText what ContentLineCountListener does for
 * contentText. The first time descriptionNeedsLineCheck is set, a description over 10 lines shows
 * descriptionViewMore and is capped at 8 lines through ObjectAnimator. A shorter one hides
 * descriptionViewMore. The listener removes itself afterward.
 */
package com.valmerix.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView.ViewHolder holder;

    public DescriptionLayoutListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) this.holder;
        // Collapse a long description to 8 lines the first time it is laid out
        if (viewHolder.answerCollapsed) {
            // Cleared first so that rebinding the same holder does not measure again unless the
            // flag is set anew.
            viewHolder.answerCollapsed = false;
            // getLineCount needs a finished layout, which is why the check runs here and not at
            // bind time. For example, 12 lines become 8 with the toggle shown.
            if (viewHolder.answerTV.getLineCount() > 10) {
                viewHolder.seeMoreButton2.setVisibility(View.VISIBLE);
                android.animation.ObjectAnimator.ofInt(viewHolder.answerTV, "maxLines", new int[]{8}).setDuration(0L).start();
            } else {
                viewHolder.seeMoreButton2.setVisibility(View.GONE);
            }
        }
        // One call only, whether or not the check ran.
        viewHolder.answerTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
