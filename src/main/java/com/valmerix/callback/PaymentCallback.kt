package com.valmerix.callback

import android.content.Intent

/**
 * What a payment dialog hands to the screen that opened it: each gateway step and its answer.
 */
interface PaymentCallback : RazorPayCallback {
    fun onPhonePeTransactionCreated(txnId: String)

    fun onPhonePeIntentReady(intent: Intent, txnId: String)
}
