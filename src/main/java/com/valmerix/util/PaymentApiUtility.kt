/*
 * Runs payments through two SDKs whose results come back through the view model, listener
 * callbacks and activity results. The constructor binds PayU to the activity and attaches a status
 * observer. For Razorpay, paySubscriptionWithRazorPay sends transaction details and waits for
 * couponResponse, then builds a client and either checks UPI-intent options or passes the client
 * to the callback for checkout. For PayU, the caller must set paymentParams, payuConfig and
 * payuHashes before onPaymentRelatedDetailsResponse, which stores the response and starts a
 * value-added-service task. That task's reply arrives at onValueAddedServiceApiResponse, which
 * starts PaymentsActivity according to paymentMode.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.RazorPayCallback
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.TransactionDetailResponse
import com.valmerix.viewmodels.SubscriptionViewModel
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.MerchantWebService
import com.payu.india.Model.PayuConfig
import com.payu.india.Model.PayuHashes
import com.payu.india.Model.PayuResponse
import com.payu.paymentparamhelper.PaymentParams
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity
import com.razorpay.PaymentMethodsCallback
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.razorpay.ValidationListener
import org.json.JSONObject
import retrofit2.Response
import java.util.Locale

/**
 * The instance itself is the listener handed to PayU tasks and receives Razorpay results, so one
 * object holds the state for both flows.
 */
