/*
 * Click listener that shows a given bottom sheet and, on each tap, sets the sheet's watch-video
 * button to a handler that only dismisses the sheet. The new handler replaces whatever listener
 * that button had before, including one set when the sheet was built.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.Button;

import com.valmerix.databinding.BottomSheetWatchVideoBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final BottomSheetWatchVideoBinding binding;

    public ShowDialogClickListener(BottomSheetDialog dialog, BottomSheetWatchVideoBinding binding2) {
        this.dialog = dialog;
        this.binding = binding2;
    }

    @Override
    public final void onClick(View it) {
        // The sheet is shown before the button's handler is replaced, and both happen on every
        // tap.
        dialog.show();
        ((Button) binding.watchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dialog.dismiss();
            }
        });
    }
}
