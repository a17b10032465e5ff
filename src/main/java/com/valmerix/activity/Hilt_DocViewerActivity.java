/*
 * Injects dependencies into DocViewerActivity through Hilt once the activity first has a context.
 * Both constructors register a listener that calls inject(), and a flag makes later calls do
 * nothing. inject() gets the lazily built activity component, casts it to
 * DocViewerActivityInjector and passes in this instance, so the concrete class must be
 * DocViewerActivity.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DocViewerActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Built on first use by getComponentManager; volatile so the double-checked lock sees a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_DocViewerActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Asking for the component creates the component manager if it does not exist yet.
      DocViewerActivityInjector injector = (DocViewerActivityInjector) generatedComponent();
      DocViewerActivity activity = (DocViewerActivity) this;
      injector.injectDocViewerActivity(activity);
    }
  }

  public Hilt_DocViewerActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * getComponentManager calls this hook only once per instance, while it holds the lock.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
