package com.valmerix.callback;

import android.view.View;

/** Tells a screen which row of a list was tapped. */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
