/*
 * Shows a yes/no AlertDialog through one static instance per Context, reached only through
 * getInstance or with. show closes this instance's earlier dialog before opening the new one. Each
 * button calls its listener method after the dialog closes. OnDialogButtonClickListener adds no
 * methods to ConfirmDialogListener.
 */
package com.valmerix.commondialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A two-button question dialog: the positive button calls onPositiveClick, the negative one
 * onNegativeClick; either closes it. One dialog is shared per screen, like CommonDialog's.
 */
public class ConfirmDialog {
    private static ConfirmDialog instance;
    private final Context context;
    private AlertDialog dialog;

    public interface ConfirmDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface OnDialogButtonClickListener extends ConfirmDialogListener {
    }

    /**
     * Private, so every instance comes from getInstance.
     */
    private ConfirmDialog(Context context) {
        this.context = context;
    }

    public static ConfirmDialog getInstance(Context context) {
        // A different Context object replaces the shared instance, and asking again with the first
        // Context builds yet another one.
        if (instance == null || instance.context != context) {
            instance = new ConfirmDialog(context);
        }
        return instance;
    }

    public static ConfirmDialog with(Context context) {
        return getInstance(context);
    }

    public void show(String title, String message, String positive, String negative, boolean cancelable,
                     ConfirmDialogListener listener) {
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> listener.onPositiveClick())
                .setNegativeButton(negative, (d, which) -> listener.onNegativeClick())
                .show();
    }

    public void showDialog(String title, String message, String positive, String negative, boolean cancelable,
                           ConfirmDialogListener listener) {
        show(title, message, positive, negative, cancelable, listener);
    }

    /**
     * Does nothing when no dialog was shown or the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
