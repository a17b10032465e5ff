/*
 * onCreateView reads the tapped item from the host intent, starts the plan and coupon requests and
 * wires the plan, pay and currency buttons. Prices arrive through the shared
 * SubscriptionViewModel's LiveData, and selectPlan turns the chosen plan into finalAmount, which
 * every payment and currency call reads. Each selection and each failure writes the plan to
 * SharedPreferences under a key prefix for other screens. Gateway callbacks record the transaction
 * id in the view model. A reported success is confirmed with the server before the user is marked
 * subscribed, and every failure path runs through handleTransactionFailure.
 */
package com.valmerix.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.CurrencyOptionAdapter
import com.valmerix.callback.PaymentCallback
import com.valmerix.commondialog.PaymentFailureDialogFragment
import com.valmerix.commondialog.PaymentOptionsDialogFragment
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.FragmentPlansPurchaseBinding
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.humanities.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerSingleton
import com.valmerix.service.FailureStatusReceiver
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.SubscriptionViewModel
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import java.text.DecimalFormat

/**
 * The plan-purchase page that PaymentBaseActivity hosts: what the user tapped (the opening intent's
 * extras), the plans and prices of its bundle from the server, the coupons on offer and the pay
 * button that opens the payment options. The gateways answer here, through the payment dialogs and
 * through PaymentBaseActivity.onActivityResult; a failed or cancelled payment keeps its details
 * under the "failed_*" keys, sets an alarm that reminds the user and offers a retry.
 */
class PlansPurchaseFragment : Fragment(), PaymentCallback {
    /**
     * Activity-scoped, so prices, the transaction id and gifting details are shared with other
     * fragments of the host activity.
     */
    val subscriptionViewModel: SubscriptionViewModel by activityViewModels()
    lateinit var binding: FragmentPlansPurchaseBinding
    lateinit var preferences: SharedPreferences
    lateinit var userCacheManager: UserCacheManager

    /**
     * Set in onCreateView; while it is null, startPaymentActivity refuses to pay and a failure
     * opens no retry dialog.
     */
    var paymentApiUtility: PayUtilUseCases? = null
    var truecallerSdk: TruecallerSDK? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: AppEventsLogger? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var currencyOptionAdapter: CurrencyOptionAdapter? = null
    /**
     * Kept so a verified success or a failure can dismiss the options dialog it opened.
     */
    private var paymentDialog: PaymentOptionsDialogFragment? = null

    /** Analytics parameters of the payment in progress, sent with its purchase or failure event. */
    val firebaseFailureParams = Bundle()
    val facebookFailureParams = Bundle()

    /**
     * Passed to both payment dialogs; an empty value makes the Razorpay checkout fall back to
     * card.
     */
    var paymentMethod: String? = ""
    var giftName: String? = ""
    var giftEmail: String? = ""
    var giftPhone: String? = ""
    var inviteCode: String? = ""
    /**
     * Defaults used until the server's plan reply names a currency and symbol.
     */
    var currencyType: String? = "INR"
    var currencySymbol: String? = "₹"
    var convenienceFee = 0.0

    /** 1, 2 and 3 are the monthly, annual and biennial plans. */
    var purchasedType = 2
    /**
     * Price of the selected plan in the current currency; it stays 0 until a plan is selected,
     * which blocks payment.
     */
    var finalAmount = 0.0

