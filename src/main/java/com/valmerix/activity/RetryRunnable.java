package com.valmerix.activity;

class RetryRunnable implements Runnable {
    final RetryingResolver resolver;

    RetryRunnable(RetryingResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        // The counter is raised before the resend so the next failure sees the new count.
        resolver.activity.position++;
        resolver.activity.saveTimeSpent(resolver.timeSpent);
    }
}
