/*
 * Runs when the edit dialog's confirm button is pressed. It builds request parameters from the
 * user's token, the post id and the trimmed text from userInput. It sends the edit request
 * asynchronously with an EditForumDetailsResolver and closes the dialog without waiting for the
 * reply.
 */
package com.valmerix.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/**
 * Saves the edited text of a post.
 */
public final class EditPostOkListener implements DialogInterface.OnClickListener {
    public final QuestionRecyclerAdapter adapter;
    public final EditText userInput;
    public final ForumPost post;

    public EditPostOkListener(QuestionRecyclerAdapter adapter, EditText userInput, ForumPost post) {
        this.adapter = adapter;
        this.userInput = userInput;
        this.post = post;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(adapter.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(post.getPostId(), "PostId");
        // Trimmed, so leading and trailing spaces are not sent; input that is empty after trimming
        // is still sent.
        builder.add(userInput.getText().toString().trim(), "Content");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().editForumDetails(params.getMap())
                .enqueue(new EditForumDetailsResolver(adapter, adapter.activity, params.toString(), post));
        // Dismissed at once; the resolver updates the list later, when the response arrives.
        dialog.dismiss();
    }
}
