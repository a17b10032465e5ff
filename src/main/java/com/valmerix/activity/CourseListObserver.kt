package com.valmerix.activity

import android.content.ContentValues
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.sqlite.streak.StreakTable
import com.valmerix.ui.FlashCardActivityNew
import retrofit2.Response

/**
 * Kind 2: the server's answer to the time spent on the flashcards, logged. Kind 1 (Learn tab):
 * the last streak day the server holds is kept in the local streak table when it has none.
 */
class CourseListObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 2 && value is Response<*> && host is FlashCardActivityNew) {
            Log.d(host.className, "time spent saved: " + value.isSuccessful)
        } else if (kind == 1 && host is Fragment && value is Response<*>) {
            val streak = value.body() as? StreakData ?: return
            val day = try {
                AppConstants.SERVER_DATE_FORMAT.parse(streak.date ?: return)
            } catch (e: java.text.ParseException) {
                null
            } ?: return
            val values = ContentValues()
            values.put("date", AppConstants.streakDateFormat.format(day))
            values.put("duration", streak.time)
            host.context?.contentResolver?.insert(StreakTable.CONTENT_URI, values)
        }
    }
}
