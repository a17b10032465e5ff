/*
 * Starts a payment for a course or quiz on top of PaymentApiUtility and hands its other requests
 * to the shared SubscriptionViewModel. startPaymentFlow first records the payment mode and reads
 * the user's name, id and phone. It then clears the view model's paymentResponse and submits the
 * course params. Next it swaps in a fresh PayUtilObserver bound to lifecycleOwner, which carries
 * those details and the caller's callback. The payment overrides only forward to the base class.
 */
package com.valmerix.util

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.valmerix.callback.PaymentFlowCallback
import com.valmerix.viewmodels.SubscriptionViewModel
import com.payu.india.Model.PayuResponse

/**
 * The nullable view model is forced non-null for the base class, so passing null throws while the
 * object is being built.
 */
open class PayUtilUseCases(
    activity: Activity,
    subscriptionViewModel: SubscriptionViewModel?,
    lifecycleOwner: LifecycleOwner
) : PaymentApiUtility(activity, subscriptionViewModel!!, lifecycleOwner) {

    /**
     * The observer registered by the previous startPaymentFlow call, kept so that the next call
     * can detach it before registering a new one.
     */
    private var payUtilObserver: PayUtilObserver? = null

    fun startPaymentFlow(
        params: HashMap<String?, String?>,
        payUPaymentType: Int,
        courseId: Int,
        amount: Double,
        price: Double,
        quizId: String,
        paymentFlowCallback: PaymentFlowCallback
    ) {
        // The base class reads this in onValueAddedServiceApiResponse to choose between the
        // PhonePe and GPay launches.
        paymentMode = payUPaymentType
        val categoryId = CommonUtil.categoryId
        val firstName = CommonUtil.getUserFirstName(
            activity
        )
        // Throws if no user is cached, before any view model state has been changed.
        val userId = userCacheManager.userData!!.userId
        val phoneNumber = userCacheManager.userData!!.phoneNumber
        // A newly attached observer is sent the current value, so clearing it makes the new
        // observer see null rather than the previous flow's response.
        subscriptionViewModel.paymentResponse.value = null
        subscriptionViewModel.setNewPaidCourse(params)
        // Without this removal, a leftover observer would keep hasActiveObservers true and the new
        // callback would never be registered.
        payUtilObserver?.let { subscriptionViewModel.paymentResponse.removeObserver(it) }
        // Register only when no observer is active yet
        if (!subscriptionViewModel.paymentResponse.hasActiveObservers()) {
            subscriptionViewModel.paymentResponse.observe(
                lifecycleOwner,
                PayUtilObserver(
                    this,
                    firstName,
                    userId,
                    phoneNumber,
                    courseId,
                    amount,
                    price,
                    quizId,
                    paymentFlowCallback
                ).also { payUtilObserver = it }
            )
        }
    }

    fun updatePayuBizDetail(paramsHost: HashMap<String?, String?>) {
        subscriptionViewModel.requestPayuBizDetail(paramsHost)
    }

    /** Saves what the payment is for (course, bundle, gift, coupon) against its transaction id. */
    fun saveTransaction(params: HashMap<String?, String?>) {
        subscriptionViewModel.updateTransactionDetailForPhonePe(params)
    }

    /**
     * Declared final so subclasses cannot replace how PayU value-added-service responses are
     * handled; like the three overrides below, it only forwards to the base class.
     */
    final override fun onValueAddedServiceApiResponse(response: PayuResponse?) {
        super.onValueAddedServiceApiResponse(response)
    }

    override fun onPaymentError(i: Int, s: String) {
        super.onPaymentError(i, s)
    }

    override fun onPaymentRelatedDetailsResponse(response: PayuResponse?) {
        super.onPaymentRelatedDetailsResponse(response)
    }

    override fun onPaymentSuccess(s: String) {
        super.onPaymentSuccess(s)
    }
}
