/*
 * Retry action for the error dialog raised by RetryingResolver; tapping it calls saveTimeSpent
 * again with the same timeSpent.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogListener implements CommonDialog.DialogCallback {
    final RetryingResolver resolver;

    RetryDialogListener(RetryingResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onRetry() {
        resolver.activity.saveTimeSpent(resolver.timeSpent);
    }
}
