/*
 * The first connectivity value this observer gets decides the path: the local streak total is
 * written in every case, and only a true value adds the server call on the activity's lifecycle
 * scope, whose answer goes to the view model's timeSpentResponse.
 */
package com.valmerix.ui

import android.content.SharedPreferences
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.utilsk.NetworkStateMonitor
import com.valmerix.viewmodels.FlashCardViewModel
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Counts the time spent on the flashcards once: today's learning time (pref_streak_cache) grows by
 * seconds and goes to the streak store, and when connected the milliseconds are sent to the server.
 */
class StreakUpdateObserver(
    private val activity: FlashCardActivityNew,
    private val timeMillis: Long,
    private val pref: SharedPreferences,
    private val dateSdf: String,
    private val date: Date,
    private val seconds: Long,
    private val secondsBefore: Long
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        // Removed first, so a later connectivity change can't add the same seconds again.
        NetworkStateMonitor.connectivityLiveData.removeObserver(this)
        // A missing streak_date defaults to today and counts as the same day; e.g. 300 seconds
        // stored plus 120 now gives 420, while an earlier stored date restarts the total at 120.
        val sameDay = dateSdf == pref.getString("streak_date", dateSdf)
        val total = if (sameDay) secondsBefore + seconds else seconds
        pref.edit().putString("streak_date", dateSdf).putLong("streak_duration", total).apply()
        CommonUtil.updateLearningStreak(activity, dateSdf, total)
        if (!value) return
        val viewModel = ViewModelProvider(activity)[FlashCardViewModel::class.java]
        activity.lifecycleScope.launch {
            val params = hashMapOf(
                "apiKey" to "YOUR_API_KEY",
                "token" to activity.userCacheManager.token,
                "conId" to activity.contentId.orEmpty(),
                "milliSeconds" to timeMillis.toString()
            )
            try {
                viewModel.timeSpentResponse.value = RestClient.getNewApiInterface().saveTimeSpent(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
