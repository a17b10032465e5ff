package com.android.wonderslate.appinapp.views;

import android.view.View;

import com.valmerix.databinding.ConfirmProfileDialogBinding;
import com.valmerix.ui.activities.EditProfileActivityKot;

/**
 * The app's own click handler (its package is where a shrunk build left it): which 7 is the
 * Confirm button of the confirm-profile dialog, which saves the name, email and phone shown and
 * closes the dialog.
 */
public class IndexedClickListener implements View.OnClickListener {
    private final int which;
    private final EditProfileActivityKot activity;
    private final ConfirmProfileDialogBinding binding;

    public IndexedClickListener(int which, EditProfileActivityKot activity, ConfirmProfileDialogBinding binding) {
        this.which = which;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        if (which != 7) {
            return;
        }
        String name = binding.tvName.getText().toString().trim();
        String email = binding.tvEmail.getText().toString().trim();
        String phone = activity.getBinding().etPhone.getText().toString().trim();
        activity.updateProfile(name, phone, email, false);
        if (activity.getConfirmDialog() != null) {
            activity.getConfirmDialog().dismiss();
        }
    }
}
