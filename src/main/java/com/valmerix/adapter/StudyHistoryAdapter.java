/*
 * Shows one row per study day and, when streak data has the same day, the minutes learned on it.
 * The constructor turns each streak entry's "yyyy-MM-dd" date into the "dd-MM-yy" form the rows
 * use and stores the entry's seconds under that key. Binding is then a map lookup on the row's
 * date string. Minutes appear only when a row's date is in exactly that display form.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StreakData;
import com.valmerix.datamodels.StudySearchResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Study history, one row per day: its date ("dd-MM-yy"), title, subtitle, the counts of documents,
 * videos and tests, the titles of what was studied, and the minutes learned that day when the
 * streak data has the day.
 */
public class StudyHistoryAdapter extends RecyclerView.Adapter<StudyHistoryAdapter.DayViewHolder> {
    private final Activity activity;
    private final ArrayList<StudySearchResponse> items;
    /**
     * Keyed by the "dd-MM-yy" date. A later streak entry for the same day replaces an earlier one.
     */
    private final HashMap<String, Long> secondsByDate = new HashMap<>();

    public StudyHistoryAdapter(Activity activity, ArrayList<StudySearchResponse> items, ArrayList<StreakData> streakDays) {
        this.activity = activity;
        this.items = items;
        SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat display = new SimpleDateFormat("dd-MM-yy", Locale.US);
        for (StreakData day : streakDays) {
            try {
                // The date is rewritten from year-month-day to day-month-two-digit-year to match
                // the row dates. An unparseable or null date is logged and skipped, so that day
                // shows no minutes.
                secondsByDate.put(display.format(api.parse(day.getDate())), day.getTime());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        StudySearchResponse item = items.get(position);
        holder.tvDate.setText(item.getDate());
        holder.tvTitle.setText(item.getTitle());
        holder.tvSubtitle.setText(item.getSubtitle());
        // The three counts fill the study_day_counts format arguments in the order documents,
        // videos, tests.
        holder.tvCounts.setText(activity.getString(R.string.study_day_counts, item.getDocCount(), item.getVideoCount(), item.getTestCount()));
        Long seconds = secondsByDate.get(item.getDate());
        // Visibility is set on every bind, so a recycled row that showed minutes hides them for a
        // day without streak data.
        holder.tvMinutes.setVisibility(seconds == null ? View.GONE : View.VISIBLE);
        if (seconds != null) {
            // Integer division gives whole minutes rounded down. 150 seconds shows 2, and anything
            // under 60 seconds shows 0.
            holder.tvMinutes.setText(activity.getString(R.string.study_day_minutes, seconds / 60));
        }
        StringBuilder titles = new StringBuilder();
        if (item.getContents() != null) {
            for (Content content : item.getContents()) {
                // Titles are joined with new lines, with none before the first. Null or empty
                // contents leave the text empty.
                titles.append(titles.length() == 0 ? "" : "\n").append(content.getTitle());
            }
        }
        holder.tvContents.setText(titles);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvDate, tvTitle, tvSubtitle, tvCounts, tvMinutes, tvContents;

        public DayViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            tvCounts = itemView.findViewById(R.id.tvCounts);
            tvMinutes = itemView.findViewById(R.id.tvMinutes);
            tvContents = itemView.findViewById(R.id.tvContents);
        }
    }
}
