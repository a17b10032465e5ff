/*
 * Appends the recent questions from Get_Recent_QuestionsListWith_CatId to the AnswerFragment's
 * shared questionList and refreshes its feedAdapter. Items already in the list are kept. Both
 * reply paths stop the placeholder's spinner, then either hide the placeholder or turn it into a
 * message or a network-error view.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.FeedItem;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Adds the recent questions under the difficult ones on the Answer tab, typed the same way (18
 * without an attachment, 20 with one), and takes the placeholder down.
 */
public final class RecentQuestionsResolver extends ResponseResolver<ArrayList<FeedItem>> {
    public final AnswerFragment fragment;

    public RecentQuestionsResolver(AnswerFragment fragment, Activity activity, String params) {
        super(activity, "Get_Recent_QuestionsListWith_CatId", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<FeedItem> items) {
        // The reply can come after the fragment has left its activity; its views are then left
        // untouched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.llPlaceHolder.progressWheel.stopSpinning();
        fragment.binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);
        for (FeedItem item : items) {
            // Only items with type 0 are retyped; a type the server already set is kept.
            if (item.getType() == 0) {
                item.setType(TextUtils.isEmpty(item.getAttachment()) ? 18 : 20);
            }
        }
        fragment.questionList.addAll(items);
        fragment.feedAdapter.notifyDataSetChanged();
        // The check is on the whole list after appending, so an empty reply still hides the
        // placeholder when earlier items exist.
        if (fragment.questionList.isEmpty()) {
            fragment.binding.llPlaceHolder.tvMessage.setText(R.string.nothing_here_yet);
        } else {
            fragment.binding.llPlaceHolder.placeholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(APIError error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.llPlaceHolder.progressWheel.stopSpinning();
        fragment.binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);
        // The error is shown only when there is nothing else to show; otherwise the placeholder is
        // simply hidden.
        if (fragment.questionList.isEmpty()) {
            if (error.isNetworkError()) {
                fragment.binding.llPlaceHolder.llNetworkError.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.llPlaceHolder.tvMessage.setText(error.getMessage());
            }
        } else {
            fragment.binding.llPlaceHolder.placeholderLayout.setVisibility(View.GONE);
        }
    }
}
