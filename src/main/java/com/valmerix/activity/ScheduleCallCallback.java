/*
 * Handles the server's reply to a call-back request sent from ScheduleCallBackActivity. On success
 * it shows a confirmation toast and closes the form; on failure it shows the message in a toast
 * and leaves the form open for another try.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The call-back request was taken: say so and close the form; a failure shows its message. */
class ScheduleCallCallback extends ResponseResolver<CommonResponse2> {

    private final ScheduleCallBackActivity activity;

    /**
     * activity is the form that shows the toasts and is finished; host and log go to
     * ResponseResolver together with the "ScheduleCall" name.
     */
    ScheduleCallCallback(ScheduleCallBackActivity activity, Activity host, String log) {
        super(host, true, "ScheduleCall", log);
        this.activity = activity;
    }

    @Override
    public void success(CommonResponse2 response) {
        Toast.makeText(activity, R.string.call_back_requested, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
