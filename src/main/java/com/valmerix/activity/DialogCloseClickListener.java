package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was made for (the close button of the badge sheet).
 */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
