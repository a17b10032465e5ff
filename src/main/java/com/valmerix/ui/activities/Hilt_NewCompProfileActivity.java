/*
 * Base activity that builds its component manager on the first generatedComponent call and reuses
 * it afterwards. It registers a NewCompProfileContextListener at construction and supplies Hilt's
 * activity view-model factory wrapped around the one inherited from BaseActivityKot.
 */
package com.valmerix.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_NewCompProfileActivity extends BaseActivityKot<ViewBinding>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_NewCompProfileActivity() {
        // The listener is added here so it is registered before the activity's context becomes
        // available.
        addOnContextAvailableListener(new NewCompProfileContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: after the first successful call this path skips synchronization.
        // The inner check keeps racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
