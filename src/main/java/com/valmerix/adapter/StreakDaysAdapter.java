package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.StreakDay;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The streak grid: one cell per day of the map ("yyyy-MM-dd" keys), in date order, showing the day
 * of the month. A day with learning time is marked as learned; today is bold.
 */
public class StreakDaysAdapter extends RecyclerView.Adapter<StreakDaysAdapter.DayViewHolder> {
    private final Context context;
    private final ArrayList<StreakDay> days;
    private final String today;

    public StreakDaysAdapter(Context context, LinkedHashMap<String, StreakDay> dateMap, ArrayList<StreakDay> dateList, FirebaseAnalytics analytics) {
        this.context = context;
        dateList.clear();
        dateList.addAll(dateMap.values());
        // The screen fills the map from the end of the week backwards; the grid runs forwards.
        dateList.sort((a, b) -> String.valueOf(a.getDate()).compareTo(String.valueOf(b.getDate())));
        this.days = dateList;
        this.today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_streak_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        StreakDay day = days.get(position);
        String date = String.valueOf(day.getDate());
        holder.tvDay.setText(date.length() >= 10 ? date.substring(8, 10) : date);
        holder.tvDay.setBackgroundColor(ContextCompat.getColor(context, day.getTime() > 0 ? R.color.streak_day_learned : R.color.streak_day_missed));
        holder.tvDay.setTypeface(null, day.isToday || today.equals(date) ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvDay;

        public DayViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
        }
    }
}
