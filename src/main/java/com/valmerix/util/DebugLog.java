/*
 * These are thin wrappers over android.util.Log: log, debug and d all write at debug level, and
 * trace writes at verbose. String.valueOf prints a null message as "null".
 */
package com.valmerix.util;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void trace(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }
}
