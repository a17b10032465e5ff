package com.valmerix.fragment;

import android.app.Dialog;
import android.view.View;

/** A view that closes its dialog (which: the dialog, as numbered by its screen). */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int which) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
