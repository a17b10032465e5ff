/*
 * Handles a choice from the remove-from-list menu. It first sets the row's views to the unsaved
 * state: feedCard visible, forumCard gone, saveIcon shown and savedIcon hidden. It then sends
 * removeFromSavedList with the token, apiKey, ContentId and Type fields. RemoveFromSavedResponse
 * handles the reply. The views change before the server answers, and nothing in this listener puts
 * them back if the request fails.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final ShowOverflowMenuListener overflowListener;

    public RemoveMenuItemListener(ShowOverflowMenuListener showOverflowMenuListener) {
        this.overflowListener = showOverflowMenuListener;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // All state comes from the ShowOverflowMenuListener that opened the menu, and that state
        // is its holder, adapter and item.
        ShowOverflowMenuListener listener = this.overflowListener;
        ((TimelineAdapter.ItemViewHolder) listener.holder).feedCard.setVisibility(View.VISIBLE);
        RecyclerView.ViewHolder holder = listener.holder;
        ((TimelineAdapter.ItemViewHolder) holder).forumCard.setVisibility(View.GONE);
        String contentId = String.valueOf(listener.item.getContentId());
        ((TimelineAdapter.ItemViewHolder) holder).saveButton.setVisibility(View.VISIBLE);
        ((TimelineAdapter.ItemViewHolder) holder).savedButton.setVisibility(View.GONE);
        CommonParams.Builder builder = new CommonParams.Builder();
        TimelineAdapter adapter = listener.adapter;
        Activity activity = adapter.activity;
        // CommonParams.Builder.add takes the value first and the key name second.
        builder.add(new UserCacheManager(activity).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(contentId, "ContentId");
        // Type is always "1" here, whatever kind of item the row holds.
        builder.add("1", "Type");
        CommonParams params = new CommonParams(builder);
        // params.toString() goes to the resolver together with the endpoint name, next to the map
        // that is actually sent.
        RestClient.getApi().removeFromSavedList(params.toMap())
                .enqueue(new RemoveFromSavedResponse(this, adapter.activity, params.toString()));
        // Returns true for any menu entry, because the MenuItem's id is never checked.
        return true;
    }
}
