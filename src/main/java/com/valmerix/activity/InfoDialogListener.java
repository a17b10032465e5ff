package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The button of a message dialog that only closes it (which dialog: the number given). */
public class InfoDialogListener implements CommonDialog.DialogCallback {

    public InfoDialogListener(int which) {
    }

    @Override
    public void onRetry() {
    }
}
