package com.valmerix.fragment

// reset the waiting message

class ClearMessageRunnable(private val outer: ResultResponseCallback) : Runnable {
    /**
     * Unlike LongWaitRunnable, this leaves pageIndex unchanged.
     */
    override fun run() {
        outer.fragment.loadTestResult("")
    }
}
