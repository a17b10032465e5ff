// PLACEHOLDER for content area: replaced when the owner's class lands
package com.valmerix.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
