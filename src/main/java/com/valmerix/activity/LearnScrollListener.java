// PLACEHOLDER for home area: replaced when the owner's class lands
package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;
import androidx.fragment.app.Fragment;

public class LearnScrollListener implements ItemClickListener {
    public LearnScrollListener(Fragment fragment, int which) {
    }

    @Override
    public void onItemClick(int position, View view) {
    }
}
