/*
 * Builds and shows a new two-button AlertDialog on every call and keeps no reference to it. The
 * first button takes the negative slot and the second the positive one. Each calls its matching
 * listener method once the dialog closes.
 */
package com.valmerix.commondialog;

import android.app.AlertDialog;
import android.content.Context;

/** A two-button dialog whose buttons are named by place: the first and the second. */
public class CommonDialogBuilder {
    private final Context context;

    public interface CommonDialogListener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String firstButton, String secondButton, boolean cancelable,
                     CommonDialogListener listener) {
        // No reference is kept, so this class cannot close the dialog later; only its buttons or,
        // when cancelable, a cancel close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(firstButton, (d, which) -> listener.onFirstButtonClick())
                .setPositiveButton(secondButton, (d, which) -> listener.onSecondButtonClick())
                .show();
    }
}
