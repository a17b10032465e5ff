/*
 * Base class for ContentDisplayActivity that wires in Hilt dependency injection. Both constructors
 * register a context-available listener, which calls inject during the activity's onCreate. inject
 * casts the component from a lazily created ActivityComponentManager to the activity's injector
 * and injects the activity. The default view-model factory is wrapped with Hilt's factory.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ContentDisplayActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * volatile so that the unlocked first check in getOrCreateComponentManager sees a fully built
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that a repeated context callback injects only once.
     */
    private boolean injected = false;

    public Hilt_ContentDisplayActivity() {
        _initHiltInternal();
    }

    public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        return this.getOrCreateComponentManager();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ContentDisplayActivityInjector injector = (ContentDisplayActivityInjector) generatedComponent();
            // The cast requires that the concrete subclass is ContentDisplayActivity; any other
            // subclass throws ClassCastException here.
            ContentDisplayActivity activity = (ContentDisplayActivity) this;
            injector.injectContentDisplayActivity(activity);
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getOrCreateComponentManager() {
        // Double-checked locking: a cheap check without the lock, then a second check under it so
        // that only one manager is ever created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Hilt_ContentDisplayActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getOrCreateComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory, so Hilt's factory is used in its place.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
