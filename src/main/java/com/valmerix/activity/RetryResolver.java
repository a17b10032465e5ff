/*
 * Receives the StatusMessage reply to a test status update and decides how to retry on failure,
 * reading and resetting the retryCount field shared with TestActivity. While the count is below 2,
 * a RetryRunnable built on this resolver is posted to the UI thread. At exactly 2, the count drops
 * to 1 and a one-button retry dialog appears. Counts above 2 take neither branch.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

class RetryResolver extends ResponseResolver<StatusMessage> {
  final TestActivity activity;
  final long startTime;
  final int mode;

  RetryResolver(TestActivity testActivity, Activity hostActivity, String apiName, String requestParams, long startTime, int mode) {
    super(hostActivity, apiName, requestParams);
    activity = testActivity;
    this.startTime = startTime;
    this.mode = mode;
  }

  @Override
  public void success(StatusMessage message) {

  }

  @Override
  public void failure(APIError error) {
    // Retry silently at first, then let the user retry from a dialog.
    if (activity.retryCount < 2) {
      activity.runOnUiThread(new RetryRunnable(this));
    } else if (activity.retryCount == 2) {
      activity.retryCount = 1;
      CommonDialog.getInstance(activity)
          .showDialog("Error", error.getMessage(), activity.getString(R.string.retry), false, new RetryDialogCallback(this));
    }
  }
}
