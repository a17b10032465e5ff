package com.valmerix.fragment

// reset the waiting message

class ClearMessageRunnable(private val outer: TestResultResolver) : Runnable {
    /**
     * Unlike LongWaitRunnable, this leaves pageIndex unchanged.
     */
    override fun run() {
        outer.fragment.loadTestResult("")
    }
}
