/*
 * Wires the positive button of the activity's raise-demand dialog once the dialog is shown. It
 * replaces the button's default handling with RaiseDemandSubmitListener, so the dialog stays open
 * until the form passes. It holds the analytics bundle, type group and topic field that the submit
 * listener reads.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class RaiseDemandDialogListener implements DialogInterface.OnShowListener {
    final CourseActivity courseActivity;
    final Bundle bundle;
    final RadioGroup typeGroup;
    final EditText topicField;

    RaiseDemandDialogListener(CourseActivity courseActivity, Bundle bundle, RadioGroup typeGroup, EditText topicField) {
        this.courseActivity = courseActivity;
        this.bundle = bundle;
        this.typeGroup = typeGroup;
        this.topicField = topicField;
    }

    @Override
    public void onShow(final DialogInterface dialog) {

        Button button = courseActivity.raiseDemandDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new RaiseDemandSubmitListener(RaiseDemandDialogListener.this, dialog));
    }
}
