/*
 * Runs Hilt field injection for GiftMainActivity when the activity's context first becomes
 * available. The injected flag on the activity limits this to a single run, even if the callback
 * fires again.
 */
package com.valmerix.ui.gifting.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * Injects GiftMainActivity once, when it first has a context.
 * Registered by Hilt_GiftMainActivity.
 */
public final class GiftMainContextAvailableListener implements OnContextAvailableListener {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        /**
         * The activity's generated component is cast to this interface, so the entry point has to
         * be installed in the activity component as declared.
         */
        void injectGiftMainActivity(GiftMainActivity activity);
    }

    private final Hilt_GiftMainActivity<?> activity;

    public GiftMainContextAvailableListener(Hilt_GiftMainActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before the injection call, so a later context callback does not inject a
        // second time.
        if (!activity.injected) {
            activity.injected = true;
            ((Injector) activity.generatedComponent()).injectGiftMainActivity((GiftMainActivity) activity);
        }
    }
}
