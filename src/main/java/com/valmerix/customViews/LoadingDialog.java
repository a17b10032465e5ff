/*
 * Keeps one non-cancelable ProgressDialog and the Context that made it in static fields. show
 * reuses that dialog for the same Context and replaces it for any other.
 */
package com.valmerix.customViews;

import android.app.ProgressDialog;
import android.content.Context;

/** One blocking progress dialog with a message; show again to change the message. */
public class LoadingDialog {
    private static ProgressDialog dialog;
    private static Context owner;

    public static void show(Context context, String message) {
        // A second show from the same Context while the dialog is visible only swaps the message,
        // so no second dialog stacks up.
        if (dialog != null && dialog.isShowing() && owner == context) {
            dialog.setMessage(message);
            return;
        }
        dismiss();
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        // Both fields are cleared even when nothing was showing, so the next show builds a new
        // dialog.
        dialog = null;
        owner = null;
    }

    public static void dismissDialog() {
        dismiss();
    }
}
