/*
 * Binds every test in the list to a row of title, date, score and rank using the attempted-test
 * layout, and reports a tapped row's position to the listener. No cap is applied, so each test
 * gets a row. The list is held by reference, so the caller changes it and then notifies the
 * adapter.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Test;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * The user's attempted tests: title, date, score and rank. A tap goes to the listener with the
 * row's position.
 */
public class TestResultsAdapter extends RecyclerView.Adapter<TestResultsAdapter.ResultViewHolder> {
    public final Activity activity;
    public final ArrayList<Test> tests;
    public final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public TestResultsAdapter(Activity activity, ArrayList<Test> tests, ItemClickListener listener) {
        this.activity = activity;
        this.tests = tests;
        this.listener = listener;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attempted_test, parent, false));
    }

    @Override
    public void onBindViewHolder(final ResultViewHolder holder, int position) {
        Test test = tests.get(position);
        holder.titleText.setText(test.getTitle());
        holder.dateText.setText(test.getDate());
        // A null score shows as blank text. Any other value goes through String.valueOf, so 42
        // becomes "42".
        holder.scoreText.setText(test.getScore() == null ? "" : String.valueOf(test.getScore()));
        holder.rankText.setText(test.getRank());
        // The position is read at tap time, so it stays right after items move. While the row is
        // being removed it can be NO_POSITION, which the listener receives as is.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A list of 7 tests gives 7 rows.
        return tests.size();
    }

    /**
     * The four text views are looked up once per created row, so binding only sets their text.
     */
    static class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView dateText;
        final TextView scoreText;
        final TextView rankText;

        ResultViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            dateText = view.findViewById(R.id.tvDate);
            scoreText = view.findViewById(R.id.tvScore);
            rankText = view.findViewById(R.id.tvRank);
        }
    }
}
