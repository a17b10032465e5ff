package com.valmerix.ui.activities;

import android.app.Activity;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.ResponseResolver;

/** The sign-out request: the screen clears the session without waiting for it, so the answer is only logged. */
class SignOutCallback extends ResponseResolver<CommonResponse2> {

    SignOutCallback(Activity activity, String log) {
        super(activity, "SignOut", log);
    }

    @Override
    public void success(CommonResponse2 response) {
    }
}
