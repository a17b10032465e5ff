package com.valmerix.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of discussions when the list is scrolled to its last row; the small
 * progress bar stays up while that page loads.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final TestDiscussionFragment fragment;

    public PagingScrollListener(TestDiscussionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.itemCount = fragment.layoutManager.getItemCount();
        fragment.lastPage = fragment.layoutManager.findLastVisibleItemPosition();
        boolean loading = fragment.binding.progressbarsmallnew.getVisibility() == View.VISIBLE;
        if (dy > 0 && fragment.hasMore && !loading && fragment.lastPage >= fragment.itemCount - 1) {
            fragment.pageNumber++;
            fragment.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
            fragment.loadDiscussions(-1);
        }
    }
}
