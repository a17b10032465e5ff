/*
 * Adds Hilt dependency injection to an activity built on BaseActivityKot. The constructor
 * registers a GiftMainContextAvailableListener to run once the context becomes available.
 * generatedComponent creates the component manager on first request and reuses it afterwards. The
 * view model factory wraps the base factory so that Hilt can supply view models.
 */
package com.valmerix.ui.gifting.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_GiftMainActivity<VB extends ViewBinding> extends BaseActivityKot<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so that a thread reading a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_GiftMainActivity() {
        addOnContextAvailableListener(new GiftMainContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for view models that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
