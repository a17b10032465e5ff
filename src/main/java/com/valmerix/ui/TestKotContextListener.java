/*
 * Runs Hilt member injection for TestKotActivity the first time a context becomes available to it.
 * The listener holds the Hilt base activity, checks its injected flag, and injects through the
 * Injector entry point.
 */
package com.valmerix.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects TestKotActivity once, when it first has a context.
 * Registered by Hilt_TestKotActivity.
 */
public final class TestKotContextListener implements OnContextAvailableListener {
    /**
     * Hilt adds this entry point to the activity component, which is why generatedComponent() can
     * be cast to it.
     */
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectTestKotActivity(TestKotActivity activity);
    }

    private final Hilt_TestKotActivity<?> activity;

    public TestKotContextListener(Hilt_TestKotActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so a repeated context callback never injects twice.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectTestKotActivity((TestKotActivity) activity);
        }
    }
}
