package com.valmerix.util

import android.webkit.WebView
import android.webkit.WebViewClient
import com.valmerix.customViews.ProgressDialogHelper
import com.razorpay.Razorpay

/**
 * The client of the web view Razorpay shows its pages in: once a page has loaded the waiting
 * dialog of the payment utility goes away.
 */
class RazorpayWebViewClient(val utility: PaymentApiUtility, val razorpay: Razorpay) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        ProgressDialogHelper.hide()
    }
}
