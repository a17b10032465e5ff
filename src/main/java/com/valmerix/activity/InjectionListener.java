/*
 * Runs field injection for PaymentBaseActivity the first time the activity gets a context.
 * onContextAvailable checks and sets the host's injected flag, then asks the activity's generated
 * component, through the Injector entry point, to inject it.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects PaymentBaseActivity once, when it first has a context.
 * Registered by Hilt_PaymentBaseActivity.
 */
public final class InjectionListener implements OnContextAvailableListener {
    /**
     * Installed in the activity component, so casting the activity's generated component to this
     * interface gives access to the inject method.
     */
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectPaymentBaseActivity(PaymentBaseActivity activity);
    }

    private final Hilt_PaymentBaseActivity activity;

    public InjectionListener(Hilt_PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback finds it true and does
            // nothing.
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectPaymentBaseActivity((PaymentBaseActivity) activity);
        }
    }
}
