package com.valmerix.util

import android.util.Log
import com.razorpay.ValidateVpaCallback
import org.json.JSONObject

/**
 * Razorpay's answer to whether a UPI address can be paid from; it is only logged.
 */
class VpaValidationCallback : ValidateVpaCallback {
    override fun onResponse(response: JSONObject?) {
        Log.e("aaaa", "VPA: $response")
    }

    override fun onFailure() {
        Log.e("aaaa", "VPA could not be checked")
    }
}
