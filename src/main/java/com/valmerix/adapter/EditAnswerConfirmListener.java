/*
 * Handles the two buttons of a confirmation dialog about a ForumPost. The first button routes on
 * the post's content. Content that holds the marker string goes straight to the adapter's
 * submitEdit, and anything else, including null or empty content, opens showEditDialog. The second
 * button does nothing.
 */
package com.valmerix.adapter;

import android.text.TextUtils;

import com.valmerix.commondialog.CommonDialogBuilder;
import com.valmerix.datamodels.ForumPost;

/**
 * The user already answered this question: "Yes" edits that answer, "No" leaves it.
 */
public final class EditAnswerConfirmListener implements CommonDialogBuilder.CommonDialogListener {
    public final QuestionRecyclerAdapter adapter;
    public final ForumPost post;

    public EditAnswerConfirmListener(QuestionRecyclerAdapter adapter, ForumPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onFirstButtonClick() {
        if (!TextUtils.isEmpty(post.getContent()) && post.getContent().contains("forumsepratorstart")) {
            adapter.submitEdit(post);
        } else {
            adapter.showEditDialog(post);
        }
    }

    @Override
    public void onSecondButtonClick() {
    }
}
