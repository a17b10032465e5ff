/*
 * Hilt-injected ViewModel that receives the repository but keeps no reference, since the parameter
 * is not a property.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.ViewModel
import com.valmerix.remote.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CongratulationViewModel @Inject constructor(
    mainRepository: MainRepository
) : ViewModel()
