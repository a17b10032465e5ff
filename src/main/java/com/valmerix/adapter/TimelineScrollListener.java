package com.valmerix.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the timeline's callback for the next page once the list is scrolled to within five rows of
 * its end; the adapter's isLoading stays set until the page has arrived.
 */
public final class TimelineScrollListener extends RecyclerView.OnScrollListener {
    public final TimelineAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public TimelineScrollListener(TimelineAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.count = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!adapter.isLoading && adapter.count <= lastVisible + 5) {
            if (adapter.itemClickCallback != null) {
                adapter.itemClickCallback.onLoadMore();
            }
            adapter.isLoading = true;
        }
    }
}
