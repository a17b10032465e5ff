/*
 * Pages the attempted-tests list by reading the fragment's layout manager on each scroll and
 * starting the next load at the end. The counts, page, isLoading and hasMore all live on
 * AttemptedTestFragment.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of attempted tests once the list is scrolled to its last rows.
 */
public final class TestListScrollListener extends RecyclerView.OnScrollListener {
    public final AttemptedTestFragment fragment;

    public TestListScrollListener(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.visibleItemCount = fragment.layoutManager.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.pastVisibleItems = fragment.layoutManager.findFirstVisibleItemPosition();
        // Loading starts only on a downward scroll with no load in progress and more pages left.
        // With 5 rows visible, the first at position 15, and 20 in all, 5 + 15 >= 20 starts a
        // load.
        if (dy > 0 && !fragment.isLoading && fragment.hasMore
                && fragment.visibleItemCount + fragment.pastVisibleItems >= fragment.totalItemCount) {
            // isLoading stays set until something clears it, so scrolling further asks for no
            // second page in the meantime; page is advanced before the load starts.
            fragment.isLoading = true;
            fragment.page++;
            fragment.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
            fragment.loadAttemptedTests();
        }
    }
}
