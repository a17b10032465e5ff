/*
 * Runs Hilt member injection for MyPurchasesActivityK the first time a context becomes available
 * to it. It checks the base activity's injected flag, then injects through the Injector entry
 * point.
 */
package com.valmerix.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects MyPurchasesActivityK once, when it first has a context.
 * Registered by Hilt_MyPurchasesActivityK.
 */
public final class MyPurchasesContextListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectMyPurchasesActivityK(MyPurchasesActivityK activity);
    }

    private final Hilt_MyPurchasesActivityK activity;

    public MyPurchasesContextListener(Hilt_MyPurchasesActivityK activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Setting the flag before the call keeps a repeated context callback from injecting the
        // activity twice.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectMyPurchasesActivityK((MyPurchasesActivityK) activity);
        }
    }
}
