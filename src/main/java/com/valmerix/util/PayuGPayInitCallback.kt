/*
 * Sets the utility's gpayAvailable to true when GPay initialisation succeeds; a failure leaves it
 * unchanged.
 */
package com.valmerix.util

import com.payu.gpay.callbacks.PayUGPayCallback

class PayuGPayInitCallback(private val utility: PaymentApiUtility) :
    PayUGPayCallback() {
    override fun onPaymentInitialisationSuccess() {
        utility.gpayAvailable = true
    }

    override fun onPaymentInitialisationFailure(i: Int, s: String) {}
}
