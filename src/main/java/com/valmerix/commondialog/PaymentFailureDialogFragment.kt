/*
 * Shows a dialog after a failed subscription payment and lets the user retry it through PhonePe or
 * Razorpay. onAttach reads the region flag from the arguments. onCreateView then loads the failed
 * purchase from default SharedPreferences under "failed_" keys: bundle, course, category, amount,
 * gift and referral data. It also picks the Indian or international layout and the section for
 * paymentMode. The Proceed and card buttons start a payment: startPhonePePayment either asks
 * PayUtilUseCases for a PhonePe transaction, saves it and hands the app intent to the host, or
 * falls back to startRazorpayPayment, which sends the order through PayUtilUseCases and forwards
 * each RazorPayCallback event to the host's PaymentCallback. Only the four-argument constructor
 * supplies these payment dependencies.
 */
package com.valmerix.commondialog

import com.valmerix.humanities.R
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.preference.PreferenceManager

import com.valmerix.callback.PaymentCallback
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.RazorPayCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PaymentDialogBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.android.wonderslate.appinapp.views.CommonParamsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.razorpay.Razorpay
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import common.shared.helpers.params.IntParamHelper

import java.text.DecimalFormat

class PaymentFailureDialogFragment: CommonDialogFragment {
    lateinit var binding: PaymentDialogBinding
    /**
     * Set from the "isIndianIP" argument in onAttach; it stays false when there are no arguments,
     * which selects the international layout.
     */
    private var isIndianIp = false
    var analytics: FirebaseAnalytics? = null
    var userCacheManager: UserCacheManager? = null
    /**
     * Read from the "paymentOptionInString" argument and sent as PaymentThrough when a PhonePe
     * transaction is saved.
     */
    var paymentOptionInString: String = ""

    /**
     * Picks the section shown in onCreateView: 0 shows the failure notice, 1 the bundle image,
     * title and price, 2 the locked-content section. The four-argument constructor sets it to 1.
     */
    var paymentMode: Int = 0

    /**
     * Last transaction or order id: onTransactionCreated sets it on the PhonePe path and
     * onOrderCreated on the Razorpay path, and it travels with the PhonePe intent.
     */
    var txnId:String = ""
    var bundleTitle: String? = ""
    var bundleImage: String = ""
    var bundleId: Int = 0
    /**
     * Read from "failed_default_payment_gateway_phonepe" with default -1; only the value 1 sends
     * Proceed to PhonePe, and any other value sends it to Razorpay.
     */
    var phonePeGatewayFlag: Int = 0
    var gPayGatewayFlag: Int = 0
    /**
     * Stays 0 unless set from outside; it chooses the method name sent as PaymentThrough to
     * Razorpay and the payment type Proceed uses on that path.
     */
    var paymentThroughIndex: Int = 0

    var courseId: String = ""
    var catId: String = ""
    var catName: String = ""
    var purchasedType: Int = 0
    var currencyType: String = ""
    var bundleEndDate: String = ""
    var actualAmount: Double = 0.0
    var actualAmountText: String = ""
    var referralCode: String = ""
    /**
     * Amount string from preferences, cut to a whole number when it parses, e.g. "499.75" becomes
     * "499"; it is the PhonePe amount and the price shown in mode 1.
     */
    var finalAmount: String = ""
    var giftName: String = ""
    var giftEmail: String = ""
    var giftPhone: String = ""
    var currencySymbol: String = ""
    /**
     * Category id and name from the plain "catId"/"catName" keys (default "0"). They are used only
     * when saving a PhonePe transaction, while catId and catName from the "failed_" keys go to
     * Razorpay.
     */
    var catIdPref: String = ""
    var catNamePref: String = ""
    var sharedPreferences: SharedPreferences? = null
    var defaultPaymentGateway: SubscriptionPaymentData.DefaultPaymentGateway? = null
    /**
     * At most two decimals and no trailing zeros: 499.0 formats as "499", 499.5 as "499.5".
     */
    private val amountFormat: DecimalFormat = DecimalFormat("#.##")
    private lateinit var callback: PaymentCallback
    lateinit var webView: WebView
    lateinit var payUseCases: PayUtilUseCases
    lateinit var lifecycleOwner: androidx.lifecycle.LifecycleOwner

