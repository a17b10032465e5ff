package com.valmerix.fragment

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import com.valmerix.activity.HomeActivity
import com.valmerix.viewmodels.LearnViewModel
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityCallback,
        View.OnClickListener, PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Scoped to this fragment and created lazily on first access.
     */
    val viewModel: LearnViewModel by viewModels()
    var countDownTimer: CountDownTimer? = null
    var preferences: SharedPreferences? = null

    // Remembers that the PayU payment-related details have been fetched.
    override fun onPaymentRelatedDetailsResponse(response: PayuResponse?) {
        // Throws NullPointerException if preferences is still null here. The flag is set even when
        // response is null, because response is never read.
        preferences!!.edit().putBoolean("payu_date_fetched", true).apply()
    }
}
