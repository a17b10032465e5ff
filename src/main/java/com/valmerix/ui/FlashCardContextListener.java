/*
 * The activity's generated component is cast to the Injector entry point, whose method fills the
 * activity's fields; the activity's injected flag, shared with this listener, guards that call.
 */
package com.valmerix.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects FlashCardActivityNew once, when it first has a context.
 * Registered by Hilt_FlashCardActivityNew.
 */
public final class FlashCardContextListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectFlashCardActivityNew(FlashCardActivityNew activity);
    }

    private final Hilt_FlashCardActivityNew<?> activity;

    public FlashCardContextListener(Hilt_FlashCardActivityNew<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before the injection call, so any later context event skips it.
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectFlashCardActivityNew((FlashCardActivityNew) activity);
        }
    }
}
