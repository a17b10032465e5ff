package com.valmerix.activity

import com.valmerix.humanities.R
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.Transition
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valmerix.adapter.VideoTimelineAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.RecentContent
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.sharedpref.SharedPrefHelper
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.ContentViewModel
import com.google.android.youtube.player.YouTubePlayerFragment
import java.io.IOException
import okhttp3.ResponseBody

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {

    lateinit var binding: ActivityContentDisplayBinding
    private val mContVModel: ContentViewModel by viewModels()
    private var videoTimelineRecyclerAdapter: VideoTimelineAdapter? = null
    private var isAdShown = false
    var playerStarted = false
    var timeCallCount = 0
    private var isUpdate = false
    lateinit var alertDialog: AlertDialog
    private var mRecentlyViewContentCourseWises = ArrayList<RecentContent>()
    private var baseCourseID = ""
    private var isReadUpdateBrodcastSent = false
    lateinit var playerFragment: YouTubePlayerFragment
    private var tag = "ContentDisplayActivity"


    private fun addToUserSavedList(view: View) {
        // Nothing is sent when the loaded content has no fileGuid.
        if (TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.fileGuid())) {
            return
        }

        val builder = CommonParams.Builder()
        builder.put(mContVModel.userCacheManager?.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(mContVModel.getContentDetailLiveData.value?.contentId(), "ContentId")
        builder.put(1, "Type")
        val params = CommonParams(builder)

        val call = RestClient.getMyApiContent().addToSavedList(params.toMap())
        call.enqueue(object : ResponseResolver<CommonResponse2?>(
            this@ContentDisplayActivity, false, true,
            "AddToUsersSavedList", params.toString()
        ) {
            override fun success(commonResponse2: CommonResponse2?) {
                // The content id is stored under its own id as the key. With no content loaded,
                // the key is "null" and the value is 0.
                mContVModel.defaultPreferences.edit()
                    .putLong(
                        mContVModel.getContentDetailLiveData.value?.contentId().toString(),
                        mContVModel.getContentDetailLiveData.value?.contentId()?.toLong() ?: 0L
                    )
                    .apply()
                // On API 23 and up the count comes from SharedPrefHelper, and !! throws on null
                // into the catch, which only prints it. Below 23 it comes from default
                // preferences, defaulting to 0. Either way the view refreshes only after more than
                // two saves, and only while the activity is alive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        if (SharedPrefHelper.getIntValue("SAVED_TO_MY_LIST")!! > 2 && !isFinishing && !isDestroyed) {
                            CommonUtil.CacheRefreshTask.refreshView(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) > 2 && !isFinishing && !isDestroyed) {
                        CommonUtil.CacheRefreshTask.refreshView(view)
                    }
                }

            }

            override fun onError(err: APIError) {
            }
        })
    }

    private fun initStartSet(constraintLayout: ConstraintLayout): ConstraintSet {
        val startSet = ConstraintSet()
        // Applying a clone of the layout to itself leaves it unchanged. The returned set records
        // the current constraints as the start state.
        startSet.clone(constraintLayout)
        startSet.applyTo(constraintLayout)
        return startSet
    }

    private fun initEndSet(constraintLayout: ConstraintLayout): ConstraintSet {


        val endSet = ConstraintSet()
        // Also an unmodified copy of the current constraints.
        endSet.clone(constraintLayout)

        return endSet
    }

    /**
     * Returns true only when a shared-element enter transition exists and the listener was
     * attached. When it returns false, no playback starts from here.
     */
    private fun addTransitionListener(): Boolean {
        val transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    // Playback waits for the enter transition to end, and starts only if a YouTube
                    // URL is set and the player has not started. For isVideo() == 1 the motion
                    // layout jumps to its end state with a 1 ms duration.
                    if (!TextUtils.isEmpty(mContVModel.youtubeURL) && !playerStarted) {
                        if (mContVModel.getContentDetailLiveData.value?.isVideo() == 1) {
                         binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.transitionToEnd()
                        } else {
                            modifyConstraintSetForNormalVideo()
                        }
                        playVideoInWeb()
                    }
                    // The listener removes itself on end or cancel, so it fires at most once.
                    transition.removeListener(this)
                }

                override fun onTransitionCancel(transition: Transition) {
                    transition.removeListener(this)
                }

                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
            return true
        }
        return false
    }

    private fun enterFullScreenModeAction() {
        // API 30 and up hides both bars through insetsController. Older versions use
        // IMMERSIVE_STICKY flags, where bars reappear briefly on a swipe and hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }

        modifyConstraintSetForFullScreenVideo()

        // Set the orientation to landscape
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE




    }

    private fun exitFullScreenModeAction() {

        // isShortVideo 0 restores normal-video constraints, and any other value uses the portrait
        // short-video ones. Both lock portrait.
        if (mContVModel.isShortVideo == 0) modifyConstraintSetForNormalVideo() else modifyConstraintSetForPortraitShortVideo()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Walks down from playerFragment.view along the given child indexes. Every index but the last
     * picks a nested ViewGroup, and the last picks the view to disable. If a step finds no child
     * or a non-ViewGroup, the cast throws and is swallowed, so the walk continues from the current
     * group and later indexes are read one level too shallow.
     */
    private fun disableYouTubeButton(indexes: IntArray) {
        var viewGroup = playerFragment.view as ViewGroup
        for (i in indexes.indices) {
            if (i == indexes.size - 1) {
                try {
                    if (viewGroup.getChildAt(indexes[i]) != null) {
                        viewGroup.getChildAt(indexes[i]).isEnabled = false
                        viewGroup.getChildAt(indexes[i]).isClickable = false
                        viewGroup.getChildAt(indexes[i]).isFocusable = false
                        viewGroup.getChildAt(indexes[i]).setOnKeyListener(null)
                        viewGroup.getChildAt(indexes[i]).setOnClickListener(null)
                        viewGroup.getChildAt(indexes[i]).isFocusableInTouchMode = false
                        Log.e("disable", "disable")
                    }
                } catch (ignored: Exception) {
                }
            } else {
                //check if child layouts are present
                try {
                    viewGroup = viewGroup.getChildAt(indexes[i]) as ViewGroup
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Same walk as disableYouTubeButton, but the final view is removed from its parent, not just
     * disabled.
     */
    private fun hideYouTubeButton(indexes: IntArray) {
        var viewGroup = playerFragment.view as ViewGroup
        for (i in indexes.indices) {
            if (i == indexes.size - 1) {
                try {
                    if (viewGroup.getChildAt(indexes[i]) != null) {
                        viewGroup.getChildAt(indexes[i]).isEnabled = false
                        viewGroup.removeView(viewGroup.getChildAt(indexes[i]))
                    }
                } catch (ignored: Exception) {
                }
            } else {
                //check if child layouts are present
                try {
                    viewGroup = viewGroup.getChildAt(indexes[i]) as ViewGroup
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * These are child-index routes into the player's runtime view tree. A path that finds no view
     * throws nothing.
     */
    private fun hideYouTubeSelectedButtons1() {
        val fullscreenButtonPath = intArrayOf(0, 0, 5, 0, 11)
        val settingsButtonPath = intArrayOf(0, 0, 5, 0, 14)
        val controlsHolder = intArrayOf(0, 0, 5, 0, 7)
        val cc = intArrayOf(0, 0, 5, 0, 13)
        val note = intArrayOf(0, 0, 5, 0, 4, 0, 1)
        val settings1 = intArrayOf(0, 0, 5, 0, 5)
        val miniSettings = intArrayOf(0, 0, 5, 0, 6)
        val share = intArrayOf(0, 0, 5, 0, 3)

        val contentCount = intArrayOf(0, 0, 6)
        // removeView shifts every later sibling in the same group down by one index. The order of
        // these calls therefore decides which views the later paths under (0, 0, 5, 0) reach.
        hideYouTubeButton(fullscreenButtonPath)
        hideYouTubeButton(settingsButtonPath)
        // controlsHolder is only disabled, so it stays in its parent and does not shift indexes
        // for the paths that follow.
        disableYouTubeButton(controlsHolder)
        hideYouTubeButton(cc)
        hideYouTubeButton(note)
        hideYouTubeButton(settings1)
        hideYouTubeButton(miniSettings)
        hideYouTubeButton(share)
        hideYouTubeButton(contentCount)
    }


    /**
     * videoId goes into the iframe src unescaped, so it must be a complete player URL with no
     * double quotes.
     */
    private fun getHTMLForVimeo(context: Context, videoId: String): String {
        val density = resources.displayMetrics.density
        val screenHeight = context.resources.displayMetrics.heightPixels
        val html: String = "<body style=\"margin: 0; padding: 0\">\n" +
                "<div class=\"videoContainer_iframe\" id=\"videoContainer_iframe\">\n" +
                " <iframe style=\"clear: both;overflow-y: auto;width:100%\" allowfullscreen=\"allowfullscreen\" class=\"iFrameContentViewer\" src=\"" + videoId + "\"></iframe>\n" + "" +
                "</div>\n" +
                "<script src=\"https://player.vimeo.com/api/player.js\"></script>\n" +
                "\n\n</body>"
        return html
    }


    /**
     * isCalendar 2 opens the calendar after success. isCalendar 1 shares: linkType 14 shares the
     * link as text, and any other type shares a screenshot. flag is passed through as the share
     * target.
     */
    private fun apiCallForDeepLink(flag: Int, type: Int, isCalendar: Int) {
        Log.e("apicall-", "deeplink")
        if (isCalendar == 2) {
            ProgressDialogHelper.show(
                this@ContentDisplayActivity,
                "Adding to Calendar..."
            )
        } else {
            ProgressDialogHelper.show(
                this@ContentDisplayActivity,
                "Sharing this document..."
            )
        }

        val builder = CommonParams.Builder()
        builder.put(mContVModel.userCacheManager?.token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(mContVModel.conId, "Id")
        builder.put(12, "type")
        builder.put(mContVModel.userCacheManager?.getUserId(), "userId")
        builder.put(mContVModel.defaultPreferences.getString("catId", ""), "catId")
        builder.put(mContVModel.defaultPreferences.getString("catName", ""), "catName")
        builder.put(type, "linkType")
        val params = CommonParams(builder)

        val call = RestClient.getMyApiContent().createWebUrl(params.toMap())
        call.enqueue(object : ResponseResolver<CommonResponse2?>(
            this@ContentDisplayActivity, false, true,
            "CreateWebUrl", params.toString()
        ) {
            override fun success(commonResponse2: CommonResponse2?) {
                Log.e("apicall-", "deeplink-success" + commonResponse2)

                ProgressDialogHelper.dismiss()
                if (commonResponse2 != null && !TextUtils.isEmpty(commonResponse2.deepLinkUrl())) {
                    Log.e("deepLink33", "" + commonResponse2.deepLinkUrl())
                    // deepLinkCal is set for every non-empty link, including isCalendar values
                    // that neither share nor open the calendar.
                    mContVModel.deepLinkCal=commonResponse2.deepLinkUrl()
                    if (isCalendar == 1) {
                        if (type == 14) {
                            createShareIntent(flag, commonResponse2.deepLinkUrl()!!)
                        } else {
                            takeAndShareScreenshot(flag, commonResponse2.deepLinkUrl()!!)
                        }
                    } else if (isCalendar == 2) {
                        openCalUsingIntent()
                    }
                } else {
                    // A null response or an empty link shows the generic error dialog.
                    CommonDialog(this@ContentDisplayActivity).show(null, getString(R.string.something_went_wrong), "OK", false) { }
                }
            }

            override fun onError(err: APIError) {
                Log.e("apicall-", "deeplink-success" + err)
            }
        })
    }

    private fun apiCallForRating(s: EditText, text: String, b: Boolean) {
        // The guard checks ratingGuid, but the request carries fileGuid.
        if (TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.ratingGuid())) {
            return
        }
        val params = Bundle()
        params.putString(
            "Screen_Name",
            "Document Screen"
        )
        mContVModel.firebaseAnalytics.logEvent("Rating_Given", params)

        val builder = CommonParams.Builder()
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(mContVModel.userCacheManager?.token, "token")
        builder.put(mContVModel.getContentDetailLiveData.value?.fileGuid(), "fileGuid")
        builder.put(mContVModel.contentRating, "rating")
        builder.put(text, "feedback")
        val builder1 = CommonParams(builder)

        // The cache refresh happens only when feedback text was entered.
        if (!TextUtils.isEmpty(text) && !isFinishing && !isDestroyed) {
            CommonUtil.CacheRefreshTask.refresh()
        }

        // The rating is cached locally before the request is sent, so it stays cached even if the
        // request fails.
        cacheRatingForContent()

        val call = RestClient.getMyApiContent().updateContentRating(builder1.toMap())
        call.enqueue(object : ResponseResolver<Int?>(
            this@ContentDisplayActivity, b,
            "UpdateStudyRating", builder1.toString()
        ) {
            override fun onError(err: APIError) {
            }

            override fun success(isSuccess: Int?) {
                Log.e("successRating", "success")
                s.setText("")
                binding.layoutActions.tvRating.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    R.drawable.ic_rating_filled_20dp,
                    0,
                    0
                )
            }
        })
    }

    /**
     * Sends the token from a fresh UserCacheManager, not the view model's one. The response body
     * is read once with string(), only for logging.
     */
    internal fun apiCallToSaveTimeSpent(newTimeSpentMillis: Long) {
        val builder = CommonParams.Builder()
        builder.put(UserCacheManager(this).token, "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(mContVModel.conId, "conId")
        builder.put(newTimeSpentMillis, "milliSeconds")
        builder.put("clickSrc", "click_src")
        val params = CommonParams(builder)

        Log.e("#streak", "contetpage_ tosaveTImespent_request" + params.toMap())
        val call = RestClient.getMyApiContent().saveTimeSpentContent(params.toMap())
        call.enqueue(object : ResponseResolver<ResponseBody?>(
            this@ContentDisplayActivity,
            "Content_SaveTimeSpent", params.toString()
        ) {
            override fun success(courseResponse: ResponseBody?) {
                try {
                    Log.e(
                        "#streak",
                        "contetpage_ tosaveTImespent_response" + courseResponse?.string()
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }


            }

            override fun onError(error: APIError) {
                Log.e("#streak", "contetpage_ tosaveTImespent_response" + error.message())
                // Below 2 the save is re-posted on the UI thread. At exactly 2 the count drops
                // back to 1 and a retry dialog is shown. Above 2 nothing happens. Nothing here
                // increments timeCallCount.
                if (timeCallCount < 2) runOnUiThread(
                    ContentTimeSpentRunnable(
                        this@ContentDisplayActivity,
                        newTimeSpentMillis
                    )
                ) else if (timeCallCount == 2) {
                    timeCallCount = 1
                    CommonDialog(this@ContentDisplayActivity).show(
                        "Error",
                        error.message(),
                        getString(R.string.retry),
                        true,
                        ContentTimeRetryListener(this@ContentDisplayActivity, newTimeSpentMillis)
                    )
                }
            }
        })
    }

    private fun createShareIntent(type: Int, deepLinkUrl: String) {
        // Content types "c" and "v", in any case, are labelled as video.
        var text = (if (mContVModel.contentType.equals("c", ignoreCase = true) || mContVModel.contentType.equals("v", ignoreCase = true)) "Check out this Video" else "Check out this Document") +
            ": " +
            deepLinkUrl


        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        val pkManager = packageManager
        // Type 0 opens a chooser, and types 1 and 2 target one fixed package. Checking
        // resolveActivity first shows a toast instead of throwing when no app matches. Any other
        // type does nothing.
        when (type) {
            0 -> {
                intent.resolveActivity(pkManager)?.also {
                    startActivity(Intent.createChooser(intent, "Share using"))
                } ?: run {
                    Toast.makeText(
                        this@ContentDisplayActivity,
                        R.string.something_went_wrong,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            1 -> {
                intent.setPackage("com.whatsapp")
                intent.resolveActivity(pkManager)?.also {
                    startActivity(intent)
                } ?: run {
                    Toast.makeText(
                        this@ContentDisplayActivity,
                        "WhatsApp application not installed.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            2 -> {
                intent.setPackage("com.facebook.katana")
                intent.resolveActivity(pkManager)?.also {
                    startActivity(intent)
                } ?: run {
                    Toast.makeText(
                        this@ContentDisplayActivity,
                        "Facebook application not installed.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
