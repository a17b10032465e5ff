package com.valmerix.activity

import android.view.View
import com.valmerix.fragment.TestFragment
import com.valmerix.ui.FlashCardActivityNew

/**
 * Taps of the flashcard screen: 8 closes it, 9 goes back to the first card. 6: the "not
 * attempted" tab of a course's tests shows only those tests.
 */
class ClickHandler private constructor(
    private val activity: FlashCardActivityNew?,
    private val fragment: TestFragment?,
    private val action: Int
) : View.OnClickListener {
    constructor(activity: FlashCardActivityNew, action: Int) : this(activity, null, action)

    constructor(fragment: TestFragment, action: Int) : this(null, fragment, action)

    override fun onClick(view: View) {
        when (action) {
            8 -> activity!!.finish()
            9 -> activity!!.binding.vPagerFlashCard.setCurrentItem(FlashCardActivityNew.DEFAULT_INDEX, true)
            6 -> fragment!!.contentAdapter?.let {
                fragment.binding.tvNotAttempted!!.isSelected = true
                fragment.binding.tvAttempted!!.isSelected = false
                it.filterDone(false)
            }
        }
    }
}
