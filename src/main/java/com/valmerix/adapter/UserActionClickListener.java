/*
 * Forwards an avatar click to the holder's author layout through performClick, so both run that
 * layout's profile handler; the holder must be an AnswerViewHolder.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UserActionClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public UserActionClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((QuestionRecyclerAdapter.AnswerViewHolder) holder).userActionLayout.performClick();

    }
}
