/*
 * Handles the question dialog's submit button by checking the typed text with
 * FormValidator.validateLength, passing the error_question_length message and 15. Only on success
 * does it send the trimmed text to ContentPageActivity.discussContent and dismiss the dialog; on
 * failure the dialog stays open.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.valmerix.humanities.R;
import com.valmerix.util.FormValidator;

class QuestionSubmitClickListener implements View.OnClickListener {
    final QuestionDialogShowListener listener;
    final DialogInterface dialog;

    QuestionSubmitClickListener(QuestionDialogShowListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FormValidator validator = new FormValidator(listener.activity);
        boolean isValid = validator.validateLength(listener.text,
                listener.activity.getString(R.string.error_question_length), 15);
        if (isValid) {
            listener.activity.discussContent(listener.text.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
