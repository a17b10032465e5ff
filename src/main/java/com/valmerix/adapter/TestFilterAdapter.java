/*
 * Lists test titles for filtering, drawing the selected item in bold and putting a lock icon at
 * the end of every row but the first unless the course is purchased. The selection flag is read
 * from each item at bind time, so the caller changes it on the items and then notifies the
 * adapter. Taps only report the row position to the listener.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.TestFilterItem;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * The tests a discussion can be narrowed to; the selected one is bold. Until the course is bought
 * every test but the first shows a lock. A tap goes to the listener with the row's position.
 */
public class TestFilterAdapter extends RecyclerView.Adapter<TestFilterAdapter.FilterViewHolder> {
    public final Context context;
    public final ArrayList<TestFilterItem> items;
    public final boolean isCoursePurchased;
    public final OnFilterSelectListener listener;

    public interface OnFilterSelectListener {
        void onFilterSelected(int position);
    }

    public TestFilterAdapter(Context context, ArrayList<TestFilterItem> items, boolean isCoursePurchased,
                             OnFilterSelectListener listener) {
        this.context = context;
        this.items = items;
        this.isCoursePurchased = isCoursePurchased;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        TestFilterItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // Both cases set the typeface explicitly, so a recycled bold row does not stay bold.
        holder.title.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        // Row 0 is never locked. With isCoursePurchased false, rows 1 and up get the lock; with it
        // true, none do.
        boolean locked = !isCoursePurchased && position > 0;
        // Passing 0 as the end drawable clears it, so a recycled locked row loses its lock when
        // rebound as an unlocked one.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, locked ? R.drawable.ic_lock_discuss : 0, 0);
        // The position is read at tap time, not captured at bind, so it follows later insertions
        // or removals. While the row is being removed it can be NO_POSITION.
        holder.itemView.setOnClickListener(view -> listener.onFilterSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        FilterViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
