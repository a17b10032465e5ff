/*
 * Runs on the UI thread on behalf of a UiUpdateRunnable. It formats the activity's targetDate with
 * its dateFormat, then refreshes the views using the runnable's shouldRefresh flag.
 */
package com.valmerix.activity;

public final class UiRefreshTask implements Runnable {
    public final UiUpdateRunnable outer;

    public UiRefreshTask(UiUpdateRunnable uiUpdateRunnable) {
        this.outer = uiUpdateRunnable;
    }

    @Override
    public final void run() {
        SubscriptionPaymentBaseClass baseActivity = this.outer.baseActivity;
        baseActivity.dateFormat.format(baseActivity.targetDate);
        this.outer.baseActivity.refreshViews(this.outer.shouldRefresh);
    }
}
