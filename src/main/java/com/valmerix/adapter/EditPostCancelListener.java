package com.valmerix.adapter;

import android.content.DialogInterface;

/**
 * Closes the edit dialog without saving.
 */
public final class EditPostCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
