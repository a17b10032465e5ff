package com.valmerix.stub;

import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Before each test: the windows an earlier test left open (held by its window manager, which the
 * reset replaces) keep a traversal marked as scheduled whose sync barrier went with the reset main
 * queue, and its token may come back as a new window's. A late reply that closes one of them (a
 * progress dialog) would then remove a barrier that isn't there, or the new window's. Their mark
 * is cleared, so they touch the queue's barriers only when they schedule anew.
 */
public final class StaleWindows implements TestEnvironmentLifecyclePlugin {
    private static WindowManagerGlobal previous;

    @Override
    public void onSetupApplicationState() {
        if (previous != null) {
            try {
                Field roots = WindowManagerGlobal.class.getDeclaredField("mRoots");
                roots.setAccessible(true);
                for (Object root : (List<?>) roots.get(previous)) {
                    ((ViewRootImpl) root).mTraversalScheduled = false;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        previous = WindowManagerGlobal.getInstance();
    }
}
