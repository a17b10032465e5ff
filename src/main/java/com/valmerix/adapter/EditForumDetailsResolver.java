/*
 * Handles the reply to one post edit. On success it puts the returned post into the adapter's
 * questions list at the original post's index and redraws only that row.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Puts the server's copy of an edited post in place of the one on screen.
 */
public final class EditForumDetailsResolver extends ResponseResolver<ForumPost> {
    public final QuestionRecyclerAdapter adapter;
    public final ForumPost post;

    public EditForumDetailsResolver(QuestionRecyclerAdapter adapter, Activity activity, String params, ForumPost post) {
        super(activity, true, true, "Forum_EditDetails", params);
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void success(ForumPost updated) {
        // indexOf relies on ForumPost.equals. If the post has left the list, the index is -1 and
        // nothing changes, just as when the body is null.
        int index = adapter.questions.indexOf(post);
        if (updated != null && index >= 0) {
            adapter.questions.set(index, updated);
            adapter.notifyItemChanged(index);
        }
    }
}
