/*
 * Lists attempted tests with their title, attempted date, score and rank, showing no more rows
 * than itemLimit. itemLimit starts at the list's size, so all tests show until a caller lowers it
 * and notifies the adapter. The listener's onTestClick does nothing by default, so an
 * implementation may leave it out.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * Rows of attempted tests (title, date, score, rank), at most itemLimit of them. A tap goes to the
 * listener with the row's position.
 */
public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {
    public final ArrayList<Test> tests;
    public final OnTestClickListener listener;
    public int itemLimit;

    public interface OnTestClickListener {
        default void onTestClick(int position) {
        }
    }

    public TestListAdapter(ArrayList<Test> tests, OnTestClickListener listener) {
        this.tests = tests;
        this.listener = listener;
        // The limit is taken from the size at construction. If the list grows from 4 to 6 tests,
        // only 4 rows show unless itemLimit is raised.
        this.itemLimit = tests.size();
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attempted_test, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, int position) {
        Test test = tests.get(position);
        holder.titleText.setText(test.getTitle());
        holder.dateText.setText(test.getAttemptedDate());
        // A null score leaves the field blank instead of showing the text "null".
        holder.scoreText.setText(test.getScore() == null ? "" : String.valueOf(test.getScore()));
        holder.rankText.setText(test.getRank());
        // The position is read at tap time, so it matches the row's current place even after the
        // list has shifted.
        holder.itemView.setOnClickListener(view -> listener.onTestClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The smaller of the two wins: itemLimit 3 with 5 tests gives 3 rows, and itemLimit 8 with
        // 5 tests gives 5.
        return Math.min(itemLimit, tests.size());
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView dateText;
        final TextView scoreText;
        final TextView rankText;

        TestViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            dateText = view.findViewById(R.id.tvDate);
            scoreText = view.findViewById(R.id.tvScore);
            rankText = view.findViewById(R.id.tvRank);
        }
    }
}
