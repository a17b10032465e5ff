/*
 * Handles the error dialog shown after repeated submission failures. Confirming resubmits with the
 * original start time and mode under the loading message, and cancelling does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.humanities.R;

class LoadingRetryCallback implements ConfirmDialog.ConfirmDialogListener {
  final SubmitResultResolver resolver;

  LoadingRetryCallback(SubmitResultResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void onNegativeClick() {}

  @Override
  public void onPositiveClick() {
    resolver.activity.submitTest(resolver.startTime, resolver.mode, resolver.activity.getString(R.string.loading));
  }
}
