package com.valmerix.ui.activities;

import android.app.Activity;

import com.valmerix.commondialog.CommonDialog;

/** Without a stored user there is no profile to edit: the error dialog's button closes the screen. */
class ProfileErrorDialogListener implements CommonDialog.DialogCallback {
    private final Activity activity;

    ProfileErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.finish();
    }
}
