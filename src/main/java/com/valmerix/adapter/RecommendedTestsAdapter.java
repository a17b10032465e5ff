/*
 * Shows the streak screen's recommended tests in the recommended-test layout and reports taps by
 * position only. The listener therefore has to look the test up in the same list. That list is
 * held by reference and read on every bind and count.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

/**
 * The recommended tests of the streak screen: one row per test with its title; a tap hands the
 * position to the listener.
 */
public class RecommendedTestsAdapter extends RecyclerView.Adapter<RecommendedTestsAdapter.TestViewHolder> {
    private final ArrayList<Test> tests;
    private final ItemClickListener listener;

    public RecommendedTestsAdapter(Context context, ArrayList<Test> tests, ItemClickListener listener) {
        this.tests = tests;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        holder.tvTitle.setText(tests.get(position).getTitle());
        // The listener gets the position read at tap time, which is -1 (NO_POSITION) if the row is
        // being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    public static class TestViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;

        public TestViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
