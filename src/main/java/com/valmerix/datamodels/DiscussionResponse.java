/*
 * Bundles a list of discussion feed items with related test filter items, a flag for whether a
 * test was attempted, and hasMore. All four values are read-only through getters and default to
 * null or false when not filled.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class DiscussionResponse {
    private ArrayList<FeedItem> discussions;
    private ArrayList<TestFilterItem> tests;
    private boolean isTestAttempted;
    private boolean hasMore;

    public ArrayList<FeedItem> getDiscussions() {
        return discussions;
    }

    public ArrayList<TestFilterItem> getTests() {
        return tests;
    }

    public boolean isTestAttempted() {
        return isTestAttempted;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
