package com.valmerix.util;

import android.app.Activity;

/** The content screen last opened, for helpers that are called without a context (CacheUtil). */
public final class ActivityHolder {
    public static Activity activity;

    private ActivityHolder() {
    }
}
