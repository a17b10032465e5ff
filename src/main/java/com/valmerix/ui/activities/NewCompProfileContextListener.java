/*
 * Runs Hilt member injection for NewCompProfileActivity the first time a context becomes available
 * to it. It checks the base activity's injected flag and casts the generated component to
 * Injector.
 */
package com.valmerix.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects NewCompProfileActivity once, when it first has a context.
 * Registered by Hilt_NewCompProfileActivity.
 */
public final class NewCompProfileContextListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectNewCompProfileActivity(NewCompProfileActivity activity);
    }

    private final Hilt_NewCompProfileActivity activity;

    public NewCompProfileContextListener(Hilt_NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a second context callback does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectNewCompProfileActivity((NewCompProfileActivity) activity);
        }
    }
}
