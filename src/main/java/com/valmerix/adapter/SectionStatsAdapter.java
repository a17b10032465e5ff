/*
 * Shows each section of a test result as a card in the section-stats layout, with its name and a
 * correct-over-total score. The layout is inflated from the stored activity rather than the
 * parent's context. The section list is held by reference and read on each bind and count.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.SectionStats;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** The sections of a test result, a card each: the section's name and its correct answers of all. */
public class SectionStatsAdapter extends RecyclerView.Adapter<SectionStatsAdapter.SectionViewHolder> {
    private final Activity activity;
    private final ArrayList<SectionStats.Section> sections;

    public SectionStatsAdapter(Activity activity, ArrayList<SectionStats.Section> sections) {
        this.activity = activity;
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_stats, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        SectionStats.Section section = sections.get(position);
        holder.tvSectionName.setText(section.getName());
        // %s turns each value into text through String.valueOf. For example, 7 correct of 10 shows
        // "7 / 10", and a null total shows "null". The digits are not localized.
        holder.tvSectionScore.setText(String.format("%s / %s", section.getCorrect(), section.getTotalQuestions()));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSectionName;
        final TextView tvSectionScore;

        SectionViewHolder(View itemView) {
            super(itemView);
            tvSectionName = itemView.findViewById(R.id.tvSectionName);
            tvSectionScore = itemView.findViewById(R.id.tvSectionScore);
        }
    }
}
