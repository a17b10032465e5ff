/*
 * Hilt-injected ViewModel extending BaseViewModel; it keeps the repository as a private property
 * but adds no members.
 */
package com.valmerix.viewmodels

import androidx.annotation.Keep
import com.valmerix.base.BaseViewModel
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@Keep
@HiltViewModel
class GroupChatViewModel @Inject constructor(
    private val mainRepository: MainRepository
) : BaseViewModel() {


}
