/*
 * Handles the server's reply to a test submission for TestActivity, reading quiz details and retry
 * state straight from the activity's fields. On success it closes the loading dialog and the test
 * screen. It then opens TestResultActivity when course id, quiz id, GUID and name are all
 * non-empty, and otherwise shows an error toast. In both cases it broadcasts the attempted quiz id
 * and calls onTestSubmitted. On failure it resubmits silently while retryCount is below 2; at 2 it
 * resets the count to 1 and offers a retry-or-cancel dialog.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;
import com.valmerix.humanities.R;

class SubmitResultResolver extends ResponseResolver<StatusMessage> {
  final TestActivity activity;
  final long startTime;
  final int mode;

  SubmitResultResolver(TestActivity testActivity, Activity hostActivity, String apiName, String requestParams, long startTime, int mode) {
    super(hostActivity, apiName, requestParams);
    activity = testActivity;
    this.startTime = startTime;
    this.mode = mode;
  }

  @Override
  public void success(StatusMessage message) {
    // Whole seconds since the test began, truncated by integer division: 95,400 ms gives 95.
    activity.timeTakenSeconds = (System.currentTimeMillis() - activity.testStartTime) / 1000L;
    LoadingDialog.dismissDialog();
    activity.finish();
    if (!TextUtils.isEmpty(activity.courseId) && !TextUtils.isEmpty(activity.quizId) && !TextUtils.isEmpty(activity.quizGuid) && !TextUtils.isEmpty(activity.quizName)) {
      Bundle bundle = new Bundle();
      bundle.putString("courseId", activity.courseId);
      bundle.putString("subCourseId", activity.subCourseId);
      bundle.putString("quizId", activity.quizId);
      bundle.putString("quizGuid", activity.quizGuid);
      bundle.putString("quizName", activity.quizName);
      bundle.putBoolean("showPopup", true);
      // A contentPosition of -1 means no content position. Only otherwise are the content list, as
      // JSON, and its position added to the extras.
      if (activity.contentPosition != -1) {
        bundle.putString("docsVideosList", new Gson().toJson(activity.docsVideosList));
        bundle.putInt("position", activity.contentPosition);
      }
      Intent intent = new Intent(activity, TestResultActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    } else {
      Toast.makeText(activity, com.valmerix.humanities.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
    // Sent whether or not the result screen opened, so listeners still learn of the attempt.
    Intent intent2 = new Intent("test_attempted");
    intent2.putExtra("AttemptedTestID", activity.quizId);
    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
    activity.onTestSubmitted();
  }

  @Override
  public void failure(APIError error) {
    // Retry silently at first, then let the user retry from a dialog.
    if (activity.retryCount < 2) {
      activity.runOnUiThread(new DelayedRetryRunnable(this));
    } else if (activity.retryCount == 2) {
      activity.retryCount = 1;
      LoadingDialog.dismissDialog();
      ConfirmDialog.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new LoadingRetryCallback(this));
    }
  }
}
