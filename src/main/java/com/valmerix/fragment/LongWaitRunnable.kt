package com.valmerix.fragment

// count the wait and tell the user the request is still running

class LongWaitRunnable(private val outer: TestResultResolver) : Runnable {
    override fun run() {
        // Each run adds one to pageIndex before reloading with the wait text.
        outer.fragment.pageIndex++
        outer.fragment.loadTestResult("This is taking a bit longer, please wait...")
    }
}
