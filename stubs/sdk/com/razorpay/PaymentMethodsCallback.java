// Stand-in for Razorpay's custom UI SDK (not served): only what the app names.
package com.razorpay;

public interface PaymentMethodsCallback {
    void onPaymentMethodsReceived(String paymentMethodsJson);

    void onError(String error);
}
