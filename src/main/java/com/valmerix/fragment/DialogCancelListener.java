package com.valmerix.fragment;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog's Cancel button: closes the dialog (which: the dialog, as numbered by its screen). */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener(Activity activity, int which) {
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
