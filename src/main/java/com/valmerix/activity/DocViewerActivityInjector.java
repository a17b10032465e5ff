package com.valmerix.activity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** Hilt entry point: injects DocViewerActivity (called by Hilt_DocViewerActivity). */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface DocViewerActivityInjector {
    void injectDocViewerActivity(DocViewerActivity activity);
}