    /**
     * Leaves paymentMode at 0 and the lateinit payment dependencies unset; only the other
     * constructor supplies them.
     */
    constructor() {}
    constructor(
        payUseCases: PayUtilUseCases,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        webView: WebView,
        callback: PaymentCallback
    ) {
        this.callback = callback
        this.webView = webView
        // Mode 1 makes onCreateView show the bundle image, title and price.
        paymentMode = 1
        this.payUseCases = payUseCases
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * getPackageInfo throws NameNotFoundException when the PhonePe package is not installed, which
     * is how this probe decides between the two paths.
     */
    fun startPhonePePayment() {
        var isPhonePeAvailable = true
        try {
            requireActivity().packageManager.getPackageInfo("com.phonepe.app", 1)
        } catch (e: PackageManager.NameNotFoundException) {
            isPhonePeAvailable = false
        }
        // Without the PhonePe app the payment goes through Razorpay with the PhonePe option.
        if (!isPhonePeAvailable) {
            startRazorpayPayment(4)
        } else {
            // The request carries token, API key, phone number and amount. userCacheManager is
            // created in onCreateView, so this path needs the view to exist first.
            val dataParams = CommonParams.Builder()
            CommonParamsHelper.addTokenAndApiKey(userCacheManager, dataParams, "token", "YOUR_API_KEY", "apiKey")
            dataParams.add(userCacheManager!!.userData!!.getPhoneNumber(), "phonenumber")
            dataParams.add(finalAmount, "amount")

            val params = CommonParams(dataParams).toMap()

            val phonePeCallback: PhonePeCallback = object : PhonePeCallback {
                // Stores the id before anything else so onIntentUrlReceived can send it, tells the
                // host, then records the purchase details through saveTransaction.
                override fun onTransactionCreated(txnId: String) {
                    this@PaymentFailureDialogFragment.txnId = txnId
                    callback.onPhonePeTransactionCreated(txnId)
                    CommonUtil.getPaymentMethodName(paymentThroughIndex)
                    val builder = CommonParams.Builder()
                    CommonParamsHelper.addTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                    builder.add(this@PaymentFailureDialogFragment.txnId, "txnid")
                    builder.add(courseId, "CourseId")
                    builder.add("", "contentType")
                    builder.add("", "ContentId")
                    builder.add(catIdPref, "CatId")
                    builder.add(catNamePref, "CatName")
                    builder.add(purchasedType, "PurchasedType")
                    builder.add(referralCode, "ReferralCode")
                    builder.add(paymentOptionInString, "PaymentThrough")
                    builder.add(giftName, "GiftName")
                    builder.add(giftEmail, "GiftEmail")
                    builder.add(giftPhone, "GiftPhn")
                    // bundleId and the "bundleid" key go to IntParamHelper.addAndBuild, and the
                    // CommonParams it returns is what saveTransaction receives as a map.
                    val transactionParams = IntParamHelper.addAndBuild(bundleId, builder, "bundleid", builder)
                    transactionParams.toMap().toString()
                    payUseCases.saveTransaction(transactionParams.toMap())
                }

                // The intent opens the received URL only in the PhonePe package and the host
                // starts it. The txnId passed is the field's value at this moment, "" if no
                // transaction has been created yet.
                override fun onIntentUrlReceived(intentUrl: String?) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(intentUrl)
                    intent.setPackage("com.phonepe.app")
                    callback.onPhonePeIntentReady(intent, txnId)
                }

                override fun onFailure() {

                }

            }
            payUseCases.getTransactionDetailForPhonePe(params, phonePeCallback)
        }
    }

