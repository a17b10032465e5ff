package com.valmerix.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.valmerix.retrofit2.RestClient
import com.valmerix.viewmodels.FlashCardViewModel

/**
 * Fetches the content item of the flashcards (its cards are in the item's body) into the view
 * model; FlashCardSlidesObserver shows them. A failed request is handed on as null.
 */
suspend fun FlashCardLoader(activity: FlashCardActivityNew) {
    val viewModel = ViewModelProvider(activity)[FlashCardViewModel::class.java]
    activity.binding.rlPlaceholder.rlPlaceholder.visibility = View.VISIBLE
    activity.binding.rlPlaceholder.progressWheel.visibility = View.VISIBLE
    activity.binding.rlPlaceholder.llNoInternet.visibility = View.GONE
    val params = hashMapOf(
        "apiKey" to "YOUR_API_KEY",
        "token" to activity.userCacheManager.token,
        "conId" to activity.contentId.orEmpty(),
        "courseId" to activity.courseId
    )
    viewModel.flashCardResponse.value = try {
        RestClient.getNewApiInterface().getContentPage(params)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
