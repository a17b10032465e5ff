/*
 * Click listener that opens the remove-from-list menu for one timeline row. On click it builds a
 * PopupMenu from the adapter's activity and the holder's moreOptions view, inflates menu_remove_list into
 * it, and sets a RemoveMenuItemListener as its menu item click listener before calling show(). That menu listener
 * reads this object's holder, adapter and item back when an entry is chosen.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedItem;

public final class ShowOverflowMenuListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final FeedItem item;

    public ShowOverflowMenuListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override 
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.adapter.activity, ((TimelineAdapter.ItemViewHolder) this.holder).dotsImage);
        popupMenu.getMenuInflater().inflate(R.menu.menu_remove_list, popupMenu.getMenu());
        // The menu listener is assigned before show() is called, and it keeps this object so it can
        // reach the item and holder later.
        popupMenu.setOnMenuItemClickListener(new RemoveMenuItemListener(this));
        popupMenu.show();
    }
}
