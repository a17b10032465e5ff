/*
 * Base activity that creates its component manager once, on first demand, and returns that
 * manager's component from generatedComponent. It attaches a CongratulationContextListener from
 * the constructor and supplies Hilt's activity view-model factory, which wraps the factory
 * inherited from BaseActivityKot.
 */
package com.valmerix.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CongratulationScreenActivity<VB extends ViewBinding> extends BaseActivityKot<VB>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_CongratulationScreenActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new CongratulationContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check makes later calls lock-free. The recheck inside the lock ensures only
        // one manager is ever assigned, even when several threads race on the first call.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