    private var catId = "0"
    private var catName = "0"
    private var courseId = "0"
    private var bundleId = 0
    /**
     * One of "q", "v" or "p", or empty when the page was not opened for a locked item.
     */
    private var lockedType = ""
    /**
     * At most two decimals and no trailing zeros: 499.0 prints as 499 and 1299.5 as 1299.5.
     */
    private val amountFormat = DecimalFormat("#.##")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlansPurchaseBinding.inflate(inflater, container, false)
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        userCacheManager = UserCacheManager(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // If the logger cannot be created, facebookLogger stays null and the page works without
        // it.
        try {
            facebookLogger = AppEventsLogger.newLogger(requireContext())
        } catch (e: Exception) {
            Log.e("pay", "Facebook events are off", e)
        }
        truecallerSdk = TruecallerSingleton.getInstance(requireContext())
        paymentApiUtility = PayUtilUseCases(requireActivity(), subscriptionViewModel, viewLifecycleOwner)

        // With no extras an empty Bundle is used, so every read below takes its default.
        val extras = requireActivity().intent.extras ?: Bundle()
        // The intent's value wins, then the saved catId preference, then "0".
        catId = extras.getString("catId", preferences.getString("catId", "0")) ?: "0"
        catName = extras.getString("catName", preferences.getString("catName", "0")) ?: "0"
        courseId = extras.getString("courseId", "0") ?: "0"
        bundleId = extras.getInt("bundleId", 0)
        inviteCode = extras.getString("inviteCode", "")
        // The paywalled item comes as "qid=" (a test) or "did=" (a document or video, told apart by the loader text).
        val lockedId = extras.getString("id", "") ?: ""
        // For example, "qid=12" gives "q". A "did=" id gives "v" when the loader text starts with
        // "Locked Video", else "p". Anything else gives empty, which paymentModeFor turns into a
        // plan purchase.
        lockedType = when {
            lockedId.startsWith("qid=") -> "q"
            lockedId.startsWith("did=") -> if (extras.getString("loader", "")!!.startsWith("Locked Video")) "v" else "p"
            else -> ""
        }
        subscriptionViewModel.categoryName = catName
        // A gift (the gifting steps set whom it is for): the plan step of the three.
        subscriptionViewModel.giftingUserDetails?.let {
            giftName = it.name
            giftEmail = it.emailId
            giftPhone = it.phone
            subscriptionViewModel.indexLiveData.value = 50
        }
        subscriptionViewModel.sourceScreen = extras.getString("source", "")
        val loader = extras.getString("loader", "")
        // The loader text names the locked item; without it the generic unlock message is shown.
        binding.itemNameText.text = if (!TextUtils.isEmpty(loader)) loader else getString(R.string.unlock_all_message)
        CommonUtil.logInfinityScreenView(requireContext(), subscriptionViewModel.sourceScreen)

        binding.tvMonthly.setOnClickListener { selectPlan(1) }
        binding.tvAnnual.setOnClickListener { selectPlan(2) }
        binding.tvBiennial.setOnClickListener { selectPlan(3) }
        // Empty payer details let the gateways fall back to the user's profile.
        binding.btnPay.setOnClickListener { startPaymentActivity("", "", "") }
        binding.tvCurrency.setOnClickListener { loadCurrencies(true) }

        subscriptionViewModel.paymentDataLiveData.observe(viewLifecycleOwner) { response ->
            binding.progressWheel.stopSpinning()
            binding.progressWheel.visibility = View.GONE
            val data = response?.body()
            // A null or unsuccessful response, a missing body or a zero annual price all count as
            // having no plans, and the pay button is disabled.
            if (response == null || !response.isSuccessful || data == null || data.oneYearAmount == 0.0) {
                binding.tvPlaceholder.visibility = View.VISIBLE
                binding.tvPlaceholder.setText(R.string.something_went_wrong)
                binding.btnPay.isEnabled = false
                return@observe
            }
            // selectPlan, reached from showPlans, reads the plans from the view model's
            // paymentData rather than from this response.
            showPlans(data)
        }
        // Shows the server's message; the pay button keeps whatever state it had.
        subscriptionViewModel.errorMessageLiveData.observe(viewLifecycleOwner) { message ->
            binding.progressWheel.stopSpinning()
            binding.progressWheel.visibility = View.GONE
            binding.tvPlaceholder.visibility = View.VISIBLE
            binding.tvPlaceholder.text = message
        }
        // Both requests start together when the view is created, and their results arrive
        // independently.
        loadPlans()
        loadCoupons()
        return binding.root
    }

    /** Plans and prices of the bundle, in the chosen currency and with the coupon, if any. */
    private fun loadPlans() {
        binding.progressWheel.visibility = View.VISIBLE
        binding.progressWheel.startSpinning()
        binding.tvPlaceholder.visibility = View.GONE
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(catId, "catId")
        builder.add(courseId, "courseId")
        builder.add(bundleId, "bundleId")
        builder.add(currencyType, "currencyType")
        // inviteCode travels as couponCode, so an invite code from the intent and a coupon picked
        // later share one slot; applyCoupon overwrites it.
        builder.add(inviteCode, "couponCode")
        subscriptionViewModel.getPaymentDetails(CommonParams(builder).map)
    }

