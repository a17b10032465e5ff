package com.valmerix.activity;

import android.view.View;
import android.widget.Toast;

import com.valmerix.humanities.R;
import com.valmerix.ui.activities.EditProfileActivityKot;

/** Edit profile's verified email (which 6): it can't be changed, and a tap says so. */
public class BackClickListener implements View.OnClickListener {
    private final EditProfileActivityKot activity;
    private final int which;

    public BackClickListener(EditProfileActivityKot activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 6) {
            Toast.makeText(activity, R.string.verified_email_locked, Toast.LENGTH_SHORT).show();
        }
    }
}
