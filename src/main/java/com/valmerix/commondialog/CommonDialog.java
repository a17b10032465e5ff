/*
 * Shows a one-button message dialog through a static instance kept per Context. getInstance and
 * with return the instance for that Context, show replaces any dialog the instance has open, and
 * the button runs the callback's onRetry. OnButtonClickListener and OnOkayListener let a caller
 * implement a method with another name, and their default onRetry forwards to it.
 */
package com.valmerix.commondialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A one-button message dialog. The button closes it and calls the callback's onRetry. One dialog
 * is shared per screen, so getInstance(ctx).dismiss() closes what that screen showed.
 */
public class CommonDialog {
    private static CommonDialog instance;
    private final Context context;
    private AlertDialog dialog;

    public interface DialogCallback {
        void onRetry();
    }

    public interface OnButtonClickListener extends DialogCallback {
        void onButtonClick();

        @Override
        default void onRetry() {
            onButtonClick();
        }
    }

    public interface OnOkayListener extends DialogCallback {
        void onOkay();

        @Override
        default void onRetry() {
            onOkay();
        }
    }

    public CommonDialog(Context context) {
        this.context = context;
    }

    public static CommonDialog getInstance(Context context) {
        // Contexts are compared by identity. Calling with A, then B, then A builds a new instance
        // at each switch, so the second A gets a fresh object that holds no dialog.
        if (instance == null || instance.context != context) {
            instance = new CommonDialog(context);
        }
        return instance;
    }

    public static CommonDialog with(Context context) {
        return getInstance(context);
    }

    public void show(String title, String message, String button, boolean cancelable, DialogCallback callback) {
        // Closes this instance's earlier dialog first, so at most one stays open per instance.
        dismiss();
        // AlertDialog closes itself on a button tap, and then onRetry runs.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (d, which) -> callback.onRetry())
                .show();
    }

    public void showDialog(String title, String message, String button, boolean cancelable, DialogCallback callback) {
        show(title, message, button, cancelable, callback);
    }

    public void showAlert(String title, String message, String button, boolean cancelable, DialogCallback callback) {
        show(title, message, button, cancelable, callback);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
