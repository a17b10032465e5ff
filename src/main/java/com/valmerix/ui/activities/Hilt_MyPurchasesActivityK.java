/*
 * Base activity giving each instance one lazily built component manager, whose component
 * generatedComponent returns. It also adds a MyPurchasesContextListener in the constructor and
 * routes view-model creation through Hilt's activity factory layered on the inherited factory.
 */
package com.valmerix.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valmerix.ui.base.BaseActivityKot;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MyPurchasesActivityK extends BaseActivityKot<ViewBinding>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MyPurchasesActivityK() {
        addOnContextAvailableListener(new MyPurchasesContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // First check without locking for speed. The second check under componentManagerLock
        // guarantees only one manager is created when threads race.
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
     * Declared volatile so the unlocked read in generatedComponent never observes a partly
     * constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
