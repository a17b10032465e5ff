package com.valmerix.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point: injects ContentDisplayActivity (called by Hilt_ContentDisplayActivity). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface ContentDisplayActivityInjector {
    void injectContentDisplayActivity(ContentDisplayActivity activity);
}
