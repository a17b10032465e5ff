package com.valmerix.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valmerix.datamodels.Test
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.viewmodels.FlashCardViewModel
import retrofit2.Response

/**
 * Kind 3: the card shown on the flashcard screen moves its counter ("2/5") and progress bar; kind 2:
 * the analysis screen's attempted tests fill its charts.
 */
class AttemptedTestObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (owner is AnalysisFragNewKot && kind == 2) {
            @Suppress("UNCHECKED_CAST")
            owner.onTestsResponse(value as Response<ArrayList<Test>>?)
            return
        }
        if (kind != 3 || value !is Int) return
        val activity = owner as FlashCardActivityNew
        val count = ViewModelProvider(activity)[FlashCardViewModel::class.java].slides?.size ?: 0
        activity.binding.updatedQuestNumberTv.text = String.format("%d/%d", value + 1, count)
        activity.binding.linearPgBar.max = count
        activity.binding.linearPgBar.progress = value + 1
    }
}
