/*
 * Hilt ViewModel with one holder, purchaseResponse, for a purchase result Response; it keeps the
 * repository but issues no requests itself.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.PurchaseResult
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class NewPurchaseViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {

    val purchaseResponse = MutableLiveData<Response<PurchaseResult>>()

}
