/*
 * Turns the retry tap in the error dialog into another test status update, using the start time
 * and mode saved in the resolver.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogCallback implements CommonDialog.DialogCallback {
  final RetryResolver resolver;

  RetryDialogCallback(RetryResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void onRetry() {
    resolver.activity.updateTestStatus(resolver.startTime, resolver.mode);
  }
}
