package com.valmerix.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.valmerix.ui.FlashCardActivityNew
import retrofit2.Response

/** Kind 2: the server's answer to the time spent on the flashcards, logged. */
class CourseListObserver(private val activity: FlashCardActivityNew, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 2 && value is Response<*>) {
            Log.d(activity.className, "time spent saved: " + value.isSuccessful)
        }
    }
}
