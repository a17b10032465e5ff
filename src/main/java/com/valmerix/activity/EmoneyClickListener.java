// PLACEHOLDER for home area: replaced when the owner's class lands
package com.valmerix.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

public class EmoneyClickListener implements View.OnClickListener {
    public EmoneyClickListener(Fragment fragment, int which) {
    }

    @Override
    public void onClick(View view) {
    }
}
