/*
 * Handles taps on the raise-demand submit button. It logs an analytics event, checks the type
 * choice and topic, maps the checked radio button to a numeric type and calls submitDemand before
 * dismissing.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.humanities.R;
import com.valmerix.util.FormValidator;

class RaiseDemandSubmitListener implements View.OnClickListener {
    private final RaiseDemandDialogListener listener;
    private final DialogInterface dialog;

    RaiseDemandSubmitListener(RaiseDemandDialogListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.courseActivity.analytics.logEvent("Raise_Demand_Submit", listener.bundle);
        int checkedId = listener.typeGroup.getCheckedRadioButtonId();
        // The toast only warns; the topic check below still runs, so an empty topic shows its own
        // error at the same time.
        if (checkedId == -1) {
            Toast.makeText(listener.courseActivity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        // The dialog closes only when the topic is filled in and a type is checked; otherwise it
        // stays open for correction.
        if (new FormValidator(listener.courseActivity).validateRequired(listener.topicField, "Please enter a related topic") && listener.typeGroup.getCheckedRadioButtonId() != -1) {
            int type = 0;
            // Document, video and test map to 1, 2 and 3; any other checked id keeps 0.
            switch (listener.typeGroup.getCheckedRadioButtonId()) {
                case R.id.rbDocument:
                    type = 1;
                    break;
                case R.id.rbVideo:
                    type = 2;
                    break;
                case R.id.rbTest:
                    type = 3;
                    break;
            }
            listener.courseActivity.analytics.logEvent("CourseScr_improve_raise_demand_click", null);
            listener.courseActivity.submitDemand(listener.topicField.getText().toString().trim(), type);
            dialog.dismiss();
        }
    }
}
