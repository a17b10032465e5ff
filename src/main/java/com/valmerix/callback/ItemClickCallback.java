package com.valmerix.callback;

/**
 * Told by a paged list when its last rows come into view, so the next page can be loaded.
 */
public interface ItemClickCallback {
    void onLoadMore();
}
