package com.valmerix.callback;

import android.view.View;

/** A tap on the row at a list position. */
public interface OnItemClickCallback {
    void onItemClick(View view, int position);
}
