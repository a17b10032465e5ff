/*
 * Shows forum posts in the feed-question layout with the asker's name and the question rendered as
 * HTML. Both the row and its answer button open the question. The answer preview view is hidden
 * once per view holder, because these rows show questions only.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

import app.common.shared.misc.helpers.ContentShareHelper;

/**
 * Forum posts like a search text: who asked and the question. A row opens the question.
 */
public class SimilarQuestionsAdapter extends RecyclerView.Adapter<SimilarQuestionsAdapter.PostViewHolder> {
    public final Activity activity;
    public final ArrayList<ForumPost> posts;

    public SimilarQuestionsAdapter(Activity activity, ArrayList<ForumPost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_question, parent, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        final ForumPost post = posts.get(position);
        holder.askedBy.setText(CommonUtil.Companion.truncateWithEllipsis(activity, post.getUserName()));
        // When the question field is empty or null, the post's content is shown instead.
        holder.question.setText(CommonUtil.Companion.toSpannedHtml(
                TextUtils.isEmpty(post.getQuestion()) ? post.getContent() : post.getQuestion()));
        // Both listeners capture the post bound here, so a tap opens the post this row shows. The
        // answer button also passes true to openQuestion.
        holder.itemView.setOnClickListener(view -> ContentShareHelper.openQuestion(activity, post.getPostId()));
        holder.answerButton.setOnClickListener(view -> ContentShareHelper.openQuestion(activity, post.getPostId(), true));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        final TextView askedBy;
        final TextView question;
        final TextView answerButton;

        PostViewHolder(View view) {
            super(view);
            askedBy = view.findViewById(R.id.tvNameAndDate);
            question = view.findViewById(R.id.tvQuestion);
            answerButton = view.findViewById(R.id.tvAnswerButton);
            // Hiding it once in the holder is enough, because nothing in this adapter makes it
            // visible again.
            view.findViewById(R.id.tvAnswer).setVisibility(View.GONE);
        }
    }
}
