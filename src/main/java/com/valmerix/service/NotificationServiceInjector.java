package com.valmerix.service;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

/** Hilt entry point: injects NotificationService (called by Hilt_NotificationService). */
@EntryPoint
@InstallIn(ServiceComponent.class)
public interface NotificationServiceInjector {
    void inject(NotificationService service);
}
