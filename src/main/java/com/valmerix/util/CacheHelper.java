package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.valmerix.humanities.R;

/**
 * Asks a user whose mobile number is not verified to verify it, and keeps the one dialog it shows
 * until the screen that showed it clears it (its onDestroy), so no window outlives its screen.
 */
public final class CacheHelper {

    private static AlertDialog shownDialog;

    private CacheHelper() {
    }

    /** Tells the user that a verified mobile number is needed; an empty message uses the default text. */
    public static void showMobileVerifyDialog(Activity activity, String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        clear();
        shownDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.valmerix)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.verify_mobile_number_message) : message)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .create();
        shownDialog.show();
    }

    /** The prompt a screen shows on opening for an unverified user. */
    public static void showVerificationPrompt(Activity activity) {
        showMobileVerifyDialog(activity, "");
    }

    /** Dismisses and drops the dialog kept here. */
    public static void clear() {
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                shownDialog.dismiss();
            }
            shownDialog = null;
        }
    }

    public static void clearCache() {
        clear();
    }
}
