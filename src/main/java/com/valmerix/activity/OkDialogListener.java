package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.ConfirmProfileDialogBinding;

/** The confirm-profile dialog's phone number (which 5): a tap changes it, as the Change row does. */
public class OkDialogListener implements View.OnClickListener {
    private final ConfirmProfileDialogBinding binding;
    private final int which;

    public OkDialogListener(ConfirmProfileDialogBinding binding, int which) {
        this.binding = binding;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 5) {
            binding.rlChange.performClick();
        }
    }
}
