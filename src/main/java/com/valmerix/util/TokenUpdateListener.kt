package com.valmerix.util

import androidx.preference.PreferenceManager
import com.valmerix.datamodels.UserData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Gets the device token fetched for the user that refreshDeviceToken was called with. A token
 * received notes the time, so refreshDeviceToken asks again only after a day.
 */
class TokenUpdateListener(private val cacheManager: UserCacheManager, user: UserData?) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) PreferenceManager.getDefaultSharedPreferences(cacheManager.context!!).edit()
            .putLong("update_device_token_hit", System.currentTimeMillis()).apply()
    }
}
