/*
 * Repeats a failed request on the UI thread for whichever resolver it was built with; exactly one
 * of the two fields is non-null, and run checks testResolver first.
 */
package com.valmerix.activity;

class RetryRunnable implements Runnable {
    final RetryingResolver resolver;
    final RetryResolver testResolver;

    RetryRunnable(RetryingResolver resolver) {
        this.resolver = resolver;
        this.testResolver = null;
    }

    RetryRunnable(RetryResolver resolver) {
        this.resolver = null;
        this.testResolver = resolver;
    }

    @Override
    public void run() {
        if (testResolver != null) {
            testResolver.activity.retryCount++;
            testResolver.activity.updateTestStatus(testResolver.startTime, testResolver.mode);
            return;
        }
        // Advancing position is what limits RetryingResolver's silent retries.
        resolver.activity.position++;
        resolver.activity.saveTimeSpent(resolver.timeSpent);
    }
}
