package com.valmerix.viewmodels

import androidx.lifecycle.ViewModel
import com.valmerix.remote.repository.MainRepository

/**
 * The repository is only a constructor parameter and is never stored.
 */
class CongratulationViewModel(
    mainRepository: MainRepository
) : ViewModel()