    /**
     * Dismisses only while the activity is neither finishing nor destroyed; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    fun dismissIfActive() {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) this.dismiss()
    }

    /**
     * Shows a progress dialog, builds the order from the "failed_" fields and passes it to
     * paySubscriptionWithRazorPay with paymentType, webView and currencyType. The PaymentThrough
     * name comes from paymentThroughIndex, while paymentType goes only to
     * paySubscriptionWithRazorPay.
     */
    fun startRazorpayPayment(paymentType: Int) {
        val paymentMethodName = CommonUtil.getPaymentMethodName(paymentThroughIndex)
        ProgressDialogHelper.show(requireActivity())

        val dataParams = CommonParams.Builder()
        CommonParamsHelper.addTokenAndApiKey(userCacheManager, dataParams, "token", "YOUR_API_KEY", "apiKey")
        dataParams.add(courseId, "CourseId")
        dataParams.add("", "contentType")
        dataParams.add("", "ContentId")
        dataParams.add(catId, "CatId")
        dataParams.add(catName, "CatName")
        dataParams.add(purchasedType, "PurchasedType")
        dataParams.add(referralCode, "ReferralCode")
        dataParams.add(currencyType, "currencyType")
        // counteryCode is sent as "IN" whether or not isIndianIp is set.
        dataParams.add("IN", "counteryCode")
        dataParams.add(giftName, "GiftName")
        dataParams.add(giftEmail, "GiftEmail")
        dataParams.add(giftPhone, "GiftPhn")
        dataParams.add(bundleId, "bundleid")
        dataParams.add(paymentMethodName, "PaymentThrough")
        val params = CommonParams(dataParams)
        payUseCases.paySubscriptionWithRazorPay(params.toMap(), paymentType, webView, currencyType, object : RazorPayCallback {
            override fun openRazorpayCheckout(
                activity: Razorpay,
                razorpayPaymentId: String?,
                amountText: String?,
                email: String?,
                contact: String?,
                currencyType: String?,
                captured: String?
            ) {
                this@PaymentFailureDialogFragment.callback.openRazorpayCheckout(
                    activity,
                    razorpayPaymentId,
                    amountText,
                    email,
                    contact,
                    currencyType,
                    captured
                )
            }

            // The order's razorPayData becomes txnId before the host hears of the order.
            override fun onOrderCreated(razorPayData: String, resData: String, isFromCcAvenue: Boolean) {
                txnId= razorPayData
                this@PaymentFailureDialogFragment.callback.onOrderCreated(razorPayData, resData, isFromCcAvenue)
            }

            override fun openRazorpayQuickCheckout(
                activity: Razorpay,
                razorpayPaymentId: String?,
                amountText: String?,
                email: String?,
                contact: String?
            ) {
                this@PaymentFailureDialogFragment.callback.openRazorpayQuickCheckout(
                    activity,
                    razorpayPaymentId,
                    amountText,
                    email,
                    contact
                )
            }

            // Errors and successes go straight to the host; this dialog does not dismiss itself on
            // either.
            override fun onPaymentError(p0: Int, p1: String?) {
                callback.onPaymentError(p0, p1)
            }

            override fun onPaymentSuccess(p0: String?) {
                callback.onPaymentSuccess(p0)
            }
        })
    }

