/*
 * Posted to the UI thread after a failed course-details load, it increments the activity's
 * retryCount and shows a longer-wait message using the resolver's showLoader flag.
 */
package com.valmerix.activity;

class LongWaitRunnable implements Runnable {

    private final CourseDetailsResolver resolver;

    LongWaitRunnable(CourseDetailsResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.courseActivity.retryCount++;
        resolver.courseActivity.showProgressMessage(resolver.showLoader, "This is taking a bit longer, please wait...");
    }
}
