/*
 * Click listener that does nothing when tapped.
 */
package com.valmerix.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
    }
}