    /**
     * Arguments are read here so isIndianIp is already set when onCreateView chooses the layout.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            paymentOptionInString = requireArguments().getString("paymentOptionInString", "")
            requireArguments().getBoolean("isFromPaypal", false)
            requireArguments().getInt("phonePeUp", 0)

            isIndianIp = requireArguments().getBoolean("isIndianIP", false)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // All state below is loaded fresh each time the view is created; nothing is taken from
        // savedInstanceState.
        binding =  PaymentDialogBinding.inflate(LayoutInflater.from(requireContext()))
        userCacheManager = UserCacheManager(requireContext())
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        analytics = FirebaseAnalytics.getInstance(requireContext())

        // Any exception from creating the Facebook logger is swallowed so the dialog still builds.
        try {
            com.facebook.appevents.AppEventsLogger.newLogger(requireActivity())
        } catch (ignored: Exception) {
        }
        sharedPreferences!!.getBoolean("failed_payment_ip", true)
        analytics!!.logEvent("Learn_FailPop_View", null)
        // Each value comes from a "failed_" key with a fallback: missing strings become "",
        // missing ints become -1, and the bundle id becomes 0.
        bundleId = sharedPreferences!!.getInt("failed_bundle_id", 0)
        catIdPref = sharedPreferences!!.getString("catId", "0").toString()
        catNamePref = sharedPreferences!!.getString("catName", "0").toString()
        bundleTitle = sharedPreferences!!.getString("failed_bundle_title", "")
        bundleImage = sharedPreferences!!.getString("failed_bundle_image", "").toString()
        phonePeGatewayFlag = sharedPreferences!!.getInt("failed_default_payment_gateway_phonepe",-1)
        gPayGatewayFlag = sharedPreferences!!.getInt("failed_default_payment_gateway_gpay",-1)
        courseId = sharedPreferences!!.getString("failed_courseid", "").toString()
        catId = sharedPreferences!!.getString("failed_catid", "").toString()
        catName = sharedPreferences!!.getString("failed_cat_name", "").toString()
        purchasedType = sharedPreferences!!.getInt("failed_purchased_type", -1)
        currencyType = sharedPreferences!!.getString("failed_currency_type", "").toString()
        bundleEndDate = sharedPreferences!!.getString("failed_bundle_end_date", "").toString()
        actualAmountText = sharedPreferences!!.getString("failed_actual_amount", "").toString()
        if (!TextUtils.isEmpty(actualAmountText)) {
            actualAmount = actualAmountText.toDouble()
        }
        referralCode = sharedPreferences!!.getString("failed_invite_token", "").toString()
        finalAmount = sharedPreferences!!.getString("failed_final_amount", "").toString()
        // A non-numeric amount keeps its text because the exception is swallowed; a numeric one
        // loses its fraction, e.g. "1299.9" becomes "1299".
        try{
            finalAmount = finalAmount.toDouble().toInt().toString()
        }catch (ignored: Exception){
        }

        giftName = sharedPreferences!!.getString("failed_gift_name", "").toString()
        giftEmail = sharedPreferences!!.getString("failed_gift_email", "").toString()
        giftPhone = sharedPreferences!!.getString("failed_gift_phone", "").toString()

        currencySymbol = sharedPreferences!!.getString("failed_currency_symbol", "").toString()
        sharedPreferences!!.getString("support_contact_number", "")
        // A missing key yields "", which Gson parses to null, so defaultPaymentGateway can be
        // null.
        defaultPaymentGateway = Gson().fromJson(
            sharedPreferences!!.getString("failed_sahred_pref_gateway", ""),
            SubscriptionPaymentData.DefaultPaymentGateway::class.java
        ) as SubscriptionPaymentData.DefaultPaymentGateway?
        if (isIndianIp) {
            binding.llInternationalPayment.visibility = View.GONE
            binding.llIndianPayment.visibility = View.VISIBLE

            // The card button is hidden only for an Indian IP with currency "inr" in any case,
            // e.g. "INR"; otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(currencyType) &&
                currencyType.equals("inr", ignoreCase = true)
            ) binding.btnCardPayment.visibility = View.GONE
        } else {
            binding.llInternationalPayment.visibility = View.VISIBLE
            binding.llIndianPayment.visibility = View.GONE
        }

        // Any mode other than 0, 1 or 2 leaves all these sections at their layout visibility.
        when(paymentMode){
            0 -> {
                binding.llPaymentFailed.visibility = View.VISIBLE
            }
            1 -> {
                if(bundleImage.isNotEmpty()){
                    val requestCreator: RequestCreator = Picasso.get()
                        .load(bundleImage.replace("http:", "https:"))
                    requestCreator.fit()
                    requestCreator.centerInside()
                    requestCreator.placeholder(R.drawable.ic_valmerix_infinity_gold)
                    requestCreator.into(binding.ivBundleImage, null)
                }

                binding.tvBundleTitle.text = bundleTitle
                if(!TextUtils.isEmpty(finalAmount))
                    // For example, symbol "₹" and finalAmount "499" produce the text "₹499" for
                    // createSmallSpannable.
                    binding.tvAmount.text = CommonUtil.createSmallSpannable(String.format("%s%s", currencySymbol, amountFormat.format(finalAmount.toDouble())))

                binding.llBundleInfo.visibility = View.VISIBLE
                binding.llBundlePrice.visibility = View.VISIBLE
            }
            2 -> {
                binding.llBundleInfo.visibility = View.VISIBLE
                binding.llLockedContent.visibility = View.VISIBLE
            }
        }
        // Proceed goes to PhonePe only when phonePeGatewayFlag is 1; otherwise it goes to Razorpay
        // with paymentThroughIndex as the payment type.
        binding.btnProceed.setOnClickListener {
            analytics!!.logEvent("Learn_FailPop_proceed_click_Paynow", null)
                when (phonePeGatewayFlag) {
                    1 -> {
                        startPhonePePayment()
                    }
                    else -> {
                        startRazorpayPayment(paymentThroughIndex)
                    }
                }


        }

        binding.btnCancel.setOnClickListener {
            analytics!!.logEvent("Learn_FailPop_close_click", null)
            dismiss()

        }

        binding.btnContactSupport.setOnClickListener {
            analytics!!.logEvent("Learn_FailPop_ContactSupport_click", null)
        }

        binding.btnCardPayment.setOnClickListener {
            // Always passes payment type 0, while the PaymentThrough name still follows
            // paymentThroughIndex.
            startRazorpayPayment(0)
        }

        binding.btnSpecialOffer.setOnClickListener {
            dismiss()
        }
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        return d
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }



}
