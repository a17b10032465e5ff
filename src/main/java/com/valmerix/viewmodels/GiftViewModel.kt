/*
 * Fetches a bundle's subscription details for gifting. seriesListGift raises progressState, awaits
 * the repository in viewModelScope, stores the Response in subscriptionPayment and then clears
 * progressState; viewMorePlans and isGiftBoughtOrNot are plain holders.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.util.Log
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class GiftViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {

    val progressState = MutableLiveData<Boolean>()
    val viewMorePlans = MutableLiveData<Response<ViewMorePlansModel>>()
    val subscriptionPayment = MutableLiveData<Response<SubscriptionPaymentData>>()
    val isGiftBoughtOrNot = MutableLiveData<Boolean>()

    /** The plan and prices of the bundle to gift; the answer lands in subscriptionPayment. */
    fun seriesListGift(map: HashMap<String, String>) {
        // Set before launching, so observers see progress before the request starts; the call must
        // come from the main thread.
        progressState.value = true
        viewModelScope.launch {
            try {
                subscriptionPayment.value = mainRepository.getSusbscriptionDetails(map)
            } catch (e: Exception) {
                // On an exception subscriptionPayment keeps its previous value, and observers only
                // see progress end.
                Log.e("GiftViewModel", "GetSubscriptionDetails failed", e)
            }
            // Outside the try, so progress clears after both success and failure.
            progressState.value = false
        }
    }
}
