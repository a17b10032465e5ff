package com.valmerix.ui.activities;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.PhoneInputActivity;

/**
 * Edit profile's clicks, told apart by which: 0 closes the confirm-profile dialog, 1 (the phone
 * field) asks for a phone number.
 */
public class ActivityClickListener implements View.OnClickListener {
    private final EditProfileActivityKot activity;
    private final int which;

    public ActivityClickListener(EditProfileActivityKot activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    /** Through Truecaller when it is usable, else the phone entry screen; the number comes back as 8751. */
    public static void requestPhoneNumber(EditProfileActivityKot activity) {
        if (activity.truecallerSDK.isUsable()) {
            activity.truecallerSDK.getUserProfile(activity);
        } else {
            activity.startActivityForResult(new Intent(activity, PhoneInputActivity.class), 8751);
        }
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            if (activity.getConfirmDialog() != null) {
                activity.getConfirmDialog().dismiss();
            }
        } else if (which == 1) {
            requestPhoneNumber(activity);
        }
    }
}
