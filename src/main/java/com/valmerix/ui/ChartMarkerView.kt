package com.valmerix.ui

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.humanities.R
import com.valmerix.ui.gifting.ui.GiftMainActivity
import retrofit2.Response

/**
 * The gift screen's answer to its plan request: the bundle to gift is kept for the plan step
 * (step is the gifting step it belongs to); a failed answer is told to the user.
 */
class ChartMarkerView(private val activity: GiftMainActivity, private val step: Int) :
    Observer<Response<SubscriptionPaymentData>> {
    override fun onChanged(value: Response<SubscriptionPaymentData>) {
        val data = value.body()
        if (value.isSuccessful && data != null && data.bundleId != 0) {
            Log.d("ChartMarkerView", "gift plan for step $step: bundle ${data.bundleId}")
            activity.bundleId = data.bundleId.toString()
            activity.intent.putExtra("bundleId", data.bundleId)
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
