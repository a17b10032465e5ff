package com.valmerix.callback

import com.razorpay.Razorpay

/**
 * Steps of a Razorpay payment: the server's transaction is ready and checkout can open (with the
 * full details, or with the contact only), then Razorpay's own answer.
 */
interface RazorPayCallback {
    fun openRazorpayCheckout(
        razorpay: Razorpay,
        amount: String?,
        currency: String?,
        email: String?,
        contact: String?,
        transactionId: String?,
        orderId: String?
    )

    fun onOrderCreated(razorPayData: String, resData: String, isFromCcAvenue: Boolean)

    fun openRazorpayQuickCheckout(
        razorpay: Razorpay,
        contact: String?,
        email: String?,
        transactionId: String?,
        orderId: String?
    )

    fun onPaymentError(code: Int, response: String?)

    fun onPaymentSuccess(razorpayPaymentId: String?)
}