abstract class PaymentApiUtility(
    val activity: Activity,
    val subscriptionViewModel: SubscriptionViewModel,
    val lifecycleOwner: LifecycleOwner
) :
    com.payu.india.Interfaces.ValueAddedServiceApiListener, PaymentRelatedDetailsListener, PaymentResultListener  {
    /**
     * These three are dereferenced with !! in the PayU callbacks, so they must be assigned before
     * those callbacks fire.
     */
    var paymentParams: PaymentParams? = null
    var payuConfig: PayuConfig? = null
    var payuHashes: PayuHashes? = null
    /**
     * Stays null until onPaymentRelatedDetailsResponse runs; while null,
     * onValueAddedServiceApiResponse starts nothing.
     */
    var payuResponse: PayuResponse? = null
    var razorPayCallback: RazorPayCallback? = null
    /**
     * Set to true by PayuGPayInitCallback when initialisation succeeds and sent as an intent extra
     * in the GPay launch.
     */
    var gpayAvailable = false
    val userCacheManager = UserCacheManager(activity)
    //phonePe
    var paymentStarted = false
    var phonePeCallback: PhonePeCallback? = null
    /**
     * Compared against the AppConstants payment modes; any other value makes the
     * value-added-service response start nothing.
     */
    var paymentMode = 0
    //Razrorpay
    var razorpay: Razorpay?=null
    /**
     * Both ids keep their earlier value when a new transaction response leaves the field empty.
     */
    var transactionId = ""
    var orderId = ""
    /**
     * Held in major units as parsed from the response; it is multiplied by 100 for the Razorpay
     * UPI options.
     */
    var amount = 0.0
    /**
     * Runs once for each instance, so each construction adds another statusResponse observer tied
     * to lifecycleOwner.
     */
    init {
        com.payu.india.Payu.Payu.setInstance(activity)
        subscriptionViewModel.statusResponse.observe(
            lifecycleOwner, PaymentApiUtilityObserver(this)
        )
    }

    fun paySubscriptionWithRazorPay(paramsHost: HashMap<String?, String?>?, paymentId: Int, webV: WebView?, currency: String?, callback: RazorPayCallback?) {
        razorPayCallback = callback
        subscriptionViewModel.setPayTransactionDetails(paramsHost)
        // This anonymous observer is added on every call and is normally removed after its first
        // value arrives.
        subscriptionViewModel.couponResponse.observe(lifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    // A null response or a code other than 200 skips all payment work and goes
                    // straight to the observer removal.
                    val response = t as Response<*>?
                    if (response != null) {
                        val transactionDetail = response.body() as TransactionDetailResponse?
                        if (response.code() == 200) {
                            // The early return also skips the removal at the end, so this observer
                            // stays attached and handles the next couponResponse value too.
                            if (transactionDetail == null || TextUtils.isEmpty(
                                    transactionDetail.amount
                                ) || transactionDetail.amount == "0"
                            ) {
                                Toast.makeText(
                                    activity,
                                    "Request failed, Please try again!",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                            if (!TextUtils.isEmpty(transactionDetail.transactionId)) transactionId =
                                transactionDetail.transactionId
                            val trId = transactionId
                            if (!TextUtils.isEmpty(transactionDetail.orderId)) orderId =
                                transactionDetail.orderId
                            // A missing key gives an empty string, which is still passed to the
                            // Razorpay constructor.
                            val key = if (!TextUtils.isEmpty(
                                    transactionDetail.key
                                )
                            ) transactionDetail.key else ""
                            // Each handled response replaces the previous client, and
                            // handleActivityResult forwards results only to the latest one.
                            razorpay = Razorpay(activity, key)
                            razorpay?.setWebView(webV)
                            razorpay?.setWebviewClient(
                                RazorpayWebViewClient(
                                    this@PaymentApiUtility,
                                    razorpay!!
                                )
                            )
                            razorpay?.getPaymentMethods(object :
                                PaymentMethodsCallback {
                                override fun onPaymentMethodsReceived(paymentMethodsJsonString: String?) {
                                }

                                override fun onError(error: String?) {

                                }
                            })
                            razorpay?.isValidVpa("example.payer@okhdfcbank", VpaValidationCallback())
                            val desctiption =
                                if (!TextUtils.isEmpty(transactionDetail.description)) transactionDetail.description else ""
                            var amountText = ""
                            if (!TextUtils.isEmpty(transactionDetail.amount)) {
                                amountText = transactionDetail.amount
                                amount = amountText.toDouble()
                            }
                            val ordrId = orderId
                            val email =
                                if (!TextUtils.isEmpty(
                                        transactionDetail.email
                                    )
                                ) transactionDetail.email else ""
                            // A contact shorter than 10 characters gets the cached country code
                            // and a space in front: for example, countryCode "+1" and contact
                            // "5550100" give "+1 5550100".
                            val contact1 = if (!TextUtils.isEmpty(transactionDetail.contact)) {
                                if (transactionDetail.contact.length < 10)
                                    "${userCacheManager.userData!!.countryCode} ${transactionDetail.contact}"
                                else transactionDetail.contact

                            }
                            else
                                ""
                            // Ids 3, 4 and 6 build UPI-intent options, 0 opens full checkout and 2
                            // opens quick checkout; any other id builds the client and does
                            // nothing more.
                            if (paymentId == 4 || paymentId == 3 || paymentId == 6) {
                                try {
                                    val options = JSONObject()
                                    // A null currency throws here, and the catch below swallows
                                    // the error.
                                    options.put("currency", currency!!.uppercase(Locale.getDefault()))
                                    // Converts to the smallest currency unit, rounding away
                                    // floating error: 19.99 * 100 is 1998.999..., which rounds to
                                    // 1999.
                                    options.put("amount", Math.round(amount * 100).toInt())
                                    options.put("contact", contact1)
                                    options.put("email", email)
                                    options.put("upi_app_package_name", "com.phonepe.app")
                                    // Putting the same key again replaces the earlier package, so
                                    // id 6 ends with a different UPI app package from ids 3 and 4.
                                    if (paymentId == 6) {
                                        options.put("upi_app_package_name", "net.one97.paytm")
                                    }
                                    options.put("display_logo", true)
                                    options.put("description", desctiption)
                                    options.put("key_id", key)
                                    options.put("method", "upi")
                                    options.put("_[flow]", "intent")
                                    options.put("order_id", ordrId)
                                    // This branch only validates the options and logs the result;
                                    // it does not open a payment in this method.
                                    razorpay?.validateFields(
                                        options,
                                        object : ValidationListener {
                                            override fun onValidationSuccess() {
                                                Log.e("aaaa", "The options is complete $options")
                                            }

                                            override fun onValidationError(error: Map<String?, String?>) {
                                                Log.e("aaaa", "$error")
                                            }
                                        })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (paymentId == 0) {
                                // Ids 0 and 2 require a non-null callback, and the !! throws
                                // without one.
                                callback!!.openRazorpayCheckout(
                                    razorpay!!,
                                    amountText,
                                    currency,
                                    email,
                                    contact1,
                                    trId,
                                    ordrId
                                )
                            } else if (paymentId == 2) callback!!.openRazorpayQuickCheckout(
                                razorpay!!,
                                contact1,
                                email,
                                trId,
                                ordrId
                            )
                        }
                    }
                    // This removes every couponResponse observer registered with lifecycleOwner,
                    // not only this one.
                    subscriptionViewModel.couponResponse
                        .removeObservers(lifecycleOwner)
                }
            })
    }


    fun requestPayuBizDetail(paramsHost: HashMap<String?, String?>) {
        subscriptionViewModel.requestPayuBizDetailRetry(paramsHost)
    }

    /**
     * Results that arrive before any Razorpay client exists are dropped.
     */
    fun handleActivityResult(i: Int, rc: Int, data: Intent?) {
        if (razorpay != null) {
            razorpay!!.onActivityResult(i, rc, data)
        }
    }

    fun getTransactionDetailForPhonePe(
        params: HashMap<String?, String?>,
        phonePeCallback: PhonePeCallback
    ) {
        // Only the callback is stored here; the view model is asked for the transaction details.
        this.phonePeCallback = phonePeCallback
        subscriptionViewModel.getTransactionDetailForPhonePe(params)
    }

    /**
     * Gated on the stored payuResponse, so this does nothing unless
     * onPaymentRelatedDetailsResponse has already run.
     */
    override fun onValueAddedServiceApiResponse(response: PayuResponse?) {
        if (payuResponse != null) {
            if (paymentMode == AppConstants.PAYMENT_MODE_PHONEPE) {//for PhonePe
                ProgressDialogHelper.hide()
                // The hash is copied only when hashes exist, but paymentParams must be non-null in
                // either case.
                if(payuHashes!=null) paymentParams!!.hash = payuHashes!!.paymentHash
                paymentStarted = true
                var paymentPostParams: PostData? = null
                try {
                    paymentPostParams =
                        com.payu.india.PostParams.PaymentPostParams(paymentParams, "PPINTENT").getPaymentPostParams()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If building the post data fails or returns a nonzero code, payuConfig keeps its
                // earlier data and the activity is still started.
                if (paymentPostParams != null && paymentPostParams.code == 0) {
                    payuConfig!!.setData(paymentPostParams.result)
                }
                val intent =
                    Intent(activity, PaymentsActivity::class.java)
                intent.putExtra("payuConfig", payuConfig)
                intent.putExtra("isStandAlonePhonePeAvailable", paymentStarted)
                intent.putExtra("isPaymentByPhonePe", true)
                // The result returns to the activity's onActivityResult with request code 101,
                // which is the same for both modes.
                activity.startActivityForResult(intent, 101)
            } else if (paymentMode == AppConstants.PAYMENT_MODE_GPAY) {//for GooglePay
                ProgressDialogHelper.hide()
                if(payuHashes!=null) paymentParams!!.hash = payuHashes!!.paymentHash
                paymentStarted = true
                var paymentPostParams: PostData? = null
                try {
                    paymentPostParams =
                        com.payu.india.PostParams.PaymentPostParams(paymentParams, "TEZ").getPaymentPostParams()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (paymentPostParams != null && paymentPostParams.code == 0) {
                    payuConfig!!.setData(paymentPostParams.result)
                }

                val intent =
                    Intent(activity, PaymentsActivity::class.java)
                intent.putExtra("payuConfig", payuConfig)
                intent.putExtra("isStandAloneGpayAvailable", gpayAvailable)
                intent.putExtra("isPaymentByGPay", true)
                activity.startActivityForResult(intent, 101)
            }
        }
    }

    /**
     * Razorpay results go to the callback set by paySubscriptionWithRazorPay, and the !! throws if
     * none was set.
     */
    override fun onPaymentError(i: Int, s: String) {
        razorPayCallback!!.onPaymentError(i, s)
    }

    override fun onPaymentSuccess(s: String) {
        razorPayCallback!!.onPaymentSuccess(s)
    }

    /**
     * Both paymentParams and payuHashes are dereferenced with !!, so they must be set before this
     * callback arrives.
     */
    override fun onPaymentRelatedDetailsResponse(response: PayuResponse?) {
        ProgressDialogHelper.hide()
        // Storing the response enables the launch logic in onValueAddedServiceApiResponse.
        payuResponse = response
        val merchantWebService: MerchantWebService
        merchantWebService = MerchantWebService()
        merchantWebService.setKey(paymentParams!!.key)
        // The command and its hash must match, so payuHashes has to contain vasForMobileSdkHash
        // for this command.
        merchantWebService.setCommand("vas_for_mobile_sdk")
        merchantWebService.setHash(payuHashes!!.vasForMobileSdkHash)
        merchantWebService.setVar1("default")
        merchantWebService.setVar2("default")
        merchantWebService.setVar3("default")

        // Creating a request object.
        val postParam: PostData = com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).merchantWebServicePostParams
        // A code of 0 means the post data was built; the task gets this object as its listener, so
        // its reply arrives at onValueAddedServiceApiResponse.
        if (postParam.code == 0) {
            payuConfig!!.setData(postParam.result)
            com.payu.india.Tasks.ValueAddedServiceTask(this).execute(payuConfig)
        } else {
            // On failure the result text is shown as the message, and no value-added request is
            // sent.
            Toast.makeText(
                activity,
                postParam.result, Toast.LENGTH_LONG
            ).show()
        }
    }
}
