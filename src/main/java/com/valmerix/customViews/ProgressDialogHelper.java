package com.valmerix.customViews;

import android.content.Context;

/** The blocking progress dialog, with or without a message (LoadingDialog under another name). */
public class ProgressDialogHelper {
    public static void show(Context context) {
        LoadingDialog.show(context, null);
    }

    public static void show(Context context, String message) {
        LoadingDialog.show(context, message);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }

    public static void hide() {
        LoadingDialog.dismiss();
    }
}
