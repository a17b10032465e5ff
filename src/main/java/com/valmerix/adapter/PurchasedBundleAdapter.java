/*
 * Shows a mixed list of purchased items as single titled rows in the option layout. displayCount
 * limits the count to the leading items. Because it is a plain public field, a caller who changes
 * it must notify the adapter itself.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Course;
import com.valmerix.humanities.R;
import com.valmerix.model.PurchasesData;

import java.util.ArrayList;

/**
 * Courses and bundles on My purchases, one title a row. displayCount, when set, caps the rows
 * shown ("view all" lifts it).
 */
public class PurchasedBundleAdapter extends RecyclerView.Adapter<PurchasedBundleAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Object> items;
    public int displayCount = -1;

    public PurchasedBundleAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = items.get(position);
        // A Course shows its title and a PurchasesData its category name. Items of any other type
        // leave the text as it was.
        if (item instanceof Course) holder.title.setText(((Course) item).getTitle());
        else if (item instanceof PurchasesData) holder.title.setText(((PurchasesData) item).getCatName());
    }

    @Override
    public int getItemCount() {
        // With 10 items, displayCount 4 shows four rows, while -1 or 12 shows all ten.
        return displayCount >= 0 && displayCount < items.size() ? displayCount : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvOption);
        }
    }
}
