/*
 * Callback for the time-spent request: it ignores the response body and, on failure, retries
 * through RetryRunnable while the activity's shared position counter is below 3.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

import okhttp3.ResponseBody;

class RetryingResolver extends ResponseResolver<ResponseBody> {
    final long timeSpent;
    final ContentPageActivity activity;

    RetryingResolver(ContentPageActivity activity, Activity context, String TAG, String request, long timeSpent) {
        super(context, TAG, request);
        this.activity = activity;
        this.timeSpent = timeSpent;
    }

    @Override
    public void failure(APIError error) {
        // Retry silently a few times before asking the user
        if (activity.position < 3) {
            activity.runOnUiThread(new RetryRunnable(this));
            return;
        }

        // Starting from position 1, failures at 1 and 2 retry silently; the third failure finds 3,
        // resets it to 1 and offers a retry dialog. Above 3, nothing happens.
        if (activity.position == 3) {
            activity.position = 1;
            CommonDialog.getInstance(activity).showDialog("Error",
                    error.getMessage(),
                    activity.getString(R.string.retry),
                    true,
                    new RetryDialogListener(this));
        }
    }

    @Override
    public void success(ResponseBody body) {

    }
}