    private fun loadCoupons() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(catId, "catId")
        val params = CommonParams(builder)
        binding.pwCoupons.visibility = View.VISIBLE
        binding.pwCoupons.startSpinning()
        binding.rvCoupons.layoutManager = LinearLayoutManager(requireContext())
        // The reply is handled by CouponsResolver, which is handed the spinner, title, list and
        // this fragment.
        RestClient.getNewApiInterface().getAvailableCoupons(params.map)
            .enqueue(CouponsResolver(binding.pwCoupons, binding.tvCouponsTitle, binding.rvCoupons, this, requireActivity(), params.toString()))
    }

    /** The fee in the other currencies; with showSheet the user gets to pick one. */
    fun loadCurrencies(showSheet: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The selected plan's price in the current currency, or 0 if no plan has been selected
        // yet.
        builder.add(finalAmount, "amount")
        builder.add(currencyType, "currentCurrencyType")
        val params = CommonParams(builder)
        RestClient.getNewApiInterface().getConvertionAmountV1(params.map)
            .enqueue(CurrencyConversionResolver(requireActivity(), this, params.toString(), showSheet))
    }

    /** A currency picked from the sheet: the plans are loaded again in it. */
    fun onCurrencySelected(currency: String) {
        // The sheet closes first; choosing the current currency again, in any letter case, reloads
        // nothing.
        bottomSheetDialog?.dismiss()
        if (currency.equals(currencyType, true)) return
        currencyType = currency
        firebaseAnalytics?.logEvent("Sub_curr_popup_click", Bundle().apply { putString("currency", currency) })
        loadPlans()
    }

    /** A coupon picked from the list: the plans are loaded again with its discount. */
    fun applyCoupon(couponCode: String?) {
        // A null or empty code is ignored, and the previous coupon, if any, stays applied.
        if (TextUtils.isEmpty(couponCode)) return
        inviteCode = couponCode
        firebaseAnalytics?.logEvent("Sub_coupon_apply_click", null)
        loadPlans()
    }

    private fun showPlans(data: SubscriptionPaymentData) {
        // The symbol falls back to ₹. The currency type, category name and bundle id are replaced
        // only by non-empty or non-zero values, so earlier ones survive a sparse reply.
        currencySymbol = if (!TextUtils.isEmpty(data.showCurrencySymbol)) data.showCurrencySymbol else "₹"
        if (!TextUtils.isEmpty(data.currencyType)) currencyType = data.currencyType
        if (!TextUtils.isEmpty(data.catName)) catName = data.catName
        if (data.bundleId != 0) bundleId = data.bundleId
        binding.btnPay.isEnabled = true
        binding.tvBundleTitle.text = if (!TextUtils.isEmpty(data.bundleTitle)) data.bundleTitle else catName
        // For example, the symbol ₹ and a monthly amount of 199.0 give "Monthly  ₹199".
        binding.tvMonthly.text = String.format("Monthly  %s%s", currencySymbol, amountFormat.format(data.oneMonthAmount))
        binding.tvAnnual.text = String.format("Annual  %s%s", currencySymbol, amountFormat.format(data.oneYearAmount))
        binding.tvBiennial.text = String.format("2 Years  %s%s", currencySymbol, amountFormat.format(data.biYearlySubscriptionAmount))
        // Monthly and two-year options hide when their price is zero; the annual option's
        // visibility is not touched, because a zero annual price is rejected before showPlans.
        binding.tvMonthly.visibility = if (data.oneMonthAmount != 0.0) View.VISIBLE else View.GONE
        binding.tvBiennial.visibility = if (data.biYearlySubscriptionAmount != 0.0) View.VISIBLE else View.GONE
        // For a subscribed user the plans still show, but the pay button goes.
        if (data.isAlreadySubscribed) {
            binding.tvStatus.text = String.format("You are subscribed till %s", data.subscriptionEndDate)
            binding.btnPay.visibility = View.GONE
        }
        // Keeps the user's choice unless it now points at a hidden plan: with purchasedType 1 and
        // no monthly price, annual (2) is selected instead. && binds tighter than ||, so each test
        // pairs a type with its own price.
        selectPlan(if (purchasedType == 1 && data.oneMonthAmount == 0.0 || purchasedType == 3 && data.biYearlySubscriptionAmount == 0.0) 2 else purchasedType)
    }

    private fun selectPlan(type: Int) {
        // Does nothing until the view model holds plans, so taps before the first reply are
        // ignored.
        val data = subscriptionViewModel.paymentData ?: return
        purchasedType = type
        // Any type other than 1 or 3 falls through to the annual price.
        finalAmount = when (type) {
            1 -> data.oneMonthAmount
            3 -> data.biYearlySubscriptionAmount
            else -> data.oneYearAmount
        }
        binding.tvMonthly.isSelected = type == 1
        binding.tvAnnual.isSelected = type == 2
        binding.tvBiennial.isSelected = type == 3
        binding.tvAmount.text = String.format("%s%s", currencySymbol, amountFormat.format(finalAmount))
        // Each selection rewrites the payment_ keys so they match what is on screen.
        savePaymentDetails("payment_")
    }

    /**
     * Keeps the plan the user is paying for under the given prefix: "payment_" for the payment
     * dialog and the content screens, "failed_" for the failure dialog, the retry reminder and My
     * purchases.
     */
    private fun savePaymentDetails(prefix: String) {
        // Without plan data, the image and end date are saved empty and both gateway flags as -1.
        val data = subscriptionViewModel.paymentData
        val gateway = data?.defaultPaymentGateway
        // The gateway JSON key carries no prefix, so every call, including a payment_ save,
        // overwrites it; actual_amount and final_amount get the same value.
        preferences.edit()
            .putInt(prefix + "bundle_id", bundleId)
            .putString(prefix + "bundle_title", binding.tvBundleTitle.text.toString())
            .putString(prefix + "bundle_title_main", catName)
            .putString(prefix + "bundle_image", data?.bundleImage ?: "")
            .putInt(prefix + "default_payment_gateway_phonepe", gateway?.phonepe ?: -1)
            .putInt(prefix + "default_payment_gateway_gpay", gateway?.gpay ?: -1)
            .putString(prefix + "courseid", courseId)
            .putString(prefix + "catid", catId)
            .putString(prefix + "cat_name", catName)
            .putInt(prefix + "purchased_type", purchasedType)
            .putString(prefix + "currency_type", currencyType)
            .putString(prefix + "currency_symbol", currencySymbol)
            .putString(prefix + "bundle_end_date", data?.subscriptionEndDate ?: "")
            .putString(prefix + "actual_amount", finalAmount.toString())
            .putString(prefix + "final_amount", finalAmount.toString())
            .putString(prefix + "invite_token", inviteCode)
            .putString(prefix + "gift_name", giftName)
            .putString(prefix + "gift_email", giftEmail)
            .putString(prefix + "gift_phone", giftPhone)
            .putString("failed_sahred_pref_gateway", if (gateway != null) Gson().toJson(gateway) else "")
            .apply()
    }

    /**
     * Opens the payment options for the selected plan. The name, email and contact are the payer's
     * when they were asked for (request 555); the gateways otherwise use the user's profile.
     */
    fun startPaymentActivity(name: String, email: String, contact: String) {
        // Refuses with a toast when no plan price is known or the payment utility was never built.
        if (finalAmount <= 0.0 || paymentApiUtility == null) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        Log.e("pay", "startPaymentActivity $name $email $contact")
        // Saved again right before the dialog opens so it reads the plan being paid for.
        savePaymentDetails("payment_")
        // Cleared so a previous attempt's failure reason is not sent with this one.
        firebaseFailureParams.clear()
        facebookFailureParams.clear()
        firebaseAnalytics?.logEvent("Sub_pay_now_click", null)
        // Only in a gift purchase does the view model's step index move to 100 at this point.
        if (subscriptionViewModel.giftingUserDetails != null) subscriptionViewModel.indexLiveData.value = 100
        val dialog = PaymentOptionsDialogFragment(paymentModeFor(lockedType), lockedType, paymentApiUtility!!,
            viewLifecycleOwner, binding.paymentWebview, this)
        dialog.arguments = Bundle().apply {
            putString("paymentOptionInString", paymentMethod)
            // True when the currency is INR in any letter case.
            putBoolean("isIndianIP", "INR".equals(currencyType, true))
        }
        paymentDialog = dialog
        dialog.show(childFragmentManager, "payment_options")
    }

    /** The dialog's locked-content label: 1 documents and videos, 2 tests, 0 a plan. */
    private fun paymentModeFor(type: String): Int = when {
        // An empty type means a plan purchase, "q" means a test, and "v", "p" or any other value
        // means a document or video.
        TextUtils.isEmpty(type) -> 0
        type.equals("q", true) -> 2
        else -> 1
    }

    override fun openRazorpayCheckout(razorpay: Razorpay, amount: String?, currency: String?, email: String?,
                                      contact: String?, transactionId: String?, orderId: String?) {
        ProgressDialogHelper.hide()
        subscriptionViewModel.transactionId = transactionId
        val options = JSONObject()
        // The gateway's amount string is used when it parses, otherwise finalAmount; it is sent in
        // hundredths, so 499.0 becomes 49900.
        options.put("amount", Math.round((amount?.toDoubleOrNull() ?: finalAmount) * 100))
        options.put("currency", currency ?: currencyType)
        options.put("email", email)
        options.put("contact", contact)
        options.put("order_id", orderId)
        // With no method picked, card is used.
        options.put("method", if (TextUtils.isEmpty(paymentMethod)) "card" else paymentMethod)
        // paymentApiUtility is the listener that receives Razorpay's result.
        razorpay.submit(options, paymentApiUtility)
    }

    override fun openRazorpayQuickCheckout(razorpay: Razorpay, contact: String?, email: String?,
                                           transactionId: String?, orderId: String?) {
        ProgressDialogHelper.hide()
        subscriptionViewModel.transactionId = transactionId
        val options = JSONObject()
        // Quick checkout always uses UPI with finalAmount and the page's currency, not an amount
        // from the gateway.
        options.put("amount", Math.round(finalAmount * 100))
        options.put("currency", currencyType)
        options.put("email", email)
        options.put("contact", contact)
        options.put("order_id", orderId)
        options.put("method", "upi")
        razorpay.submit(options, paymentApiUtility)
    }

    override fun onOrderCreated(razorPayData: String, resData: String, isFromCcAvenue: Boolean) {
        // This id replaces the one in the view model; later verification and cancel reports use
        // it.
        subscriptionViewModel.transactionId = razorPayData
    }

    override fun onPaymentError(code: Int, response: String?) {
        Log.e("pay", "onPaymentError $code $response")
        // Code 0 is reported as a cancellation, and every other code as a failure.
        handleTransactionFailure(if (code == 0) "Transaction Cancelled" else "Transaction Failed")
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        // The Razorpay payment id is not used; the server checks the stored transaction id against
        // finalAmount, as a non-gift payment.
        fetchTransactionDetails(subscriptionViewModel.transactionId, finalAmount.toString(), false)
    }

    override fun onPhonePeTransactionCreated(txnId: String) {
        subscriptionViewModel.transactionId = txnId
    }

    override fun onPhonePeIntentReady(intent: Intent, txnId: String) {
        try {
            // Started from the host activity with request 777, so the result comes to
            // PaymentBaseActivity.onActivityResult; with no app to handle the intent, the payment
            // counts as failed.
            requireActivity().startActivityForResult(intent, 777)
        } catch (e: ActivityNotFoundException) {
            handleTransactionFailure("Transaction Failed")
        }
    }

    /** A PhonePe payment has come back: the server says whether it was paid. */
    fun verifyPhonePePayment(transactionId: String?, amount: String, isPhonePe: String, isGift: Boolean) {
        checkTransaction(transactionId, amount, isPhonePe, isGift)
    }

    /** A gateway reported success: the server says whether the payment really went through. */
    fun fetchTransactionDetails(transactionId: String?, amount: String, isGift: Boolean) {
        // Same check as a PhonePe one, with isPhonePe sent as the string "false".
        checkTransaction(transactionId, amount, "false", isGift)
    }

    private fun checkTransaction(transactionId: String?, amount: String, isPhonePe: String, isGift: Boolean) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(transactionId, "transactionId")
        builder.add(amount, "amount")
        builder.add(isPhonePe, "isPhonePe")
        builder.add(isGift, "isGift")
        // The request runs on the io scheduler, and its reply is handled on the main thread.
        val disposable = RestClient.getRxApi().getTransactionDetailsAfterPayment(CommonParams(builder).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ details ->
                if (!isAdded) return@subscribe
                binding.quoteLayout.visibility = View.GONE
                binding.animationView.visibility = View.GONE
                // Only a status of "success", in any letter case, counts. Any other status, like a
                // request error, goes to the failure path, and both paths are skipped once the
                // fragment is detached.
                if ("success".equals(details.status, true)) onTransactionSucceeded(transactionId)
                else handleTransactionFailure("Transaction Failed")
            }, {
                if (isAdded) handleTransactionFailure("Transaction Failed")
            })
        Log.e("pay", "checking transaction $transactionId: $disposable")
    }

    private fun onTransactionSucceeded(transactionId: String?) {
        // On success the spinner and options dialog go, the retry reminder is cancelled and
        // failed_status cleared, and the cached user is marked subscribed.
        ProgressDialogHelper.hide()
        paymentDialog?.dismissIfActive()
        cancelFailureAlarms()
        val user = userCacheManager.userData
        if (user != null) {
            user.isSubscribed = true
            userCacheManager.storeUser(user)
        }
        binding.tvStatus.text = String.format("Transaction Successful\nTransaction Id: %s", transactionId)
        binding.btnPay.visibility = View.GONE
        Toast.makeText(requireContext(), "Transaction Successful", Toast.LENGTH_LONG).show()
        // RESULT_OK tells whoever started the host activity that the purchase went through.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * A payment that was cancelled or failed: the plan is kept under the "failed_*" keys, the
     * reminder alarm is set and the failure dialog offers to pay again.
     */
    fun handleTransactionFailure(message: String) {
        // The progress dialog is hidden before the isAdded check, so it is closed even when the
        // fragment is already detached.
        ProgressDialogHelper.hide()
        if (!isAdded) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        binding.tvStatus.text = message
        savePaymentDetails("failed_")
        // failed_status stays true until cancelFailureAlarms clears it, on a later verified
        // success or through a direct call.
        preferences.edit().putBoolean("failed_status", true).apply()
        scheduleFailureAlarm()
        firebaseFailureParams.putString("reason", message)
        firebaseAnalytics?.logEvent("Sub_payment_failed", firebaseFailureParams)
        reportCancelled(message)
        paymentDialog?.dismissIfActive()
        // Cleared so a later success does not try to dismiss a dialog that is already gone.
        paymentDialog = null
        // Without the payment utility no retry dialog can be built, so the method ends here.
        val utility = paymentApiUtility ?: return
        // The tag check stops a second failure from stacking another retry dialog over one already
        // shown.
        if (childFragmentManager.findFragmentByTag("payment_failure") == null) {
            PaymentFailureDialogFragment(utility, viewLifecycleOwner, binding.paymentWebview, this).apply {
                arguments = Bundle().apply {
                    putString("paymentOptionInString", paymentMethod)
                    putBoolean("isIndianIP", "INR".equals(this@PlansPurchaseFragment.currencyType, true))
                }
            }.show(childFragmentManager, "payment_failure")
        }
    }

    /**
     * Shortcut for callers that have no message of their own.
     */
    fun handleTransactionFailed() {
        handleTransactionFailure("Transaction Failed")
    }

    /** Tells the server the user left the payment, with the reason the gateway gave. */
    private fun reportCancelled(message: String) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // Whatever id the last order or PhonePe transaction stored, which is null if none was
        // created.
        builder.add(subscriptionViewModel.transactionId, "transactionId")
        builder.add(message, "message")
        // The reply is ignored; only an error is logged.
        RestClient.getRxApi().paymentCancelledByUser(CommonParams(builder).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { e -> Log.e("pay", "CancelledPaymentByUser failed", e) })
    }

    /**
     * Setting and cancelling build the same broadcast with the same request code and flags, which
     * lets cancel match the alarm; newer Android releases require a mutability flag such as
     * FLAG_IMMUTABLE.
     */
    private fun failureIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(context, -273, Intent(context, FailureStatusReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /** The reminder to retry a failed payment, three hours later. */
    private fun scheduleFailureAlarm() {
        // 3 * 60 * 60 * 1000 is 10,800,000 ms. set with a matching PendingIntent replaces any
        // earlier reminder instead of adding one, and RTC_WAKEUP wakes the device at that
        // wall-clock time.
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 60 * 60 * 1000L,
            failureIntent(requireContext()))
    }

    fun cancelFailureAlarms() {
        // The flag is cleared even when no alarm was set; cancelling a PendingIntent that has no
        // alarm does nothing.
        preferences.edit().putBoolean("failed_status", false).apply()
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.cancel(failureIntent(requireContext()))
    }
}
