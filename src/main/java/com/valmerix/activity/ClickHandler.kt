package com.valmerix.activity

import android.view.View
import com.valmerix.ui.FlashCardActivityNew

/** Taps of the flashcard screen: 8 closes it, 9 goes back to the first card. */
class ClickHandler(private val activity: FlashCardActivityNew, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            8 -> activity.finish()
            9 -> activity.binding.vPagerFlashCard.setCurrentItem(FlashCardActivityNew.DEFAULT_INDEX, true)
        }
    }
}
