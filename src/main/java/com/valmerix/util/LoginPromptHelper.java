/*
 * Every public method ends in showPrompt, which shows the caller's message or, when it is null or
 * empty, a default string resource. The login variants default to login_prompt_message, while
 * showVerifyPrompt and showMessage both default to verify_prompt_message.
 */
package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.valmerix.humanities.R;

/**
 * Tells a signed-out or unverified user that an action needs an account, in a one-button dialog.
 * An empty message shows the default text of the prompt.
 */
public final class LoginPromptHelper {

    private LoginPromptHelper() {
    }

    public static void showLoginPrompt(Activity activity) {
        showLoginPrompt(activity, "");
    }

    public static void showLoginPrompt(Activity activity, String message) {
        showPrompt(activity, message, R.string.login_prompt_message);
    }

    public static void show(Activity activity, String message) {
        showLoginPrompt(activity, message);
    }

    public static void showVerifyPrompt(Activity activity, String message) {
        showPrompt(activity, message, R.string.verify_prompt_message);
    }

    public static void showMessage(Activity activity, String message) {
        showPrompt(activity, message, R.string.verify_prompt_message);
    }

    private static void showPrompt(Activity activity, String message, int defaultMessage) {
        // A finishing or destroyed activity is skipped, since a dialog could no longer be attached
        // to its window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(defaultMessage) : message)
                .setPositiveButton(R.string.okay, null)
                .show();
    }
}
