/*
 * Runs Hilt member injection once for the congratulation screen's base activity when a context
 * first becomes available. The activity's injected flag guards against a second run.
 */
package com.valmerix.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects the activity once, when it first has a context (registered by
 * Hilt_CongratulationScreenActivity, which no screen extends yet).
 */
public final class CongratulationContextListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        /**
         * The parameter is the generic base type, so any subclass of
         * Hilt_CongratulationScreenActivity can be injected through this method.
         */
        void injectCongratulationScreenActivity(Hilt_CongratulationScreenActivity<ViewBinding> activity);
    }

    private final Hilt_CongratulationScreenActivity<?> activity;

    public CongratulationContextListener(Hilt_CongratulationScreenActivity<?> activity) {
        this.activity = activity;
    }

    /**
     * The unchecked cast only changes the type argument to ViewBinding. Generics are erased, so
     * the cast cannot fail at run time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before the call, so a repeated context callback skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectCongratulationScreenActivity((Hilt_CongratulationScreenActivity<ViewBinding>) activity);
        }
    }
}
