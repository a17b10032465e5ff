/*
 * Keeps the state of the subscription and payment flow and runs its network calls. Screens set
 * plain fields such as the selected plan, amount, coupon, transactionId and gift recipient as the
 * user moves through the steps. Each request method launches in viewModelScope and writes the
 * repository's Response into its own LiveData. The gateway calls pass through params, which turns
 * nullable maps into the non-null map the repository takes, and through launchCall, which on a
 * thrown exception clears loadingState and publishes the message on errorMessageLiveData.
 * bundlePaymentData and paymentData read the bodies last stored.
 */
package com.valmerix.viewmodels

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.PaymentActionResponse
import com.valmerix.datamodels.PhonePeTransaction
import com.valmerix.datamodels.SubscriptionDetails
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.TransactionDetailResponse
import com.valmerix.datamodels.TransactionUpdate
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.payment.PaymentParams2
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class SubscriptionViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel()
{
    /**
     * lateinit: reading it before a caller assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var defaultPreferences: SharedPreferences
    var pageIndex = 0
    var isFetching = false
    var courseId: String? = null
    var isSubscribed = false
    var couponCode: String?=null
    var sourceScreen: String?=null
    var amount = 0.0
    var selectedPlanId = ""
    val selectedPlans = ArrayList<Any>()
    var isFirstLoad = true
    var title = ""
    val courses = ArrayList<Course>()
    @JvmField val loadingState = MutableLiveData<Boolean>()
    /**
     * -1 lies below every valid list index.
     */
    var selectedIndex = -1
    @JvmField val indexLiveData = MutableLiveData<Int>()

    var paymentMode: String = ""
    var currency: String = ""
    var promoCode: String = ""

    val progressLiveData = MutableLiveData<Int>()
    @JvmField val errorLiveData = MutableLiveData<String>()
    val faqLiveData = MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>?>()
    val messageLiveData = MutableLiveData<String?>()
    @JvmField val paymentDataLiveData = MutableLiveData<Response<SubscriptionPaymentData>?>()
    val bundlePaymentLiveData = MutableLiveData<Response<SubscriptionPaymentData>?>()
    val detailsLiveData = MutableLiveData<SubscriptionDetails?>()

    val paymentResponse = MutableLiveData<Response<PaymentParams2>?>()
    val cancelResponse = MutableLiveData<Response<PaymentActionResponse>>()
    val refundResponse = MutableLiveData<Response<PaymentActionResponse>>()
    val plansResponse = MutableLiveData<Response<ViewMorePlansModel>>()
    val plansLiveData = MutableLiveData<List<ViewMorePlansModel.PlanItem>?>()
    val couponResponse = MutableLiveData<Response<TransactionDetailResponse>>()
    val statusResponse = MutableLiveData<Response<PhonePeTransaction>>()
    val errorMessageLiveData = MutableLiveData<String>()
    /**
     * Null before any response, and also when the stored response has no body, since Retrofit's
     * body() is null for unsuccessful responses.
     */
    val bundlePaymentData: SubscriptionPaymentData?
        get() = bundlePaymentLiveData.value?.body()

    /**
     * Same rule as bundlePaymentData, but fed by getPaymentDetails through paymentDataLiveData.
     */
    val paymentData: SubscriptionPaymentData?
        get() = paymentDataLiveData.value?.body()


    fun getSubscriptionPlans(map: HashMap<String, String>) {
        Log.e("eeeeeeeeee","_____-getSubscriptionPlans___launched")

        viewModelScope.launch {
            try {
            val res = mainRepository.getSusbscriptionPlans(map)
            plansResponse.value = res
            // A missing body stores null here, so plans must only be read once plansLiveData holds
            // a list.
            plansLiveData.value = res.body()?.plans
            } catch (e: Exception) {
                Log.e("SubscriptionViewModel", "request failed", e)
                errorMessageLiveData.value = e.message ?: "Something went wrong"
            }
        }
    }

    // Getter for plans
    val plans: List<ViewMorePlansModel.PlanItem>
        get() = plansLiveData.value!!

    /** Id of the payment in progress, kept across the gateway screens. */
    var transactionId: String? = ""
    var categoryName: String? = ""
    /** Whom a gifted plan goes to, entered on the gifting details step. */
    var giftingUserDetails: GiftingUserDetails? = null
    val payuHashResponse = MutableLiveData<Response<PaymentParams2>?>()
    val transactionUpdateResponse = MutableLiveData<Response<TransactionUpdate>?>()

    /**
     * All three fields are non-null, so the gifting step must supply each one, even if empty.
     */
    data class GiftingUserDetails(val name: String, val emailId: String, val phone: String)

    /** Plans, prices and FAQ of a bundle for this user. */
    fun getPaymentDetails(map: HashMap<String, String>) {
        // Set before launching; success clears it inside the call block, and a thrown exception
        // clears it in launchCall's catch.
        loadingState.value = true
        launchCall(paymentDataLiveData) {
            val res = mainRepository.getSusbscriptionDetails(map)
            // Cleared just before res is returned, so loading ends right before
            // paymentDataLiveData changes, within the same main-thread resumption.
            loadingState.value = false
            res
        }
    }

    /** Makes the server transaction for a Razorpay payment; the answer lands in couponResponse. */
    fun setPayTransactionDetails(map: HashMap<String?, String?>?) {
        // A null map reaches the repository as an empty parameter map through params.
        launchCall(couponResponse) { mainRepository.paySubscriptionWithRazorPay(params(map)) }
    }

    /** Makes the server transaction for a PayU payment; the answer lands in paymentResponse. */
    fun setNewPaidCourse(map: HashMap<String?, String?>) {
        launchCall(paymentResponse) { mainRepository.getPayUBizTransactiondata(params(map)) }
    }

    /** The PayU hashes for a transaction. */
    fun requestPayuBizDetail(map: HashMap<String?, String?>) {
        launchCall(payuHashResponse) { mainRepository.getPayUBizData(params(map)) }
    }

    /**
     * Sends the same request again and overwrites payuHashResponse with the new answer.
     */
    fun requestPayuBizDetailRetry(map: HashMap<String?, String?>) = requestPayuBizDetail(map)

    /** Makes the server transaction for a PhonePe payment; the answer lands in statusResponse. */
    fun getTransactionDetailForPhonePe(map: HashMap<String?, String?>) {
        launchCall(statusResponse) { mainRepository.getTransactionDetailForPhonePe(params(map)) }
    }

    /** Saves what a PhonePe transaction is for (course, bundle, gift, coupon). */
    fun updateTransactionDetailForPhonePe(map: HashMap<String?, String?>) {
        launchCall(transactionUpdateResponse) { mainRepository.updateTransactionDetailForPhonePe(params(map)) }
    }

    private fun params(map: HashMap<String?, String?>?): HashMap<String, String> {
        // A new map each time, so the caller's map is never changed.
        val out = HashMap<String, String>()
        // Entries with a null key are dropped and null values become empty strings: {amount=100,
        // coupon=null, null=x} becomes {amount=100, coupon=}.
        map?.forEach { (k, v) -> if (k != null) out[k] = v ?: "" }
        return out
    }

    /** Runs one request and hands its answer to the LiveData; a failed connection is logged and leaves it unset. */
    private fun <R> launchCall(target: MutableLiveData<R>, call: suspend () -> R) {
        // Each call gets its own coroutine, so if a request repeats before the first returns, the
        // answer that finishes last is the one left in target.
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here.
                target.value = call()
            } catch (e: Exception) {
                Log.e("SubscriptionViewModel", "request failed", e)
                // Target keeps its previous value; loadingState is cleared here because
                // getPaymentDetails clears it only on success.
                loadingState.value = false
                // Observers get the exception message, or a fixed fallback when the message is
                // null.
                errorMessageLiveData.value = e.message ?: "Something went wrong"
            }
        }
    }
}
