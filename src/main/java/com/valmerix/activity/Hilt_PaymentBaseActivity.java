/*
 * Supplies the Hilt activity component for a payment activity. The constructor registers an
 * InjectionListener for when a context becomes available, and generatedComponent() builds the
 * ActivityComponentManager lazily under a double-checked lock. ViewModels come from Hilt's
 * activity factory, which wraps the default factory.
 */
package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PaymentBaseActivity extends AppCompatActivity
    implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PaymentBaseActivity() {
    super();
    addOnContextAvailableListener(new InjectionListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
