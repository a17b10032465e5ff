// Stand-in for Razorpay's custom UI SDK (not served): only what the app names.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
