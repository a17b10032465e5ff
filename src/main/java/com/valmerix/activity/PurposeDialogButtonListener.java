package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The button of the "choose a purpose" message: it only closes the message. */
class PurposeDialogButtonListener implements CommonDialog.DialogCallback {

    @Override
    public void onRetry() {
    }
}
