/*
 * Base activity that lazily creates a single component manager per instance, guarded by
 * componentManagerLock, and exposes its component via generatedComponent. It registers an
 * EditProfileContextListener at construction and returns Hilt's activity factory for view models.
 */
package com.valmerix.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EditProfileActivityKot<VB extends ViewBinding> extends BaseActivityKot<VB>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_EditProfileActivityKot() {
        addOnContextAvailableListener(new EditProfileContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Only threads that found no manager take the lock. Rechecking here prevents a second
            // manager from replacing one another thread just assigned.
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
        // The inherited factory is handed in as the delegate, so Hilt's factory wraps it rather
        // than discarding it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
