package com.valmerix.utilsk

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData

/** Follows the default network: connectivityLiveData holds whether one is available. */
object NetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    val connectivityLiveData = MutableLiveData<Boolean>()

    override fun onAvailable(network: Network) {
        connectivityLiveData.postValue(true)
    }

    override fun onLost(network: Network) {
        connectivityLiveData.postValue(false)
    }
}
