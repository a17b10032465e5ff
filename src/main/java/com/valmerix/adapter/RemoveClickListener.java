/*
 * Shows a popup menu beside the close icon of a saved-list row and passes the menu choice to a
 * RemoveMenuListener, which reads this object's adapter and saved entry. SavedListAdapter.getView
 * creates one instance for each bound row, so it holds that row's entry and position.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.datamodels.SavedList;
import com.valmerix.humanities.R;

class RemoveClickListener implements View.OnClickListener {
    final SavedListAdapter adapter;
    final ImageView anchorView;
    final SavedList savedList;
    final int position;

    RemoveClickListener(SavedListAdapter adapter, ImageView anchorView, SavedList savedList, int position) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.savedList = savedList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is the menu's context and the close icon is its anchor, so the
        // menu opens next to the tapped row.
        PopupMenu popup = new PopupMenu(adapter.activity, anchorView);
        PopupWindow pWindow = new PopupWindow();
        pWindow.setWindowLayoutMode(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        pWindow.setHeight(1);
        pWindow.setWidth(1);
        popup.getMenuInflater().inflate(R.menu.menu_remove, popup.getMenu());

        // The menu listener keeps a reference to this object, and the request it sends reaches the
        // adapter and the entry through it.
        popup.setOnMenuItemClickListener(new RemoveMenuListener(this));
        popup.show();
    }
}
