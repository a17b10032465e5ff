/*
 * Adds the answers just counted to the level's stored total and, when that total reaches at least
 * ten, shows a top-of-screen toast announcing the level gain. Heading and icon come from a
 * rotating index in the fragment's prefs, so each shown toast advances to the next entry.
 */
package com.valmerix.fragment

import com.valmerix.humanities.R
import android.view.Gravity
import android.widget.Toast
import com.valmerix.databinding.StreakToastBinding
import com.valmerix.util.CommonUtil

// show the reward toast

class StreakToastRunnable(private val outer:TestResultResolver,
                          private val correctAnswers:Int) : Runnable {
    override fun run() {
        // Stops before touching preferences or views once the fragment is detached.
        if (outer.fragment.activity == null || !outer.fragment.isAdded) return
        //increment the correct answers for the level
        outer.fragment.levelPrefs.edit()
            .putInt(
                "correct_answers",
                outer.fragment.correctInLevel + correctAnswers
            ).apply()
        val context = outer.fragment.activity
        val toastBinding = StreakToastBinding.inflate(outer.fragment.layoutInflater)
        val toast = Toast(context)
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastBinding.rootLayout
        // Whole levels counted so far, e.g. 7 stored plus 5 new gives 12 / 10 = 1, shown as "+1
        // level for 5 more correct answers"; below ten nothing is shown, though the new total was
        // already saved.
        val c2: Int = (outer.fragment.correctInLevel +  correctAnswers) / 10
        if (c2 == 0) {
            return
        }
        toastBinding.messageText.text = "+$c2 level for " + correctAnswers + " more correct answers"
        var rIndex = outer.fragment.prefs.getInt("streak_toast_index", 0)
        val streakToastValues =
            context!!.resources.getStringArray(R.array.streak_toast_heading)
        val s = streakToastValues[rIndex].replace(
            "Name",
            CommonUtil.getUserFirstName(
                context
            )
        )
        toastBinding.headingText.text = s


        //set the image for the toast
        val ta = context.resources.obtainTypedArray(R.array.streak_toast_icons)
        val toastIcons = IntArray(ta.length())
        for (i in toastIcons.indices) {
            toastIcons[i] = ta.getResourceId(i, 0)
        }
        ta.recycle()

        //make sure the cycle value for the streak toasts is valid
        if (rIndex >= toastIcons.size) {
            // Caps the index at the last icon so the icon lookup stays in range.
            rIndex = toastIcons.size - 1
        }
        try {
            toastBinding.iconView.setImageResource(toastIcons[rIndex])
        } catch (ignored: Exception) {
        }
        //cycle through the cool reward toast messages
        if (rIndex == streakToastValues.size - 1) {
            // Goes back to the first heading once the last one has been used.
            outer.fragment.prefs.edit().putInt("streak_toast_index", 0).apply()
        } else {
            // Otherwise moves on to the next heading for the following toast.
            outer.fragment.prefs.edit().putInt("streak_toast_index", rIndex + 1).apply()
        }
        toast.show()
        outer.fragment.showPopup = false
    }
}
