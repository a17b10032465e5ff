/*
 * Closes the given bottom sheet dialog on any click of the view it is attached to.
 */
package com.valmerix.fragment;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
  public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

  public DismissOnClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
