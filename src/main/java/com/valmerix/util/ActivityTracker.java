package com.valmerix.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the home screen while it exists (weakly, so it never keeps a finished screen alive). */
public final class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void detach() {
        current.clear();
    }
}
