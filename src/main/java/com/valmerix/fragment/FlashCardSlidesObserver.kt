/*
 * Turns a loaded content item into flash-card slides. The item's content text is parsed as JSON
 * into slide records. If that gives at least one slide, they go into the activity-scoped
 * FlashCardViewModel and a new pager adapter. Otherwise the placeholder shows an error with a
 * retry.
 */
package com.valmerix.fragment

import com.valmerix.humanities.R
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valmerix.adapterk.FlashCardSlidesAdapter
import com.valmerix.datamodels.ContentDetail
import com.valmerix.model.FlashCardSlidesRecord
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.viewmodels.FlashCardViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Response

/**
 * Shows the cards of the loaded item (kind 1, the only one), or the error state with a retry when
 * the item has none or could not be loaded.
 */
class FlashCardSlidesObserver(
    private val kind: Int,
    private val activity: FlashCardActivityNew,
    private val gson: Gson
) : Observer<Response<ContentDetail>?> {

    override fun onChanged(value: Response<ContentDetail>?) {
        val binding = activity.binding
        // A null response or a missing body leaves detail null, so slides is null too.
        val detail = value?.body()
        // A parse failure (Gson's JsonSyntaxException is a RuntimeException) becomes null and
        // leads to the error state.
        val slides: List<FlashCardSlidesRecord>? = try {
            detail?.content?.let { gson.fromJson(it, object : TypeToken<List<FlashCardSlidesRecord>>() {}.type) }
        } catch (e: RuntimeException) {
            null
        }
        // Any kind other than 1 takes the error path even when slides exist; null and empty slide
        // lists go there too.
        if (kind != 1 || slides.isNullOrEmpty()) {
            binding.rlPlaceholder.progressWheel.visibility = View.GONE
            binding.rlPlaceholder.tvPlaceholder.text =
                if (detail?.message.isNullOrEmpty()) activity.getString(R.string.something_went_wrong) else detail?.message
            binding.rlPlaceholder.llNoInternet.visibility = View.VISIBLE
            binding.rlPlaceholder.tvTryAgain.setOnClickListener { activity.launchLoader() }
            return
        }
        // ViewModelProvider(activity) returns the same activity-scoped instance each time, so the
        // slides and currentPosition below live on one view model.
        ViewModelProvider(activity)[FlashCardViewModel::class.java].slides = slides
        activity.slidesAdapter = FlashCardSlidesAdapter(slides)
        binding.vPagerFlashCard.adapter = activity.slidesAdapter
        // Hides the whole placeholder, including any error shown by an earlier failed load, and
        // shows the main content.
        binding.rlPlaceholder.rlPlaceholder.visibility = View.GONE
        binding.parentMainData.visibility = View.VISIBLE
        // Set after the adapter is attached, so anything observing currentPosition finds a pager
        // that already has pages.
        ViewModelProvider(activity)[FlashCardViewModel::class.java].currentPosition.value = FlashCardActivityNew.DEFAULT_INDEX
    }
}
