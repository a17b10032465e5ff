/*
 * Feeds an AdapterView from a plain list of strings for a pick-one dialog. convertView is reused,
 * so rows scrolled away are rebound instead of inflated again. Each row's text and trailing arrow
 * are set on every getView call, and the item id is simply the position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * The rows of a pick-one list in the plan page's help and exit dialogs. With showArrow each row
 * carries an arrow that says it leads somewhere.
 */
public class OptionsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> options;
    private final boolean showArrow;

    public OptionsAdapter(Context context, ArrayList<String> options, boolean showArrow) {
        this.context = context;
        this.options = options;
        this.showArrow = showArrow;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
        }
        TextView option = convertView.findViewById(R.id.tvOption);
        option.setText(options.get(position));
        // The relative form puts the arrow on the end side, which is the left in right-to-left
        // layouts. Passing 0 removes any arrow a reused row still carried.
        option.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, showArrow ? R.drawable.ic_forward_arrow : 0, 0);
        return convertView;
    }
}
