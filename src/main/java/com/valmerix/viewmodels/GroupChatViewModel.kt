package com.valmerix.viewmodels

import androidx.annotation.Keep
import com.valmerix.base.BaseViewModel
import com.valmerix.remote.repository.MainRepository

@Keep
class GroupChatViewModel(
    private val mainRepository: MainRepository
) : BaseViewModel() {


}
