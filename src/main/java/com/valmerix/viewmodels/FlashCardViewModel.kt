/*
 * Holds flash card screen state across configuration changes: the current slide position, the
 * slide list, and holders for the content detail and time-spent responses. No method here issues a
 * request.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.ContentDetail
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.model.ResponseSaveTimeSpent
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class FlashCardViewModel @Inject constructor(private val mainRepository: MainRepository) :
    ViewModel() {

    val currentPosition = MutableLiveData<Int>()

    /**
     * Null until assigned, so every reader must handle null.
     */
    var slides: List<FlashCardSlidesRecord>? = null

    val flashCardResponse = MutableLiveData<Response<ContentDetail>>()

    val timeSpentResponse = MutableLiveData<Response<ResponseSaveTimeSpent>>()

}
