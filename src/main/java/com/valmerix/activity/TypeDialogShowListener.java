/*
 * When the topic-request dialog is shown, replaces its positive button's click handler with a
 * TypeSubmitClickListener that shares this radio group and text field, so the dialog closes only
 * when that listener dismisses it.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class TypeDialogShowListener implements DialogInterface.OnShowListener {
    final RadioGroup group;
    final EditText text;
    final ContentPageActivity activity;

    TypeDialogShowListener(ContentPageActivity activity, final RadioGroup group, final EditText input) {
        this.activity = activity;
        this.group = group;
        this.text = input;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        Button b = activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new TypeSubmitClickListener(this, dialog));
    }
}
