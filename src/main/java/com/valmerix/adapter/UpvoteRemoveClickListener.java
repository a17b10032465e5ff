/*
 * Click handler that withdraws the user's upvote on a feed item. If the stored count parses as a
 * positive number, it is lowered by one and shown as "Upvoted (n)", or as plain "Upvote" when it
 * reaches zero. It then resets the label's typeface, icon and colour and clears the item's upvoted
 * flag. The item goes back to the adapter through h, and CommonUtil.removeUpvote is sent with the
 * feed id.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedItem;
import com.valmerix.util.CommonUtil;

public final class UpvoteRemoveClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final FeedItem item;
    public final RecyclerView.ViewHolder holder;

    public UpvoteRemoveClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        // Integer.parseInt throws NumberFormatException for a non-empty count that is not numeric.
        boolean empty = TextUtils.isEmpty(item.getUpvoteCount());
        if (!empty && Integer.parseInt(item.getUpvoteCount()) > 0) {
            int count = Integer.parseInt(item.getUpvoteCount()) - 1;
            item.setUpvoteCount(String.valueOf(count));
            // A count of "3" becomes 2 and shows "Upvoted (2)", while "1" becomes 0 and shows
            // "Upvote" with no number.
            if (count != 0) {
                ((TimelineAdapter.ItemViewHolder) holder).upvoteText
                        .setText(String.format("%s (%s)", adapter.activity.getString(R.string.upvoted),
                        Integer.valueOf(count)));
            } else {
                ((TimelineAdapter.ItemViewHolder) holder).upvoteText.setText(adapter.activity.getString(R.string.upvote));
            }
        }
        // The styling reset runs even when the count was empty or "0" and was left unchanged.
        TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) holder;
        viewHolder.upvoteText.setTypeface(adapter.regularFont);
        viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
        TextView upvoteText = viewHolder.upvoteText;
        Activity activity = adapter.activity;
        upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        // The item is changed in place, so adapter.items sees the new count and flag at once.
        item.setUpvoted(false);
        // Passes the holder's g() and the updated item to adapter.h.
        adapter.notifyItemChanged(holder.getAdapterPosition(), item);
        // Sent after the local change, and nothing here undoes it if the server call fails.
        CommonUtil.Companion.removeUpvote(activity, item.getFeedId());
    }
}
