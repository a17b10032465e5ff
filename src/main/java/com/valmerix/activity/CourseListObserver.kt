package com.valmerix.activity

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import java.text.ParseException
import retrofit2.Response

/**
 * Answers of the server that screens hand over with a number: 1, the last streak day (Learn tab),
 * kept in the local streak store when none is there; 2, the time spent on the flashcards, logged.
 */
class CourseListObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value !is Response<*>) return
        when (kind) {
            1 -> {
                val streak = value.body() as? StreakData ?: return
                val context = (owner as Fragment).context ?: return
                val day = try {
                    AppConstants.SERVER_DATE_FORMAT.parse(streak.date ?: return)
                } catch (e: ParseException) {
                    null
                } ?: return
                CommonUtil.updateLearningStreak(context, AppConstants.dateFormat.format(day), streak.time)
            }
            2 -> Log.d((owner as FlashCardActivityNew).className, "time spent saved: " + value.isSuccessful)
        }
    }
}
