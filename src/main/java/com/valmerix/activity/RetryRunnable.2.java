package com.valmerix.activity;

class RetryRunnable implements Runnable {
  final RetryResolver resolver;

  RetryRunnable(RetryResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void run() {
    // Count this attempt first so the next failure sees it.
    resolver.activity.retryCount++;
    resolver.activity.updateTestStatus(resolver.startTime, resolver.mode);
  }
}
