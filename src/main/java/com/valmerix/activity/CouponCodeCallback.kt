/*
 * Handles the coupon install-link response passed in through ResponseResolver. A non-empty
 * referrer is appended to the app's invite link and shared as plain text through a system chooser.
 * Otherwise a short error toast is shown.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class CouponCodeCallback(@JvmField val activity: Activity, s: String?) : ResponseResolver<CommonResponse2>(activity, true, true, "GetUserSpecificCouponInstallLink", s) {

    override fun success(commonResponse2: CommonResponse2?) {
        // TextUtils.isEmpty treats a null response, a null referrer and an empty string alike, so
        // all three return here.
        if (TextUtils.isEmpty(commonResponse2?.getReferrer())) {
            Toast.makeText(activity, R.string.something_went_wrong, 0).show()
            return
        }
        val stringBuilder: StringBuilder = StringBuilder()
        // For the referrer abc, the text is the invite_link string followed by &referrer=abc, with
        // no URL encoding applied.
        stringBuilder.append(activity.getString(R.string.invite_link)).append("&referrer=").append(commonResponse2?.getReferrer())
        val str: String = stringBuilder.toString()
        val intent: Intent = Intent("android.intent.action.SEND")
        intent.setType("text/plain")
        intent.putExtra("android.intent.extra.TEXT", str)
        activity.startActivity(Intent.createChooser(intent, "Share using"))
    }

    override fun onError(error: APIError) {
        // Errors are not reported to the user.
    }
}
