/*
 * Shows the user's categories of interest as chips and keeps one selected position. A tap moves
 * the selection and redraws every chip so only the new one looks selected, then reports the
 * position to the listener.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** A row of category chips; the tapped one becomes the selected one and its position is handed on. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    /**
     * Held by reference; a null list shows no chips.
     */
    private final ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private final OnCategoryClickListener listener;
    /**
     * Public, so the owner can read or set it. It is compared with each bound position, so a value
     * outside the list selects no chip.
     */
    public int selectedPosition;

    public CategoryAdapter(ArrayList<CourseDictionary.UserCategoriesOfInterest> categories, int selectedPosition,
                           OnCategoryClickListener listener) {
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCategory.setText(categories.get(position).getCatName());
        holder.tvCategory.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Read from the holder at tap time, because the bound position can be stale. While the
            // row is being removed this is -1, and that value is stored and passed on as it is.
            int pos = holder.getAdapterPosition();
            selectedPosition = pos;
            // A full redraw is needed because the chip selected before must lose its selected
            // state too.
            notifyDataSetChanged();
            listener.onCategoryClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategory;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
        }
    }
}
