/*
 * Once the question dialog is shown, swaps the click handler on its positive button for a
 * QuestionSubmitClickListener. A listener set directly on the button bypasses AlertDialog's
 * automatic dismissal, so the dialog closes only after the question passes validation.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class QuestionDialogShowListener implements DialogInterface.OnShowListener {
    final EditText text;
    final ContentPageActivity activity;

    QuestionDialogShowListener(ContentPageActivity activity, final EditText input) {
        this.activity = activity;
        this.text = input;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        Button button = activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(new QuestionSubmitClickListener(this, dialog));
        }
    }
}
