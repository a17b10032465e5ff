/*
 * Makes a view behave as if clicked whenever it gains focus.
 */
package com.valmerix.activity;

import android.view.View;

public final class FocusPerformClickListener implements View.OnFocusChangeListener {
  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      v.performClick();
    }
  }
}
