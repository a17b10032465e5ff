/*
 * Click handler that upvotes a feed item, and only for a user whose cached UserData exists and is
 * verified. Anyone else gets the login prompt and no change. For a verified user it raises the
 * count or starts it at "1", shows "Upvoted (n)", and makes upvoteLayout neither clickable nor
 * focusable. It also applies the selected typeface, blue colour and blue icon and sets the item as
 * upvoted. It then passes the item to adapter.h and sends CommonUtil.upvoteContent with the feed
 * id.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.LoginPromptHelper;

public final class UpvoteClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final FeedItem item;
    public final RecyclerView.ViewHolder holder;

    public UpvoteClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        UserData userData = adapter.userCache.getUserData();
        Activity activity = adapter.activity;
        // getUserData can return null, so that is checked before isVerified.
        if (userData != null && userData.isVerified()) {
            new Handler().postDelayed(new DelayedNoopRunnable(), 300L);
            boolean empty = TextUtils.isEmpty(item.getUpvoteCount());
            // A count of "4" becomes 5 and shows "Upvoted (5)". An empty or "0" count takes the
            // else branch.
            if (!empty && Integer.parseInt(item.getUpvoteCount()) > 0) {
                int count = Integer.parseInt(item.getUpvoteCount()) + 1;
                item.setUpvoteCount(String.valueOf(count));
                ((TimelineAdapter.ItemViewHolder) holder).upvoteText
                        .setText(String.format("%s (%s)", activity.getString(R.string.upvoted), Integer.valueOf(count)));
            } else {
                // When the count is empty or not positive it is set to "1", not incremented, so
                // "0" still ends as "1".
                item.setUpvoteCount("1");
                ((TimelineAdapter.ItemViewHolder) holder).upvoteText
                        .setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
            }
            TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) holder;
            // upvoteLayout is made non-clickable and non-focusable here, and nothing in this
            // handler makes it clickable again.
            viewHolder.upvoteLayout.setClickable(false);
            viewHolder.upvoteLayout.setFocusable(false);
            viewHolder.upvoteText.setTypeface(adapter.boldFont);
            viewHolder.upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.text_Blue));
            viewHolder.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
            // The item is updated before adapter.h, so the adapter gets the new flag and count.
            item.setUpvoted(true);
            adapter.notifyItemChanged(holder.getAdapterPosition(), item);
            // The server is called only after the local state has changed.
            CommonUtil.Companion.upvoteContent(activity, item.getFeedId());
        } else {
            // Unverified or signed-out users get the prompt, and the count, styling and server are
            // left untouched.
            LoginPromptHelper.show(activity, "");
        }
    }
}
