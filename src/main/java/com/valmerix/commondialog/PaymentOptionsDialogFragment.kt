/*
 * Shows a dialog for locked content that offers a subscription to unlock it and starts the payment
 * through PhonePe or Razorpay. onAttach reads the region flag from the arguments. onCreateView
 * then loads the pending purchase from default SharedPreferences under "payment_" keys, bumps and
 * stores a popup count, picks the Indian or international layout and labels the locked item from
 * paymentMode and lockedType. Proceed and the card button call startPhonePePayment or
 * startRazorpayPayment, which use PayUtilUseCases and relay its results to the host's
 * PaymentCallback. Only the six-argument constructor supplies these dependencies, and
 * onViewCreated closes an instance built without them.
 */
package com.valmerix.commondialog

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
import common.shared.helpers.params.IntParamHelper
import common.shared.helpers.payment.amount.StringParamHelper

import java.text.DecimalFormat

class PaymentOptionsDialogFragment: BaseDialogFragment {
    lateinit var binding: PaymentDialogBinding
    private var isIndianIp = false
    var analytics: FirebaseAnalytics? = null
    var userCacheManager: UserCacheManager? = null
    var paymentOptionInString: String = ""

    var paymentMode: Int = 0

    var txnId: String= ""
    var bundleTitle: String? = ""
    var bundleTitleMain: String? = ""
    var bundleImage: String = ""
    var phonePeGatewayFlag: Int = 0
    var gPayGatewayFlag: Int = 0

    var courseId: String = ""
    var catId: String = ""
    var catName: String = ""
    var purchasedType: Int = 0
    var currencyType: String = ""
    var bundleEndDate: String = ""
    var actualAmount: Double = 0.0
    var actualAmountText: String = ""
    var referralCode: String = ""
    var finalAmount: String = ""
    var giftName: String = ""
    var giftEmail: String = ""
    var giftPhone: String = ""
    var currencySymbol: String = ""
    /**
     * Bundle id from "payment_bundle_id" (default 0), sent as "bundleid" on both payment paths.
     */
    var bundleIdNum = 0
    var catIdPref: String = ""
    var catNamePref: String = ""

    /**
     * Starts at 0 in each instance and is raised once per onCreateView before being written to
     * "failed_popup_shown_count".
     */
    var failedCountShown: Int = 0

    var sharedPreferences: SharedPreferences? = null
    private lateinit var payUseCases: PayUtilUseCases
    lateinit var webView: WebView

    var defaultPaymentGateway: SubscriptionPaymentData.DefaultPaymentGateway? = null
    lateinit var lifecycleOwner: androidx.lifecycle.LifecycleOwner

    /**
     * At most one decimal: 499.0 formats as "499" and 499.5 as "499.5". A numeric finalAmount is
     * already whole, so the shown price has no fraction.
     */
    private val amountFormat: DecimalFormat = DecimalFormat("#.#")
    /**
     * Read only when paymentMode is 1: "p" or "t" in any case labels the item a document, and
     * anything else labels it a video.
     */
    lateinit var lockedType: String

    /**
     * Stays 0 unless set from outside; Proceed passes it as the Razorpay payment type, where 0
     * maps to "Credit/Debit card".
     */
    var paymentThroughIndex: Int = 0


    private lateinit var callback: PaymentCallback



    constructor() {}
    /**
     * The only path that sets callback, webView, payUseCases, lifecycleOwner, paymentMode and
     * lockedType.
     */
    constructor(paymentMode: Int, lockedType:String, payUseCases: PayUtilUseCases,
                lifecycleOwner: androidx.lifecycle.LifecycleOwner,
                webView: WebView,
                callback: PaymentCallback
    ) {
        this.callback = callback
        this.webView = webView
        this.payUseCases = payUseCases
        this.lifecycleOwner = lifecycleOwner
        this.paymentMode = paymentMode
        this.lockedType = lockedType
    }

