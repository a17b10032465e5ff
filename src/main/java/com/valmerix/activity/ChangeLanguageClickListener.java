package com.valmerix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valmerix.util.LocaleHelper;

import kotlin.jvm.internal.Ref;

/**
 * The language sheet's Change button: saves the picked language (when one was picked) and
 * restarts the app through the splash screen so every screen takes it.
 */
public class ChangeLanguageClickListener implements View.OnClickListener {
    private final Ref.ObjectRef<String> language;
    private final Activity activity;
    private final Dialog dialog;

    public ChangeLanguageClickListener(Ref.ObjectRef<String> language, Activity activity, Dialog dialog) {
        this.language = language;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (language.element == null || language.element.equals(LocaleHelper.getLanguage(activity))) {
            return;
        }
        LocaleHelper.setLanguage(activity, language.element);
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
