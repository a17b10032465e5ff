package com.valmerix.callback;

/**
 * Told by ContentAdapter how many rows a filter left (0 = nothing to show), so the screen can swap
 * the list for its empty state.
 */
public interface ContentClickListener {
    void updateEmptyState(int size);
}
