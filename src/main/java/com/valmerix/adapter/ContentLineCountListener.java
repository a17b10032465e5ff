/*
 * Global-layout callback that trims long contentText once its line count is known. On the first
 * layout where contentNeedsLineCheck is set, text over 10 lines gets contentViewMore shown and is
 * capped at 8 lines through ObjectAnimator. Shorter text hides contentViewMore. The listener removes itself
 * after one call.
 */
package com.valmerix.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class ContentLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView.ViewHolder holder;

    public ContentLineCountListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) this.holder;
        // Collapse long content to 8 lines the first time it is laid out
        if (viewHolder.questionCollapsed) {
            // The flag is cleared before measuring, so a later call for the same holder skips the
            // check.
            viewHolder.questionCollapsed = false;
            // The threshold is 10 but the cap is 8: text of 9 or 10 lines shows in full with no
            // toggle, while 11 lines is cut to 8.
            if (viewHolder.questionTextView.getLineCount() > 10) {
                viewHolder.seeMoreButton.setVisibility(View.VISIBLE);
                android.animation.ObjectAnimator.ofInt(viewHolder.questionTextView, "maxLines", new int[]{8}).setDuration(0L).start();
            } else {
                viewHolder.seeMoreButton.setVisibility(View.GONE);
            }
        }
        // Removed outside the if, so it fires once even when the flag was already false.
        viewHolder.questionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
