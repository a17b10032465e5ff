/*
 * Runs one silent resubmission of a failed test result, adding to the activity's shared retryCount
 * before calling submitTest again.
 */
package com.valmerix.activity;

class DelayedRetryRunnable implements Runnable {
  final SubmitResultResolver resolver;

  DelayedRetryRunnable(SubmitResultResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void run() {
    resolver.activity.retryCount++;
    resolver.activity.submitTest(resolver.startTime, resolver.mode, "This is taking a bit longer, please wait...");
  }
}
