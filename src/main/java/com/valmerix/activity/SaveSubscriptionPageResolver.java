/*
 * Resolves the save-subscription-page call's response for one page name, passing the activity, the
 * event tag and that name to ResponseResolver. Both the failure and success handlers are empty, so
 * the call's outcome has no effect here.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class SaveSubscriptionPageResolver extends ResponseResolver<CommonResponse2> {

    public SaveSubscriptionPageResolver(Activity activity, String pageName) {
        super(activity, "SaveSubscriptioPageEvent", pageName);
    }

    @Override
    public final void onFailure(APIError error) {

    }

    @Override
    public void success(CommonResponse2 response) {

    }
}
