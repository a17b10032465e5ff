package com.valmerix.activity

import com.valmerix.commondialog.CommonDialog

/** The Retry button of the dialog shown when the reading time could not be saved. */
class ContentTimeRetryListener(
    private val activity: ContentDisplayActivity,
    private val timeSpentMillis: Long
) : CommonDialog.DialogCallback {
    override fun onRetry() {
        activity.apiCallToSaveTimeSpent(timeSpentMillis)
    }
}
