/*
 * Hosts the payment navigation container and hands results from launched activities to the
 * PlansPurchaseFragment shown inside it. onCreate inflates the layout, checks that the container
 * view exists and keeps the NavHostFragment, which onActivityResult later uses to find the current
 * fragment, so onCreate must run first. onActivityResult chooses a branch from requestCode and
 * resultCode and copies returned extras into that fragment's fields. It then calls the fragment's
 * verification, analytics, transaction-fetch or failure methods. All purchase state is held by the
 * fragment and its subscriptionViewModel; this activity only routes data to it.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.util.CommonUtil
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

@SuppressLint(value = ["DefaultLocale", "ApplySharedPref"])
class PaymentBaseActivity : Hilt_PaymentBaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate and read in onActivityResult to reach the current child fragment; reading it
     * before onCreate has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated view has no parent; its root is later cast to ConstraintLayout, so the
        // layout's root element must be one.
        val view = layoutInflater.inflate(R.layout.paymentbaseactivity, null, false)
        val fcvPaymentContainer = R.id.fcvPaymentContainer

        // Checks for the container before setContentView so that a layout without it fails at
        // once, with the full resource name in the message, rather than at the NavHostFragment
        // lookup below.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fcvPaymentContainer) == null) {
            val missingId = view.resources.getResourceName(fcvPaymentContainer)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        setContentView(view as ConstraintLayout)

        // Set after the content view, so the payment screen is shown without the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The cast throws ClassCastException if the fragment in fcvPaymentContainer is not a
        // NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.fcvPaymentContainer) as NavHostFragment

    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The first child of the nav host is taken and cast to PlansPurchaseFragment before any
        // branching, so every result that reaches this activity needs that fragment on screen.
        val currentFragment = navHostFragment.childFragmentManager.fragments.get(0)
        val fragment = currentFragment as PlansPurchaseFragment

        Log.e("ttttt", "__activityResult phonepe ____" + resultCode + "___" + fragment.subscriptionViewModel.transactionId + "___" + requestCode)

        // Either value being 777 selects this branch, so a result code of 777 is handled here
        // whatever the request code.
        if (requestCode == 777 || resultCode == 777) {
            Log.e("ttttt", "onActivityResult phonepe" + fragment.subscriptionViewModel + ".txnId____" + resultCode + "")
            // Each extra is copied only when it is non-empty, so keys missing from the result keep
            // the values the fragment already holds. Nothing is verified when the result has no
            // extras.
            if (data != null && data.extras != null) {
                if (data.extras!!.getString("txnId_Edu", "") != null) {
                    if (!data.extras!!.getString("txnId_Edu", "").isEmpty()) {
                        fragment.subscriptionViewModel.transactionId = data.extras!!.getString("txnId_Edu", "")
                    }
                }
                if (data.extras!!.getString("paymentOptionInString", "") != null) {
                    if (!data.extras!!.getString("paymentOptionInString", "").isEmpty()) {
                        Log.e("PaymentOptitring1122", fragment.paymentMethod + "")
                        fragment.paymentMethod = data.extras!!.getString("paymentOptionInString", "")
                    }
                }
                if (data.extras!!.getString("GiftEmail", "") != null) {
                    if (!data.extras!!.getString("GiftEmail", "").isEmpty()) {
                        fragment.giftEmail = data.extras!!.getString("GiftEmail", "")
                        Log.e("GiftEmail", "" + fragment.giftEmail)
                    }
                }
                if (data.extras!!.getString("GiftName", "") != null) {
                    if (!data.extras!!.getString("GiftName", "").isEmpty()) {
                        fragment.giftName = data.extras!!.getString("GiftName", "")
                        Log.e("GiftName", "" + fragment.giftName)
                    }
                }
                if (data.extras!!.getString("GiftPhn", "") != null) {
                    if (!data.extras!!.getString("GiftPhn", "").isEmpty()) {
                        fragment.giftPhone = data.extras!!.getString("GiftPhn", "")
                        Log.e("GiftPhn", "" + fragment.giftPhone)
                    }
                }
                // Uses the transaction id, which is either the one just copied or the earlier one,
                // together with finalAmount as text. For example, 499.0 becomes "499.0".
                fragment.verifyPhonePePayment(fragment.subscriptionViewModel.transactionId, fragment.finalAmount.toString(), "true", false)
            }
        } else if (requestCode != 101 && requestCode != 100 && requestCode != 555) {
            // Reached for every request code except 100, 101 and 555 that the 777 check did not
            // take. The progress dialog is shown only when a paymentApiUtility exists, and that
            // utility then handles the result.
            Log.e("HellloRzorPay55555", "hello")
            if (fragment.paymentApiUtility != null) {
                ProgressDialogHelper.show(fragment.requireActivity())
                fragment.paymentApiUtility!!.handleActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 101) {
            Log.e("HellloRzorPay6666", "hello")

            // Copies the same extras as the 777 branch but does not call for verification. The
            // analytics and result handling below run even when data or its extras are null.
            if (data != null && data.extras != null) {
                if (data.extras!!.getString("txnId_Edu", "") != null) {
                    if (!data.extras!!.getString("txnId_Edu", "").isEmpty()) {
                        fragment.subscriptionViewModel.transactionId = data.extras!!.getString("txnId_Edu", "")
                    }
                }
                if (data.extras!!.getString("paymentOptionInString", "") != null) {
                    if (!data.extras!!.getString("paymentOptionInString", "").isEmpty()) {
                        Log.e("PaymentOptionIng1122", fragment.paymentMethod + "")
                        fragment.paymentMethod = data.extras!!.getString("paymentOptionInString", "")
                    }
                }
                if (data.extras!!.getString("GiftEmail", "") != null) {
                    if (!data.extras!!.getString("GiftEmail", "").isEmpty()) {
                        fragment.giftEmail = data.extras!!.getString("GiftEmail", "")
                        Log.e("GiftEmail", "" + fragment.giftEmail)
                    }
                }
                if (data.extras!!.getString("GiftName", "") != null) {
                    if (!data.extras!!.getString("GiftName", "").isEmpty()) {
                        fragment.giftName = data.extras!!.getString("GiftName", "")
                        Log.e("GiftName", "" + fragment.giftName)
                    }
                }
                if (data.extras!!.getString("GiftPhn", "") != null) {
                    if (!data.extras!!.getString("GiftPhn", "").isEmpty()) {
                        fragment.giftPhone = data.extras!!.getString("GiftPhn", "")
                        Log.e("GiftPhn", "" + fragment.giftPhone)
                    }
                }
            }
            // Falls back to the rupee sign when paymentData is null or its symbol is empty.
            fragment.currencySymbol = if (!TextUtils.isEmpty(fragment.subscriptionViewModel.paymentData?.currencySymbol)) {
                fragment.subscriptionViewModel.paymentData?.currencySymbol
            } else {
                "₹"
            }
            Log.e("curencySymbol5500", fragment.currencySymbol.toString())

            val eventName = fragment.binding.itemNameText.getText().toString()
            // Defaults to "INR" so that the upper-cased code passed to Currency.getInstance in the
            // success path is never empty.
            if (TextUtils.isEmpty(fragment.currencyType)) {
                fragment.currencyType = "INR"
            }
            val amount: Double = fragment.finalAmount
            // Value, upper-cased currency, transaction id, optional coupon and item name are
            // written into the bundle the fragment exposes as firebaseFailureParams. The same
            // bundle is sent as the purchase event on success.
            val paymentInformation = fragment.firebaseFailureParams
            paymentInformation.putDouble(FirebaseAnalytics.Param.VALUE, amount)
            paymentInformation.putString(
                FirebaseAnalytics.Param.CURRENCY,
                fragment.currencyType!!.uppercase(Locale.getDefault())
            )
            paymentInformation.putString(
                FirebaseAnalytics.Param.TRANSACTION_ID,
                fragment.subscriptionViewModel.transactionId
            )
            if (!TextUtils.isEmpty(fragment.inviteCode)) {
                paymentInformation.putString(
                    FirebaseAnalytics.Param.COUPON,
                    fragment.inviteCode
                )
            }
            paymentInformation.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName)

            // The item name is stored as content in the Facebook parameters. These parameters are
            // logged with the purchase only when the result is RESULT_OK.
            val facebookParameters = fragment.facebookFailureParams
            facebookParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, eventName)

            // purchasedType 1, 2 and 3 map to Monthly, Annual and Biennial in both bundles; any
            // other value adds no variant.
            when (fragment.purchasedType) {
                1 -> {
                    paymentInformation.putString(
                        FirebaseAnalytics.Param.ITEM_VARIANT,
                        "Monthly"
                    )
                    facebookParameters.putString(
                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                        "Monthly"
                    )
                }

                2 -> {
                    paymentInformation.putString(
                        FirebaseAnalytics.Param.ITEM_VARIANT, "Annual"
                    )
                    facebookParameters.putString(
                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                        "Annual"
                    )
                }

                3 -> {
                    paymentInformation.putString(
                        FirebaseAnalytics.Param.ITEM_VARIANT,
                        "Biennial"
                    )
                    facebookParameters.putString(
                        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                        "Biennial"
                    )
                }
            }

            paymentInformation.putString(
                "CatName", fragment.subscriptionViewModel.categoryName
            )
            facebookParameters.putString(
                "CatName", fragment.subscriptionViewModel.categoryName
            )
            // RESULT_OK (-1) logs the purchase and fetches transaction details. RESULT_CANCELED
            // (0) reports "Transaction Cancelled", and 3 reports "Transaction Failed". Any other
            // result code only leaves the bundles filled.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Log.e("HelloRazor", "4444")

                    // Both logger properties are non-null asserted, so either being null throws
                    // before the transaction fetch is reached.
                    fragment.facebookLogger!!.logPurchase(
                        BigDecimal.valueOf(fragment.finalAmount),
                        Currency.getInstance(fragment.currencyType!!.uppercase(Locale.getDefault())),
                        facebookParameters
                    )
                    fragment.firebaseAnalytics!!.logEvent(
                        FirebaseAnalytics.Event.PURCHASE,
                        paymentInformation
                    )
                    // On API 30 and above the details are fetched at once. Older versions first
                    // show a quote and play the animation, then fetch after 5000 ms, posted on a
                    // Handler bound to the calling thread's Looper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        fragment.fetchTransactionDetails( fragment.subscriptionViewModel.transactionId, fragment.finalAmount.toString(), false )
                    } else {
                        fragment.binding.quoteLayout.visibility = View.VISIBLE
                        val quote = CommonUtil.getNextQuote(fragment.requireActivity())
                        fragment.binding.quoteText.setText(quote)
                        fragment.binding.animationView.visibility = View.VISIBLE
                        fragment.binding.animationView.playAnimation()
                        Handler().postDelayed({
                            fragment.fetchTransactionDetails(fragment.subscriptionViewModel.transactionId, fragment.finalAmount.toString(), false)
                        }, 5000)
                    }
                    // Runs right after the fetch is started or scheduled, so on older versions it
                    // runs before the delayed fetch.
                    fragment.cancelFailureAlarms()
                }

                Activity.RESULT_CANCELED -> {
                    Log.e("pay", "elseif_resultcanceld_fail")
                    fragment.handleTransactionFailure("Transaction Cancelled")
                }

                3 -> {
                    Log.e("pay", "elseif_sdkuiFAil_fail")
                    fragment.handleTransactionFailure("Transaction Failed")
                }
            }
        } else if (requestCode == 555) {
            // Restarts the payment flow with empty arguments only when the earlier activity
            // returned RESULT_OK; other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                fragment.startPaymentActivity("", "", "")
            }
        } else if (requestCode == 100) {
            // Passes the result unchanged to truecallerSdk, which must be non-null here.
            fragment.truecallerSdk!!.onActivityResultObtained(fragment.requireActivity(), requestCode, resultCode, data)
        } else if (resultCode == 3) {
            Log.e("pay", "elseif_resultcanceld_fail")

            fragment.handleTransactionFailure("Transaction Cancelled")
        } else if (resultCode == 0) {
            fragment.handleTransactionFailed()
        } else if (resultCode == 0 && requestCode == 105) {
            fragment.handleTransactionFailed()
        }
        // Runs after whichever branch ran, logging the raw codes and intent.
        Log.e("ttttt", "onActivityResultBase Activity" + requestCode + "__" + resultCode + "  " + data)
    }

    override fun onClick(v: View) {

    }

}
