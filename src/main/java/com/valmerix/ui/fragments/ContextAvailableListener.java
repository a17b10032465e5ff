/*
 * Runs Hilt member injection for BaseFragActivity the first time a context becomes available to
 * it. It checks the base activity's injected flag and injects through the Injector entry point.
 */
package com.valmerix.ui.fragments;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects BaseFragActivity once, when it first has a context.
 * Registered by Hilt_BaseFragActivity.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectBaseFragActivity(BaseFragActivity activity);
    }

    private final Hilt_BaseFragActivity<?> activity;

    public ContextAvailableListener(Hilt_BaseFragActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before the call, so a repeated context callback cannot inject the
        // activity twice.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectBaseFragActivity((BaseFragActivity) activity);
        }
    }
}
