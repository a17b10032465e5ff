/*
 * Sends the subscription-page event request through ResponseResolver and ignores its outcome. The
 * success and error handlers both leave all state untouched, so the caller gets no feedback either
 * way.
 */
package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SaveSubscriptionPageResolver(
  activity: FragmentActivity,
  jsondata: String
) : ResponseResolver<CommonResponse2>(
  activity, "SaveSubscriptioPageEvent", jsondata
) {
  override fun success(`object`: CommonResponse2?) {
    // Do nothing
  }

  override fun onError(error: APIError) {
    // Do nothing
  }
}
