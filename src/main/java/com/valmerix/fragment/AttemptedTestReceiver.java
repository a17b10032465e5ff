/*
 * Receives the fragment's local "test_attempted" broadcasts; onReceive leaves the intent and
 * context unused.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AttemptedTestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
