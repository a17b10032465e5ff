/*
 * Lists plain strings in a RecyclerView with a view-binding row and reports each tap to the caller
 * as a position through OnItemClickListener. The list and the callback are stored as passed in,
 * and the adapter never changes the list. A caller that edits the list has to call the adapter's
 * notify methods itself.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemListBinding;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    private Activity activity;
    private ArrayList<String> items;
    private OnItemClickListener callback;

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        ItemListBinding binding = ItemListBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new StringViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items==null?0:items.size();
    }

    public StringListAdapter(Activity activity, ArrayList<String> items, OnItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.callback = itemClickListener;
    }

    /**
     * Receives the tapped row's layout position, which the caller maps back to its own list.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public static class StringViewHolder extends RecyclerView.ViewHolder {

        private final ItemListBinding binding;

        public StringViewHolder(ItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private void onItemTapped(StringViewHolder holder, View view){
        // The position is read from the holder at tap time rather than captured at bind time, so
        // it gives where the row is now. The callback must not be null.
        callback.onItemClick(holder.getLayoutPosition());
    }


    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // The guard also skips binding when the list is empty, though getItemCount is zero then
        // anyway.
        if(items!=null && items.size()!=0) {
            holder.binding.tvItem.setText(items.get(position));

            holder.binding.itemLayout.setOnClickListener(view -> onItemTapped(holder, view));
        }
    }
}
