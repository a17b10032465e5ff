/*
 * Submits a topic request from the dialog, which needs both a checked content type and a non-empty
 * topic before it calls postTopicDemand and dismisses.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.humanities.R;
import com.valmerix.util.FormValidator;

class TypeSubmitClickListener implements View.OnClickListener {
    final TypeDialogShowListener listener;
    final DialogInterface dialog;

    TypeSubmitClickListener(TypeDialogShowListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logged on every tap, before any check runs.
        listener.activity.analytics.logEvent("DocScr_need_something_submit", null);
        if(listener.group.getCheckedRadioButtonId() == -1) {
            Toast.makeText(listener.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        // Runs even when no type is checked, so a missing type and an empty topic are both
        // reported on the same tap.
        FormValidator validator = new FormValidator(listener.activity);
        boolean validateInput = validator.validateRequired(listener.text, "Please enter a related topic");
        if (validateInput) {
            if (listener.group.getCheckedRadioButtonId() == -1) {
                return;
            }
            int selected = listener.group.getCheckedRadioButtonId();
            // Codes passed on: document 1, video 2, test 3; any other checked id stays 0. Example:
            // rbDocument with the topic "  Kant " posts ("Kant", 1).
            int topicNeedTypeVisiblilty = 0;
            if (selected == R.id.rbVideo) {
                topicNeedTypeVisiblilty = 2;
            } else if (selected == R.id.rbDocument) {
                topicNeedTypeVisiblilty = 1;
            } else if (selected == R.id.rbTest) {
                topicNeedTypeVisiblilty = 3;
            }
            listener.activity.postTopicDemand(listener.text.getText().toString().trim(), topicNeedTypeVisiblilty);
            dialog.dismiss();
        }
    }
}
