/*
 * Calls the get-started endpoint with the stored token and saves the returned blocks as JSON under
 * "get_started_block". It then writes the time of the call into the given preferences.
 */
package com.valmerix.asynctask

import android.app.Activity
import android.content.SharedPreferences
import com.google.gson.Gson
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Fetches the user's get-started steps and keeps them as the "get_started_block" list, with the time of the call. */
class StartedBlockFetcher(private val mainRepository: MainRepository) {

    suspend fun fetchData(preferences: SharedPreferences, activity: Activity) {
        val builder = CommonParams.Builder()
        builder.add(UserCacheManager(activity).token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        try {
            // A reply with no body or no blocks returns here, so neither the stored list nor the
            // time changes.
            val blocks = mainRepository.getStartedBlock(CommonParams(builder).map).body()?.blocks ?: return
            CommonUtil.put(activity, "get_started_block", Gson().toJson(blocks))
            // The time is written only after the list is saved, in the pattern yyyy-MM-dd HH:mm
            // with English digits.
            preferences.edit().putString("SAVESHAREDPREF_API_CALL_DATE",
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date())).apply()
        } catch (e: Exception) {
            // A failed call is only logged, and the values stored earlier stay.
            e.printStackTrace()
        }
    }
}
