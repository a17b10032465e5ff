/*
 * Holds an activity and a refresh flag. When run from any thread, it posts a UiRefreshTask to that
 * activity's UI thread, so the view refresh always happens on the main thread.
 */
package com.valmerix.activity;

public final class UiUpdateRunnable implements Runnable {
    public final SubscriptionPaymentBaseClass baseActivity;
    public final boolean shouldRefresh;

    @Override
    public final void run() {
        UiRefreshTask uiRefreshTask = new UiRefreshTask(this);
        baseActivity.runOnUiThread(uiRefreshTask);
    }

    public UiUpdateRunnable(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass, boolean z) {
        this.baseActivity= subscriptionPaymentBaseClass;
        this.shouldRefresh = z;
    }
}
