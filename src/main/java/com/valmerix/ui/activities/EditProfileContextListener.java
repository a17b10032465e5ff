/*
 * Runs Hilt member injection for EditProfileActivityKot the first time a context becomes available
 * to it. It checks the base activity's injected flag, then casts the generated component to the
 * Injector entry point.
 */
package com.valmerix.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects EditProfileActivityKot once, when it first has a context.
 * Registered by Hilt_EditProfileActivityKot.
 */
public final class EditProfileContextListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectEditProfileActivityKot(EditProfileActivityKot activity);
    }

    private final Hilt_EditProfileActivityKot<?> activity;

    public EditProfileContextListener(Hilt_EditProfileActivityKot<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a later context callback cannot inject the activity
        // a second time.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectEditProfileActivityKot((EditProfileActivityKot) activity);
        }
    }
}
