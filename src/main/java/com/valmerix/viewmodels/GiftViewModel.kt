package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class GiftViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {

    val progressState = MutableLiveData<Boolean>()
    /**
     * Raw Responses let observers read the HTTP status as well as the parsed body.
     */
    val viewMorePlans = MutableLiveData<Response<ViewMorePlansModel>>()
    val subscriptionPayment = MutableLiveData<Response<SubscriptionPaymentData>>()
    val isGiftBoughtOrNot = MutableLiveData<Boolean>()

}
