// Stand-in for Razorpay's custom UI SDK (not served): only what the app names.
// Billing: no payment can be made here. A submitted payment ends as cancelled by the user, the
// methods and VPA checks answer with an error, and no activity result is ever a payment.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Razorpay {
    /** The code Razorpay reports when the user backs out of a payment. */
    public static final int PAYMENT_CANCELED = 0;

    private final Activity activity;
    private final String key;
    private WebView webView;
    private PaymentResultListener listener;

    public Razorpay(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebviewClient(WebViewClient client) {
        if (webView != null) webView.setWebViewClient(client);
    }

    public void getPaymentMethods(PaymentMethodsCallback callback) {
        callback.onError("Payment methods are not available");
    }

    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        callback.onFailure();
    }

    /** Reports the fields the payment needs that are missing from the options. */
    public void validateFields(JSONObject options, ValidationListener listener) {
        Map<String, String> missing = new HashMap<>();
        for (String field : new String[]{"amount", "currency", "contact", "email", "method"}) {
            if (!options.has(field)) missing.put(field, "required");
        }
        if (missing.isEmpty()) listener.onValidationSuccess();
        else listener.onValidationError(missing);
    }

    /** The payment sheet cannot open here: the payment ends as cancelled, on the main thread. */
    public void submit(JSONObject options, PaymentResultListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user"));
    }

    /** No payment app was opened, so any result reaching here is a cancelled payment. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled by user");
    }
}
