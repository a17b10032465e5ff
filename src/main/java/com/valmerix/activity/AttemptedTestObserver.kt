package com.valmerix.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.viewmodels.FlashCardViewModel

/** Kind 3: the card shown on the flashcard screen moves its counter ("2/5") and progress bar. */
class AttemptedTestObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 3 || value !is Int) return
        val activity = owner as FlashCardActivityNew
        val count = ViewModelProvider(activity)[FlashCardViewModel::class.java].slides?.size ?: 0
        activity.binding.updatedQuestNumberTv.text = String.format("%d/%d", value + 1, count)
        activity.binding.linearPgBar.max = count
        activity.binding.linearPgBar.progress = value + 1
    }
}
