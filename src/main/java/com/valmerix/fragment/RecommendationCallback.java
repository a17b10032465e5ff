/*
 * Handles the GetRecommendations reply for a RecommendedDocFragment by storing the contents on the
 * fragment and filling its recommended section. show is static and package-visible so
 * TrendingContentCallback can fill the trending section the same way, with a different section,
 * list and analytics event.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.adapter.RecommendedContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The recommended content fetched for RecommendedDocFragment when none was handed to it. */
public final class RecommendationCallback extends ResponseResolver<StreakRecommendations> {
    private final RecommendedDocFragment fragment;

    public RecommendationCallback(RecommendedDocFragment fragment, Activity activity, String log) {
        super(activity, "GetRecommendations", log);
        this.fragment = fragment;
    }

    @Override
    public void success(StreakRecommendations recommendations) {
        // A null or empty reply, or a fragment without an activity, leaves the section as it was.
        if (recommendations == null || recommendations.getContents() == null || recommendations.getContents().isEmpty()
                || fragment.getActivity() == null) {
            return;
        }
        // The list is kept on the fragment as well as given to the adapter.
        fragment.recommendedContents = recommendations.getContents();
        show(fragment, fragment.binding.llRecommendedContent, fragment.binding.rvRecommendedContent,
                fragment.recommendedContents, "LearnScr_headerDocVidScr_recommend_click");
    }

    /**
     * Lists the contents in the section; a tap opens documents ("t"/"p") in the viewer, the rest on
     * the content screen.
     */
    static void show(RecommendedDocFragment fragment, View section, RecyclerView list,
                     ArrayList<Content> contents, String event) {
        // The section is made visible before the list is filled, and each call sets a new layout
        // manager and adapter.
        section.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        list.setAdapter(new RecommendedContentAdapter(fragment.getActivity(), contents, (position, view) -> {
            fragment.firebaseAnalytics.logEvent(event, null);
            Content content = contents.get(position);
            // A null type is read as "", so it compares safely and opens ContentDisplayActivity.
            // "P" or "t" opens DocViewerActivity, and any other value such as "v" opens
            // ContentDisplayActivity.
            String type = content.getContentType() == null ? "" : content.getContentType();
            Intent intent = new Intent(fragment.getActivity(), type.equalsIgnoreCase("t") || type.equalsIgnoreCase("p")
                    ? DocViewerActivity.class : ContentDisplayActivity.class);
            intent.putExtra("conId", content.getConId());
            intent.putExtra("contentType", type);
            intent.putExtra("click_src_name", "Learn");
            fragment.startActivity(intent);
        }));
    }
}
