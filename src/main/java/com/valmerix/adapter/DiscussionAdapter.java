/*
 * Renders discussion FeedItems as question cards. The user-name text is shortened through
 * CommonUtil, and the question and answer are rendered from HTML. The answer view is hidden when
 * the answer is empty. The card and its answer button both open the question through
 * ContentShareHelper.openQuestion and differ only in the boolean flag passed.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.FeedItem;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

import app.common.shared.misc.helpers.ContentShareHelper;

/**
 * The questions asked about a test or chapter, each with its answer if it has one. A row opens
 * the question.
 */
public class DiscussionAdapter extends RecyclerView.Adapter<DiscussionAdapter.DiscussionViewHolder> {
    public final Activity activity;
    public final ArrayList<FeedItem> discussions;
    public final RecyclerView recyclerView;

    public DiscussionAdapter(Activity activity, ArrayList<FeedItem> discussions, RecyclerView recyclerView) {
        this.activity = activity;
        this.discussions = discussions;
        this.recyclerView = recyclerView;
    }

    @Override
    public DiscussionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscussionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_question, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscussionViewHolder holder, int position) {
        final FeedItem item = discussions.get(position);
        holder.nameAndDate.setText(CommonUtil.Companion.truncateWithEllipsis(activity, item.getUserNames()));
        holder.question.setText(CommonUtil.Companion.toSpannedHtml(item.getQuestion()));
        // Both branches set visibility because holders are recycled. Without the VISIBLE branch, a
        // row bound after one with no answer could keep its answer hidden.
        if (TextUtils.isEmpty(item.getAnswer())) {
            holder.answer.setVisibility(View.GONE);
        } else {
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(CommonUtil.Companion.toSpannedHtml(item.getAnswer()));
        }
        // The item is captured at bind time, so a tap opens the question that was bound even if
        // the list shifts before the next bind.
        holder.itemView.setOnClickListener(view -> ContentShareHelper.openQuestion(activity, item.getQuestionId(), false));
        // Same call as the card tap, but with the flag set to true.
        holder.answerButton.setOnClickListener(view -> ContentShareHelper.openQuestion(activity, item.getQuestionId(), true));
    }

    @Override
    public int getItemCount() {
        return discussions.size();
    }

    /**
     * Holds the four views of item_feed_question, looked up once per holder.
     */
    static class DiscussionViewHolder extends RecyclerView.ViewHolder {
        final TextView nameAndDate;
        final TextView question;
        final TextView answer;
        final TextView answerButton;

        DiscussionViewHolder(View view) {
            super(view);
            nameAndDate = view.findViewById(R.id.tvNameAndDate);
            question = view.findViewById(R.id.tvQuestion);
            answer = view.findViewById(R.id.tvAnswer);
            answerButton = view.findViewById(R.id.tvAnswerButton);
        }
    }
}
