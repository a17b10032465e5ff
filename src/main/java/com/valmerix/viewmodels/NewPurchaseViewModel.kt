package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.PurchaseResult
import com.valmerix.remote.repository.MainRepository
import retrofit2.Response

class NewPurchaseViewModel(private val mainRepository: MainRepository) : ViewModel() {

    /**
     * Observers must check isSuccessful before reading body().
     */
    val purchaseResponse = MutableLiveData<Response<PurchaseResult>>()

}
