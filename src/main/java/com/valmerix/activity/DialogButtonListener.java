package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The button of a message dialog that only closes it (which dialog: the number given). */
class DialogButtonListener implements CommonDialog.DialogCallback {

    DialogButtonListener(int which) {
    }

    @Override
    public void onRetry() {
    }
}
