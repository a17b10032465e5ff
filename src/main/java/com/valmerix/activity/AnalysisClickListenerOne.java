// PLACEHOLDER for profile area: replaced when the owner's class lands
package com.valmerix.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

public class AnalysisClickListenerOne implements View.OnClickListener {
    public AnalysisClickListenerOne(Fragment fragment, int which) {
    }

    @Override
    public void onClick(View view) {
    }
}
