/*
 * Receives the Razorpay payment-methods callback and ignores both the returned methods response
 * and any error string.
 */
package com.valmerix.activity;

import com.razorpay.PaymentMethodsCallback;

class SubscriptionPaymentBaseClass$10 implements PaymentMethodsCallback {
    @Override
    public void onPaymentMethodsReceived(String paymentMethodsResponse) {
    }

    @Override
    public final void onError(String errorResponse) {
    }
}
