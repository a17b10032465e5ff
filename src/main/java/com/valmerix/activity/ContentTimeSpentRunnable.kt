package com.valmerix.activity

/** Sends the reading time of ContentDisplayActivity again after a failed save, counting the tries. */
class ContentTimeSpentRunnable(
    private val activity: ContentDisplayActivity,
    private val timeSpentMillis: Long
) : Runnable {
    override fun run() {
        activity.timeCallCount++
        activity.apiCallToSaveTimeSpent(timeSpentMillis)
    }
}
