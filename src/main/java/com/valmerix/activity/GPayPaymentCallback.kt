/*
 * Implements the PayU GPay callback; both initialisation outcomes throw NullPointerException
 * instead of returning.
 */
package com.valmerix.activity

import com.payu.gpay.callbacks.PayUGPayCallback

class GPayPaymentCallback : PayUGPayCallback() {
    override fun onPaymentInitialisationFailure(errorCode: Int, errorMessage: String) {
        throw NullPointerException()
    }

    override fun onPaymentInitialisationSuccess() {
        throw NullPointerException()
    }
}
