/*
 * Handles the TrendingContent reply for a RecommendedDocFragment by storing the list on the
 * fragment and filling its trending section through RecommendationCallback.show.
 */
package com.valmerix.fragment;

import android.app.Activity;

import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The trending content fetched for RecommendedDocFragment when none was handed to it. */
public final class TrendingContentCallback extends ResponseResolver<ArrayList<Content>> {
    private final RecommendedDocFragment fragment;

    public TrendingContentCallback(RecommendedDocFragment fragment, Activity activity, String log) {
        super(activity, "TrendingContent", log);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Content> contents) {
        // A null or empty list, or a fragment without an activity, leaves the trending section as
        // it was.
        if (contents == null || contents.isEmpty() || fragment.getActivity() == null) {
            return;
        }
        fragment.trendingContents = contents;
        // Same list handling as the recommended section; only the section views and the analytics
        // event name differ.
        RecommendationCallback.show(fragment, fragment.binding.llTrendingContent, fragment.binding.rvTrendingContent,
                contents, "LearnScr_headerDocVidScr_popular");
    }
}
