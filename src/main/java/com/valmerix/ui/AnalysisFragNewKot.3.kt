package com.valmerix.ui

import com.valmerix.humanities.R
import android.util.Log
import android.widget.HorizontalScrollView
import androidx.annotation.Keep
import com.valmerix.datamodels.AnalysisSummary
import retrofit2.Response

@Keep
class AnalysisFragNewKot() : BaseFragment() {

    // Fills the summary counters and the heading from the analysis summary response.
    private fun onAnalysisResponse(fragment: AnalysisFragNewKot, response: Response<AnalysisSummary?>?) {
        // Only an HTTP 200 with a body is handled. Any other code, or a null response or body,
        // leaves the view as it was.
        if (response != null && response.code() == 200) {
            val body = response.body()
            if (body != null) {
                // A null count is treated the same as zero here.
                val hasnodata = body.testAttempted == null || body.testAttempted == 0
                val hasnodata2 = body.docRead == null || body.docRead == 0
                val hasnodata3 = body.videoWatched == null || body.videoWatched == 0
                val responseFlag = body.videoWatched == body.testAttempted

                // The no-data view appears only when all three counts are zero or null. One
                // non-zero count is enough to show the summary.
                if (hasnodata && hasnodata2 && hasnodata3) {
                    fragment.showNoDataView(true, 111)
                    fragment.stopShimmerAndHideVIews()
                } else {
                    val view: HorizontalScrollView = fragment.binding.horizotalFIlterParent
                    view.visibility = android.view.View.VISIBLE
                    Log.d("AnalysisActivity", "onCreate: .......3")
                    fragment.filterDataFromApiCommon("0", 0, true)

                    // The heading names the activity the user did most
                    when {
                        // A strict lead over both other counts picks one activity. Example: 5
                        // tests, 3 docs and 2 videos gives the test heading.
                        body.testAttempted > body.docRead && body.testAttempted > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_attempting_test))
                        }
                        body.docRead > body.testAttempted && body.docRead > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_view_docs))
                        }
                        body.videoWatched > body.testAttempted && body.videoWatched > body.docRead -> {
                            // VIDEO WATCHING
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        // Ties are settled below. A tie involving videos, including an all-equal
                        // tie, picks videos. A docs-and-tests tie picks docs, so 4 tests, 4 docs
                        // and 1 video shows the docs heading.
                        body.videoWatched == body.docRead && body.videoWatched == body.testAttempted -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        body.videoWatched == body.testAttempted && body.videoWatched > body.docRead && body.testAttempted > body.docRead -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                        body.docRead == body.testAttempted && body.docRead > body.videoWatched && body.testAttempted > body.videoWatched -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_view_docs))
                        }
                        body.docRead == body.videoWatched && body.docRead > body.testAttempted && body.videoWatched > body.testAttempted -> {
                            fragment.binding.tvLearningStyle.setText(fragment.getString(R.string.like_watching_videos))
                        }
                    }
                    fragment.binding.tvTestCount.text = body.testAttempted.toString()
                    fragment.binding.tvDocCount.text = body.docRead.toString()
                    fragment.binding.tvVideoCount.text = body.videoWatched.toString()
                    // Labels change only for a count of exactly 1. Other counts keep the existing
                    // label text.
                    if (body.videoWatched == 1) {
                        fragment.binding.tvVideoLabel.text = "Video\nwatched"
                    }
                    if (body.docRead == 1) {
                        fragment.binding.tvDocLabel.text = "Doc\nviewed"
                    }
                    if (body.testAttempted == 1) {
                        fragment.binding.tvTestLabel.text = "Test\nattempted"
                    }
                }
            }
        }
    }

}
