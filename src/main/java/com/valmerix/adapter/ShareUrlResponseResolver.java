/*
 * Handles the server's reply to a request for a shareable web link, then opens the system share
 * sheet with the question or answer text followed by that link. The request params and the text to
 * share are supplied when the resolver is built, and the chooser is started from the adapter's
 * activity. Both success and failure dismiss the progress dialog first.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Shares the question (or one of its answers) with the web link the server made for it.
 */
public final class ShareUrlResponseResolver extends ResponseResolver<CommonResponse2> {
    public final QuestionRecyclerAdapter adapter;
    public final String text;
    public final boolean isAnswer;
    public final int linkType;

    public ShareUrlResponseResolver(QuestionRecyclerAdapter adapter, Activity activity, String params, String text,
                                    boolean isAnswer, int linkType) {
        super(activity, false, true, "CreateWebUrl", params);
        this.adapter = adapter;
        this.text = text;
        this.isAnswer = isAnswer;
        this.linkType = linkType;
    }

    @Override
    public void success(CommonResponse2 response) {
        ProgressDialogHelper.dismiss();
        // An empty or null url ends quietly, with no share sheet.
        if (TextUtils.isEmpty(response.getUrl())) {
            return;
        }
        String prefix = isAnswer ? "Check out the answer to this question: " : "Check out this question: ";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // For an answer the shared text reads "Check out the answer to this question: " plus the
        // text, then a new line and the url.
        shareIntent.putExtra(Intent.EXTRA_TEXT, prefix + text + "\n" + response.getUrl());
        adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @Override
    public void failure(APIError error) {
        ProgressDialogHelper.dismiss();
    }
}
