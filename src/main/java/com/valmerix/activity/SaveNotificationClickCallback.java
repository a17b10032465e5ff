package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The server's answer to a reported notification click. The report is fire-and-forget: the screen
 * has already moved on, so neither answer changes anything.
 */
public final class SaveNotificationClickCallback extends ResponseResolver<CommonResponse2> {

    public SaveNotificationClickCallback(Activity activity, CommonParams params) {
        super(activity, false, "SaveNotificationClick", params.toString());
    }

    @Override
    public void success(CommonResponse2 response) {
    }

    @Override
    public void failure(APIError error) {
    }
}
