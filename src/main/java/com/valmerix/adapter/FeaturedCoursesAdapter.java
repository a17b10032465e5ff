/*
 * Binds a list of analysis course items to rows of the shared course-list layout, and each row
 * shows only the item's name. The adapter keeps a reference to the caller's list instead of
 * copying it. Both getItemCount and onBindViewHolder read that list live, so the row count and
 * texts follow whatever it holds when RecyclerView asks.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.AnalysisData;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** Weak topics to improve, one row per course. The list is read on each bind, so callers refill it and notify. */
public class FeaturedCoursesAdapter extends RecyclerView.Adapter<FeaturedCoursesAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AnalysisData.CourseItem> items;

    public FeaturedCoursesAdapter(Context context, ArrayList<AnalysisData.CourseItem> items, int type) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's. attachToRoot is
        // false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCourseName.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCourseName;

        ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
        }
    }
}