    /**
     * getPackageInfo throws NameNotFoundException when the PhonePe package is missing. The early
     * return below keeps the Razorpay fallback from also sending the PhonePe request.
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
            return
        }
        val dataParams = CommonParams.Builder()
        CommonParamsHelper.addTokenAndApiKey(userCacheManager, dataParams, "token", "YOUR_API_KEY", "apiKey")
        dataParams.add(userCacheManager!!.userData!!.getPhoneNumber(), "phonenumber")
        // finalAmount and the "amount" key go through StringParamHelper.addAndBuild, and the
        // returned params become the request map.
        val commonParams = StringParamHelper.addAndBuild(dataParams, finalAmount, "amount", dataParams)
        commonParams.toMap().toString()

        val params = commonParams.toMap()

        val phonePeCallback: PhonePeCallback = object : PhonePeCallback {
            // Sets txnId before telling the host, then saves the transaction with the method name
            // for paymentThroughIndex and the plain "catId"/"catName" preference values.
            override fun onTransactionCreated(txnId: String) {
                this@PaymentOptionsDialogFragment.txnId = txnId
                callback.onPhonePeTransactionCreated(txnId)
                val paymentMethodName = CommonUtil.getPaymentMethodName(paymentThroughIndex)
                val builder = CommonParams.Builder()
                CommonParamsHelper.addTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                builder.add(this@PaymentOptionsDialogFragment.txnId, "txnid")
                builder.add(courseId, "CourseId")
                builder.add("", "contentType")
                builder.add("", "ContentId")
                builder.add(catIdPref, "CatId")
                builder.add(catNamePref, "CatName")
                builder.add(purchasedType, "PurchasedType")
                builder.add(referralCode, "ReferralCode")
                builder.add(paymentMethodName, "PaymentThrough")
                builder.add(giftName, "GiftName")
                builder.add(giftEmail, "GiftEmail")
                builder.add(giftPhone, "GiftPhn")
                // bundleIdNum and the "bundleid" key go to IntParamHelper.addAndBuild, and its
                // result is the map saveTransaction receives.
                val transactionParams = IntParamHelper.addAndBuild(bundleIdNum, builder, "bundleid", builder)
                transactionParams.toMap().toString()
                payUseCases.saveTransaction(transactionParams.toMap())
            }

            // Opens the URL only in the PhonePe package; txnId is the field's current value, which
            // is "" before any transaction is created.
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

    /**
     * Dismisses only while the activity is neither finishing nor destroyed; requireActivity throws
     * IllegalStateException if the fragment is not attached.
     */
    fun dismissIfActive() {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) this.dismiss()
    }

    /**
     * Maps paymentType to the PaymentThrough name, e.g. 2 gives "UPI" and 4 gives "PhonePe", and
     * any value outside 0..6 sends "". The same paymentType goes to paySubscriptionWithRazorPay
     * with the order built from the "payment_" fields.
     */
    fun startRazorpayPayment(paymentType: Int) {
        ProgressDialogHelper.show(requireActivity())
        val paymentMethodName = when (paymentType) {
            0 -> "Credit/Debit card"
            1 -> "Netbanking"
            2 -> "UPI"
            3 -> "Google Pay"
            4 -> "PhonePe"
            5 -> "Wallets"
            6 -> "Paytm"
            else -> ""
        }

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
        dataParams.add(bundleIdNum, "bundleid")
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
                this@PaymentOptionsDialogFragment.callback.openRazorpayCheckout(
                    activity,
                    razorpayPaymentId,
                    amountText,
                    email,
                    contact,
                    currencyType,
                    captured
                )
            }

            // The order's razorPayData becomes txnId before the host is told of the order.
            override fun onOrderCreated(razorPayData: String, resData: String, isFromCcAvenue: Boolean) {
                txnId = razorPayData
                callback.onOrderCreated(razorPayData, resData, isFromCcAvenue)
            }

            override fun openRazorpayQuickCheckout(
                activity: Razorpay,
                razorpayPaymentId: String?,
                amountText: String?,
                email: String?,
                contact: String?
            ) {
                callback.openRazorpayQuickCheckout(
                    activity,
                    razorpayPaymentId,
                    amountText,
                    email,
                    contact
                )
            }

            // Errors and successes go straight to the host; the dialog stays open on both.
            override fun onPaymentError(p0: Int, p1: String?) {
                callback.onPaymentError(p0, p1)
            }

            override fun onPaymentSuccess(p0: String?) {
                callback.onPaymentSuccess(p0)
            }
        })
    }

    /**
     * Arguments are read here so isIndianIp is set before onCreateView chooses the layout.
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

        // The stored count stops growing at 4.
        ++failedCountShown
       if(failedCountShown>3) failedCountShown = 4

        // The first view creation writes 1, and the stored value is this instance's count, never
        // above 4.
        sharedPreferences!!.edit().putInt("failed_popup_shown_count", failedCountShown).apply()
        analytics!!.logEvent("Learn_FailPop_View", null)


        // Purchase data comes from "payment_" keys with fallbacks: missing strings become "", ints
        // -1, the bundle id 0, and "catId"/"catName" become "0".
        bundleIdNum = sharedPreferences!!.getInt("payment_bundle_id", 0)
        catIdPref = sharedPreferences!!.getString("catId", "0").toString()
        catNamePref = sharedPreferences!!.getString("catName", "0").toString()
        bundleTitleMain = sharedPreferences!!.getString("payment_bundle_title_main", "")
        analytics!!.logEvent("App_unlock_SubPop_View", null)

        bundleTitle = sharedPreferences!!.getString("payment_bundle_title", "")
        bundleImage = sharedPreferences!!.getString("payment_bundle_image", "").toString()
        phonePeGatewayFlag = sharedPreferences!!.getInt("payment_default_payment_gateway_phonepe",-1)
        gPayGatewayFlag = sharedPreferences!!.getInt("payment_default_payment_gateway_gpay",-1)

        courseId = sharedPreferences!!.getString("payment_courseid", "").toString()
        catId = sharedPreferences!!.getString("payment_catid", "").toString()
        catName = sharedPreferences!!.getString("payment_cat_name", "").toString()
        purchasedType = sharedPreferences!!.getInt("payment_purchased_type", -1)
        currencyType = sharedPreferences!!.getString("payment_currency_type", "").toString()
        bundleEndDate = sharedPreferences!!.getString("payment_bundle_end_date", "").toString()
        actualAmountText = sharedPreferences!!.getString("payment_actual_amount", "").toString()
        if (!TextUtils.isEmpty(actualAmountText)) {
            actualAmount = actualAmountText.toDouble()
        }
        referralCode = sharedPreferences!!.getString("payment_invite_token", "").toString()
        finalAmount = sharedPreferences!!.getString("payment_final_amount", "").toString()
        // A numeric amount loses its fraction, e.g. "1299.9" becomes "1299"; a non-numeric one
        // keeps its text because the exception is swallowed.
        try{
            finalAmount =   finalAmount.toDouble().toInt().toString()
        }catch (e : Exception){

        }

        giftName = sharedPreferences!!.getString("payment_gift_name", "").toString()
        giftEmail = sharedPreferences!!.getString("payment_gift_email", "").toString()
        giftPhone = sharedPreferences!!.getString("payment_gift_phone", "").toString()
        currencySymbol = sharedPreferences!!.getString("payment_currency_symbol", "").toString()
         sharedPreferences!!.getString("support_contact_number", "")

        // Reads the "failed_sahred_pref_gateway" key; when it is missing the "" default makes Gson
        // return null.
        defaultPaymentGateway = Gson().fromJson(
            sharedPreferences!!.getString("failed_sahred_pref_gateway", ""),
            SubscriptionPaymentData.DefaultPaymentGateway::class.java
        ) as SubscriptionPaymentData.DefaultPaymentGateway?
        if (isIndianIp) {
            binding.llInternationalPayment.visibility = View.GONE
            binding.llIndianPayment.visibility = View.VISIBLE

            // The card button is hidden only for an Indian IP with currency "inr" in any case;
            // otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(currencyType) &&
                currencyType.equals("inr", ignoreCase = true)
            ) binding.btnCardPayment.visibility = View.GONE

            } else {
            binding.llInternationalPayment.visibility = View.VISIBLE
            binding.llIndianPayment.visibility = View.GONE

        }

        binding.llSubscribe.visibility = View.VISIBLE
        binding.tvBundleTitle.text = bundleTitle
        // tvAmount first gets the raw amount and is replaced by the formatted one when finalAmount
        // is non-empty, so an empty amount leaves it blank.
        binding.tvAmount.text = finalAmount
        binding.tvBundleTitle.text = bundleTitle

        if (!TextUtils.isEmpty(finalAmount))
            binding.tvAmount.text = CommonUtil.createSmallSpannable(String.format("%s%s", currencySymbol, amountFormat.format(finalAmount.toDouble())))

        // For example, "Gold Pass" gives "Unlock this and all other content for Gold Pass", and a
        // null bundleTitleMain is formatted as "null".
        binding.tvUnlockMessage.text = String.format("Unlock this and all other content for %s", bundleTitleMain)

        // Modes 2 and 3 both read "Locked Test", 4 reads "Locked Live Class", and 0 or any
        // unlisted mode reads "Locked Document". lockedType is read only in mode 1, so the unset
        // lockedType of the no-argument constructor is not touched here.
        when(paymentMode){
            1 -> {
                    if(lockedType.equals("p",true) || lockedType.equals("t",true))
                        binding.tvLockedType.text = "Locked Document"
                else
                        binding.tvLockedType.text = "Locked Video"
            }
            2 ->{
                binding.tvLockedType.text = "Locked Test"
            }
            4 ->{
                binding.tvLockedType.text = "Locked Live Class"
            }
            3 ->{
                binding.tvLockedType.text = "Locked Test"
            }
            else -> {
                binding.tvLockedType.text = "Locked Document"
            }
        }

                // Bundle info and locked-content sections are shown in every mode.
                binding.llBundleInfo.visibility = View.VISIBLE
                binding.llLockedContent.visibility = View.VISIBLE

            binding.llSubscribe.setOnClickListener {
                dismiss()
            }

        // Proceed goes to PhonePe only when phonePeGatewayFlag is 1; the -1 default and every
        // other value use Razorpay with paymentThroughIndex.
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
            // Passes 0, which startRazorpayPayment names "Credit/Debit card".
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
        // Only the constructor hands in the payment dependencies; a dialog restored after a
        // rotation or a process restart has none, so it closes instead of failing at a tap.
        if (!::callback.isInitialized) dismissAllowingStateLoss()

    }



}
