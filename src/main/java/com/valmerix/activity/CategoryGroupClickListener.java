package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Groups of the category list stay open: a tap on a group header is consumed.
 */
class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

    CategoryGroupClickListener(CategoryCallback callback) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
