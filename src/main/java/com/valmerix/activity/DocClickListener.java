/*
 * Handles a tap on a recommended content row. It logs an analytics event, takes the row's Content
 * by position from the shared StreakRecommendations and opens it in one of two activities, chosen
 * by its content type. RecommendationsCallback creates one listener per successful response and
 * hands it to the content adapter, so positions refer to that same list.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StreakRecommendations;
import com.valmerix.util.CommonUtil;

public final class DocClickListener implements ItemClickListener {
    public final RecommendationsCallback parent;
    public final StreakRecommendations recommendations;

    public DocClickListener(RecommendationsCallback recommendationsCallback, StreakRecommendations recommendations) {
        parent=recommendationsCallback;
        this.recommendations=recommendations;
    }

    @Override
    public final void onItemClick(int pos, View v) {
        parent.detailActivity.analytics.logEvent("StreakScr_rec_docs_click", null);

        // pos indexes the same contents list the adapter was built from, so the two lists must
        // stay in step.
        Content fileContent = recommendations.getContents().get(pos);
        final Intent intent;
        // Types "v" and "c", compared ignoring case, open ContentDisplayActivity; every other type
        // opens DocViewerActivity.
        if (fileContent.getContentType().equalsIgnoreCase("v") || fileContent.getContentType().equalsIgnoreCase("c")) {
            intent = new Intent(parent.detailActivity, ContentDisplayActivity.class);
        } else {
            intent = new Intent(parent.detailActivity, DocViewerActivity.class);
        }

        // The extras carry the content id and type plus fixed click-source labels for the opened
        // screen.
        Bundle bundle = new Bundle();
        bundle.putLong("conId", fileContent.getConId());
        bundle.putString("contentType", fileContent.getContentType());
        bundle.putString("click_src", "Streak Details");
        bundle.putString("click_src_name", "Sample App Streaks");

        intent.putExtras(bundle);
        parent.detailActivity.startActivity(intent);

        CommonUtil.Companion.logContentView(parent.detailActivity, "StreakDetailActivityNew", fileContent.getContentType());
    }
}
