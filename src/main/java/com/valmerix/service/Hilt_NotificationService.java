/*
 * Lazily creates one ServiceComponentManager per service instance and, in onCreate, injects the
 * NotificationService subclass from its component before the superclass lifecycle starts. The
 * service receives the app's push messages, so its base is Firebase's messaging service.
 */
package com.valmerix.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_NotificationService extends FirebaseMessagingService implements GeneratedComponentManager {

    public volatile ServiceComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the lock object ensure only one manager
        // is created even when several threads ask at once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits injection to a single pass per instance.
        if (!injected) {
            injected = true;
            ((NotificationServiceInjector) generatedComponent()).inject((NotificationService) this);
        }
        super.onCreate();
    }
}
