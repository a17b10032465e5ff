/*
 * Handles the response of the GetUserSpecificCouponInstallLink request by sharing an invite link
 * that carries the returned referrer code through the system share chooser.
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

class ShareLinkResolver(private val activity: Activity, objects: String) : ResponseResolver<CommonResponse2>(activity, true, true, "GetUserSpecificCouponInstallLink", objects) {

    override fun success(data: CommonResponse2?) {
        // TextUtils.isEmpty treats a null response or null code the same as an empty one, so both
        // paths end in the error toast.
        if (!TextUtils.isEmpty(data?.getReferrerCode())) {
            val shareBody: String =
                activity.getString(R.string.invite_link) + "&referrer=" + data?.getReferrerCode() + ""
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            activity.startActivity(Intent.createChooser(sharingIntent, "Share using"))
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * API errors are ignored here, so no extra message is shown.
     */
    override fun onError(failureResponse: APIError) {}
}
