/*
 * Base for activities that need a lazily created, per-instance component manager, whose component
 * generatedComponent returns. It also registers a TestKotContextListener as soon as the object is
 * constructed and hands view-model creation to Hilt's activity factory wrapped around the
 * inherited one.
 */
package com.valmerix.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TestKotActivity<VB extends ViewBinding> extends BaseActivityKot<VB>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Monitor for the slow path of generatedComponent; it guards only the creation of
     * componentManager.
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_TestKotActivity() {
        addOnContextAvailableListener(new TestKotContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Being volatile is what allows generatedComponent to read this without the lock and still see
     * a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
