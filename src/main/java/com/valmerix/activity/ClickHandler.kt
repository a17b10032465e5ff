package com.valmerix.activity

import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.ui.FlashCardActivityNew

/**
 * Taps that screens hand over with a number: on the flashcard screen 8 closes it and 9 goes back
 * to the first card; on a course tab 6 shows the items not yet done.
 */
class ClickHandler(private val owner: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            8 -> (owner as FlashCardActivityNew).finish()
            9 -> (owner as FlashCardActivityNew).binding.vPagerFlashCard.setCurrentItem(FlashCardActivityNew.DEFAULT_INDEX, true)
            6 -> filterCourseTab(owner as Fragment, false)
        }
    }
}
