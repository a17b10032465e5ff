/*
 * Click listener that opens the remove-from-list menu for one timeline row. On click it builds a
 * u0 from the adapter's activity and the holder's moreOptions view, inflates menu_remove_list into
 * it, and stores a RemoveMenuItemListener in its e field before calling b(). That menu listener
 * reads this object's holder, adapter and item back when an entry is chosen.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.View;

import androidx.appcompat.widget.u0;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedItem;

public final class ShowOverflowMenuListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final RecyclerView.a0 holder;
    public final FeedItem item;

    public ShowOverflowMenuListener(RecyclerView.a0 holder, TimelineAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override 
    public final void onClick(View view) {
        u0 popupMenu = new u0(this.adapter.activity, ((TimelineAdapter.ItemViewHolder) this.holder).moreOptions);
        popupMenu.a().inflate(R.menu.menu_remove_list, popupMenu.b);
        // The menu listener is assigned before b() is called, and it keeps this object so it can
        // reach the item and holder later.
        popupMenu.e = new RemoveMenuItemListener(this);
        popupMenu.b();
    }
}
