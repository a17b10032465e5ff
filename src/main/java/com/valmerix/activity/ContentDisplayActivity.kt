/*
 * Shows one content item, plays its video, and surrounds it with view and like counts, rating,
 * save, share, report, an up-next list and a topic timeline; when the screen stops it records the
 * time spent and updates a daily streak. onCreate binds the views by hand, copies the intent
 * extras into ContentViewModel, registers LiveData observers and requests the content detail.
 * forwardLambda4 handles that detail once: it starts playback if nothing has started it yet, then
 * loads either the extra details or the up-next list. Network callbacks, view handlers and the
 * JsBridge that the player page calls all read and write the shared state kept in mContVModel. The
 * page drives seeking and in-video questions by polling JsBridge, so seekTime, scrollPosition and
 * qFlag are the contract between this activity and the page script.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.content.ContentValues
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.sqlite.ListContract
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
import android.provider.CalendarContract
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.datamodels.ContentDetail
import com.valmerix.util.CacheUtil
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import app.common.shared.misc.helpers.ContentShareHelper
import android.net.Uri
import android.widget.RadioGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.datamodels.ContentDetail.VideoPartsTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import java.util.Collections
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.valmerix.databinding.DialogReportBinding
import com.valmerix.databinding.ProblemDialogBinding
import com.valmerix.databinding.ReferralDialogBinding
import com.valmerix.databinding.ShareDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashSet
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import com.valmerix.databinding.OtherOptionBinding
import com.valmerix.util.ActivityHolder
import com.valmerix.util.MyVideoView
import com.valmerix.viewmodels.DiscussTabViewModel
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.graphics.Bitmap
import android.webkit.WebViewClient
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.valmerix.constant.AppConstants
import com.valmerix.util.LoginPromptHelper
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayer.Provider
import com.google.gson.Gson
import java.util.Date
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import com.valmerix.adapter.UpNextAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.util.CircleTransform
import com.valmerix.util.StorageHelper
import java.io.File
import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.MediaController
import com.valmerix.datamodels.QuestionItem
import com.google.android.gms.ads.AdRequest

/**
 * Fields here hold per-instance flags only; content data, player position and preferences are
 * reached through mContVModel. Nearly every method touches binding, so none of them may run before
 * onCreate has assigned it.
 */
@Keep
@SuppressLint("SetJavaScriptEnabled")
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {

    /**
     * Assigned in onCreate from views found by id rather than by the generated inflate call; any
     * access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityContentDisplayBinding
    /**
     * Obtained with viewModels(), so the same ViewModel instance is handed back to a recreated
     * activity, for example after the orientation changes made by the full-screen helpers.
     */
    private val mContVModel: ContentViewModel by viewModels()
    /**
     * Created only when the content has at least one timeline topic; until then the show-more
     * handler's null-safe calls on it do nothing.
     */
    private var videoTimelineRecyclerAdapter: VideoTimelineAdapter? = null
    /**
     * Set by showAds so that CurrentTime, which the page calls repeatedly, requests the banner ad
     * only once per activity instance.
     */
    private var isAdShown = false
    /**
     * Set as the first step of playVideoInWeb; the shared-element transition listener checks it so
     * that playback already started from forwardLambda4 is not started a second time.
     */
    var playerStarted = false
    /**
     * Read by the time-spent error handler: values below 2 retry at once, the value 2 shows a
     * retry dialog and resets the count to 1.
     */
    var timeCallCount = 0
    /**
     * True when the savedContent observer found a copy from an earlier visit; it chooses between
     * the extra-details and up-next paths in forwardLambda4 and between scrollPosition and the
     * clip start in CurrentTime.
     */
    private var isUpdate = false
    /**
     * Assigned by showShareDialog after its button listeners are set; the listeners dismiss it,
     * which works because no click can arrive before the dialog is shown.
     */
    lateinit var alertDialog: AlertDialog
    /**
     * Filled from DiscussTabViewModel's stored list; saveContentForRecentViewedListCourseScreen
     * puts the current content in front and writes the whole list back.
     */
    private var mRecentlyViewContentCourseWises = ArrayList<RecentContent>()
    /**
     * Taken from the intent's "baseCourseId" extra and stored with each recently viewed entry;
     * empty when the caller did not pass it.
     */
    private var baseCourseID = ""
    /**
     * onPageFinished can fire several times for one WebView, so this flag limits the
     * content-attempted broadcast to once per activity instance.
     */
    private var isReadUpdateBrodcastSent = false
    /**
     * Assigned in playYOutubeSHorts; the hide and disable helpers cast its view, so they may only
     * run after that assignment.
     */
    lateinit var playerFragment: YouTubePlayerFragment
    private var tag = "ContentDisplayActivity"


    /**
     * Sends the save request for the current content; the view passed in is what the cache refresh
     * updates once the user has saved often enough. An empty fileGuid ends the call before any
     * request, so nothing is sent for content without one.
     */
    private fun addToUserSavedList(view: View) {
        if (TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.fileGuid())) {
            return
        }

        // Type 1 is the same value removeFromSavedList sends, so add and remove address the same
        // saved-list entry kind.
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
                // The preference key is the content id as text and the value the same id as a
                // long, falling back to 0 when the detail is gone; for content 42 this stores "42"
                // -> 42. removeFromSavedList later removes the key built from conId.
                mContVModel.defaultPreferences.edit()
                    .putLong(
                        mContVModel.getContentDetailLiveData.value?.contentId().toString(),
                        mContVModel.getContentDetailLiveData.value?.contentId()?.toLong() ?: 0L
                    )
                    .apply()
                // The save counter lives in two stores: SharedPrefHelper on Android 6 (M) and
                // later, the default preferences below that, matching where savedSharefPrefForPop
                // and savedSharedfPrefForPopLess23 write it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // The counter goes 0, 1, 2, 3 over successive saves, so "above 2" means
                        // the third save onward. A missing value makes the !! throw, which the
                        // catch swallows; the finishing and destroyed checks keep the refresh off
                        // a dead activity.
                        if (SharedPrefHelper.getIntValue("SAVED_TO_MY_LIST")!! > 2 && !isFinishing && !isDestroyed) {
                            CacheUtil.CacheRefreshTask.refreshView(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) > 2 && !isFinishing && !isDestroyed) {
                        CacheUtil.CacheRefreshTask.refreshView(view)
                    }
                }

            }

            // Failures are ignored, so the button keeps the saved look that forwardLambda9 gave it
            // before the request.
            override fun onError(err: APIError) {
            }
        })
    }

    private fun initStartSet(constraintLayout: ConstraintLayout): ConstraintSet {
        val startSet = ConstraintSet()
        startSet.clone(constraintLayout)
        startSet.applyTo(constraintLayout)
        return startSet
    }

    private fun initEndSet(constraintLayout: ConstraintLayout): ConstraintSet {


        val endSet = ConstraintSet()
        endSet.clone(constraintLayout)

        return endSet
    }

    /**
     * Returns true when the window has a shared-element enter transition, after attaching a
     * listener that starts the video only once that animation ends; onCreate then leaves playback
     * to the listener. Returns false when there is no such transition, and onCreate starts
     * playback itself.
     */
    private fun addTransitionListener(): Boolean {
        val transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    // Plays only when a YouTube id is known and nothing has started the player
                    // yet; otherwise forwardLambda4 starts it after the detail arrives.
                    if (!TextUtils.isEmpty(mContVModel.youtubeURL) && !playerStarted) {
                        // A value of 1 jumps the motion layout to its end state in 1 ms; any other
                        // value, including a detail that has not arrived, uses the 35% player
                        // height of modifyConstraintSetForNormalVideo.
                        if (mContVModel.getContentDetailLiveData.value?.isVideo() == 1) {
                         binding.motionLayout.setTransitionDuration(1)
                            binding.motionLayout.transitionToEnd()
                        } else {
                            modifyConstraintSetForNormalVideo()
                        }
                        playVideoInWeb()
                    }
                    // The listener removes itself at the end and on cancel, so it reacts to one
                    // transition only and the activity is not kept by the transition object.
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

    /**
     * Hides the status and navigation bars with the insets controller on Android 11 (R) and later,
     * or with the older systemUiVisibility flags before that, then enlarges the player and forces
     * landscape.
     */
    private fun enterFullScreenModeAction() {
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

    /**
     * isShortVideo 0 restores the 35% player; any other value uses the portrait short-video
     * layout, which only changes the start state when the value is exactly 1.
     */
    private fun exitFullScreenModeAction() {

        if (mContVModel.isShortVideo == 0) modifyConstraintSetForNormalVideo() else modifyConstraintSetForPortraitShortVideo()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Follows a path of child indexes from the player fragment's root view and disables the view
     * at the end of it; for a path [1, 2, 3] it steps into child 1, then that view's child 2, and
     * disables child 3 of the group reached.
     */
    private fun disableYouTubeButton(indexes: IntArray) {
        var viewGroup = playerFragment.view as ViewGroup
        for (i in indexes.indices) {
            // Only the last index names the target; every earlier index is a step down the tree.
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
                    // A child that is missing or not a ViewGroup makes the cast throw; the catch
                    // keeps viewGroup at the current level, so the next index is looked up in the
                    // same group.
                    viewGroup = viewGroup.getChildAt(indexes[i]) as ViewGroup
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Walks the same kind of index path as disableYouTubeButton but removes the target from its
     * parent. Removing a child moves every later sibling down one index, so later paths through
     * the same group are resolved against the group as it is after earlier removals.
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
     * Called once the YouTube player has initialised. The paths are applied in the order written,
     * and the controls holder is only disabled, not removed, so it stays in the tree.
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
        hideYouTubeButton(fullscreenButtonPath)
        hideYouTubeButton(settingsButtonPath)
        disableYouTubeButton(controlsHolder)
        hideYouTubeButton(cc)
        hideYouTubeButton(note)
        hideYouTubeButton(settings1)
        hideYouTubeButton(miniSettings)
        hideYouTubeButton(share)
        hideYouTubeButton(contentCount)
    }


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
     * flag picks the share target (0 chooser, 1 and 2 fixed packages), type is sent as linkType,
     * and isCalendar chooses the follow-up: 1 shares, 2 opens the calendar. The request itself
     * always carries type 12; showShareDialog passes linkType 12, the referral sheet 49 and 50.
     */
    private fun apiCallForDeepLink(flag: Int, type: Int, isCalendar: Int) {
        Log.e("apicall-", "deeplink")
        // The progress text depends only on isCalendar; any value other than 2 is shown as
        // sharing.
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

                // The progress dialog is dismissed before the result is inspected, so it closes on
                // every success path; onError dismisses it too.
                ProgressDialogHelper.dismiss()
                // A null response or an empty URL ends in a generic error dialog and no share.
                if (commonResponse2 != null && !TextUtils.isEmpty(commonResponse2.deepLinkUrl())) {
                    Log.e("deepLink33", "" + commonResponse2.deepLinkUrl())
                    // Caching the URL in deepLinkCal lets the share dialog skip this request next
                    // time, and it is what openCalUsingIntent puts in the event description, so it
                    // must be set before that call.
                    mContVModel.deepLinkCal=commonResponse2.deepLinkUrl()
                    if (isCalendar == 1) {
                        // Link type 14 shares plain text; every other link type tries a screenshot
                        // share, which falls back to plain text when capturing fails.
                        if (type == 14) {
                            createShareIntent(flag, commonResponse2.deepLinkUrl()!!)
                        } else {
                            takeAndShareScreenshot(flag, commonResponse2.deepLinkUrl()!!)
                        }
                    } else if (isCalendar == 2) {
                        openCalUsingIntent()
                    }
                } else {
                    CommonDialog(this@ContentDisplayActivity).show(null, getString(R.string.something_went_wrong), "OK", false) { }
                }
            }

            override fun onError(err: APIError) {
                Log.e("apicall-", "deeplink-success" + err)
                ProgressDialogHelper.dismiss()
            }
        })
    }

    /**
     * Sends mContVModel.contentRating (1, 3 or 5, set by setupUI2, or whatever the report path
     * left there) with the feedback text; s is the input field cleared on success and b is passed
     * straight to ResponseResolver. Nothing is sent when the content has no ratingGuid.
     */
    private fun apiCallForRating(s: EditText, text: String, b: Boolean) {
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

        // A non-empty feedback text refreshes the cache before the request goes out, and only
        // while the activity is alive.
        if (!TextUtils.isEmpty(text) && !isFinishing && !isDestroyed) {
            CacheUtil.CacheRefreshTask.refresh()
        }

        // The content is marked as rated locally before the server answers, so showRatingLayout
        // hides the rating form even if the request later fails.
        cacheRatingForContent()

        val call = RestClient.getMyApiContent().updateContentRating(builder1.toMap())
        call.enqueue(object : ResponseResolver<Int?>(
            this@ContentDisplayActivity, b,
            "UpdateStudyRating", builder1.toString()
        ) {
            override fun onError(err: APIError) {
            }

            // On success the field is cleared and the rating icon switches to its filled drawable;
            // errors leave both as they were.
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
     * Reports the time spent on this content in milliseconds; onStop calls it with the time since
     * onStart. The token comes from a new UserCacheManager rather than the one kept in the
     * ViewModel.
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
            // The body is read only to log it; reading it can throw IOException, which is printed
            // and otherwise ignored.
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

            // With timeCallCount at 0 or 1 the same milliseconds are posted again through
            // ContentTimeSpentRunnable on the UI thread; at 2 the count goes back to 1 and a
            // dialog offers a retry through ContentTimeRetryListener; any higher value does
            // nothing.
            override fun onError(error: APIError) {
                Log.e("#streak", "contetpage_ tosaveTImespent_response" + error.message)
                if (timeCallCount < 2) runOnUiThread(
                    ContentTimeSpentRunnable(
                        this@ContentDisplayActivity,
                        newTimeSpentMillis
                    )
                ) else if (timeCallCount == 2) {
                    timeCallCount = 1
                    CommonDialog(this@ContentDisplayActivity).show(
                        "Error",
                        error.message,
                        getString(R.string.retry),
                        true,
                        ContentTimeRetryListener(this@ContentDisplayActivity, newTimeSpentMillis)
                    )
                }
            }
        })
    }

    /**
     * Builds a plain-text share intent; content type "c" or "v", in any case, gives "Check out
     * this Video: <link>", anything else "Check out this Document: <link>". type 0 opens a
     * chooser, 1 and 2 target one installed app each, and any other value does nothing.
     */
    private fun createShareIntent(type: Int, deepLinkUrl: String) {
        var text = (if (mContVModel.contentType.equals("c", ignoreCase = true) || mContVModel.contentType.equals("v", ignoreCase = true)) "Check out this Video" else "Check out this Document") +
            ": " +
            deepLinkUrl


        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        val pkManager = packageManager
        when (type) {
            0 -> {
                // resolveActivity returns null when no app can take the intent; a toast is shown
                // instead of starting an activity that would throw.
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
                // Setting the package restricts the intent to that one app, so resolveActivity
                // fails exactly when that app is not installed.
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

    private fun forwardLambda20(view: View) {
        // Shares the content's share link through ContentShareHelper; an empty or missing link
        // does nothing.
        if (!TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.getShareLink())) {
            ContentShareHelper.share(
                this,
                mContVModel.getContentDetailLiveData.value?.getShareLink()
            )
        }
    }

    /**
     * Expands the "view more" section once: the button hides itself, so this runs at most once per
     * layout. The rating form appears only for content not yet rated, and the content-type options
     * are hidden for type "p", compared case-insensitively.
     */
    private fun forwardLambda21(view: View) {
        binding.layoutContent.llMoreOptions.visibility = View.VISIBLE
        mContVModel.firebaseAnalytics.logEvent("DocScr_Options_view_more", null)
        binding.layoutContent.tvViewMore.visibility = View.GONE
        showRatingLayout()
        binding.layoutContent.llMoreOptionsBottom.visibility = View.VISIBLE
        if (!mContVModel.contentType.equals("p", true)) {
            binding.layoutContent.llContentTypeOption.visibility = View.VISIBLE
        } else {
            binding.layoutContent.llContentTypeOption.visibility = View.GONE
        }
    }

    /**
     * Runs for every posting of the up-next list; a null list changes nothing. setupUpNext then
     * replaces this layout manager with its own vertical LinearLayoutManager.
     */
    private fun forwardLambda3(arrayList: ArrayList<*>?) {
        arrayList?.let {
            binding.layoutContent.rvUpNext.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            setupUpNext()
        }
    }

    /**
     * Handles the content detail once: for a successful response it may start playback, updates
     * the unlock row, title, counts and timeline, records recent viewing and saves the content
     * offline, then loads either extra details or the up-next list. The observers are removed at
     * the end, so later postings of the same LiveData are not handled again.
     */
    private fun forwardLambda4(contentDetail: ContentDetail?) {
        if (contentDetail != null) {
            Log.e("llll", "___" + contentDetail.getStatus() + "___" + contentDetail.getMessage())
            Log.e("eeee", "__onresponsel__2utube url " + mContVModel.getYoutubeURL())
            if (contentDetail.isSuccess()) {
                // The YouTube id is still empty only when the intent carried no videoUrl, so this
                // is the path that starts playback for such openings; when the intent had one,
                // onCreate or the transition listener has already started it.
                if (TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
                    mContVModel.setYoutubeURL(CommonUtil.extractYoutubeVideoId(contentDetail.getVideoUrl()))
                    Log.e("eeee", "__onresponsel__2" + contentDetail.getVideoUrl())

                    // Short videos (1) jump to the motion layout's end state in 1 ms; every other
                    // value gets the normal 35% player height before playVideoInWeb runs.
                    mContVModel.isShortVideo = contentDetail.getShortVideo()
                    if (contentDetail.getShortVideo() == 1) {
                        binding.motionLayout.setTransitionDuration(1)
                        binding.motionLayout.transitionToEnd()
                    } else {
                        modifyConstraintSetForNormalVideo()
                    }
                    playVideoInWeb()

                    lifecycleScope.launch(block = ThumbnailLoader(this, contentDetail, null) as suspend CoroutineScope.() -> Unit)
                }
                // The unlock row hides only when the subscription flag is exactly true; false or
                // not yet known shows it.
                if (mContVModel.isActiveSubscriptionOfCourseID.value == true) {
                    binding.layoutContent.llUnlock.visibility = View.GONE
                } else {
                    binding.layoutContent.llUnlock.visibility = View.VISIBLE
                }

                Log.e("eeee", "__onresponsel__1" + mContVModel.getYoutubeURL())
                // The server title replaces the one passed in the intent before setupUI copies it
                // to the screen.
                mContVModel.contentTitle = contentDetail.getTitle()

                setupUI()
                saveContentForRecentViewedListCourseScreen()
                lifecycleScope.launch {
                    mContVModel.saveContentForOffline(isUpdate, this@ContentDisplayActivity, contentDetail)
                }
                Log.e("getcontent ", "${mContVModel.getYoutubeURL()}___$contentDetail")

            }
            // isUpdate is whatever the savedContent observer last set. A first visit fetches the
            // extra details; a revisit picks a course id and loads up-next and the subscription
            // state instead.
            if (!isUpdate) {
                lifecycleScope.launch {
                    getContenExtatDetails()
                }

            } else {
                // The course id wins unless it is empty or "0"; for courseId "0" and subCourseId
                // "17" the up-next request uses "17".
                mContVModel.courseId =
                    if (!TextUtils.isEmpty(contentDetail.getCourseId()) && !contentDetail.getCourseId().equals("0", true))
                        contentDetail.getCourseId()
                    else contentDetail.getSubCourseId()
                if (!TextUtils.isEmpty(mContVModel.courseId))
                    getUpNext(mContVModel.courseId)
                lifecycleScope.launch {
                    if (!TextUtils.isEmpty(mContVModel.courseId)) {
                       // The !! relies on onCreate having set userCacheManager, which happens
                       // before the detail is requested.
                       mContVModel.isActiveSubscriptionOfCourseID.value =  CommonUtil.hasActiveSubscription(mContVModel.userCacheManager!!, mContVModel.courseId)
                    }
                }
            }
        } else {
            Log.e(tag, "response null")
        }
        // Removing all of this owner's observers also removes the one registered in onCreate that
        // copies the server content type, so that copy happens only for the first detail as well.
        mContVModel.getContentDetailLiveData.removeObservers(this)
    }

    /**
     * Opens the plans screen with course id "0", the general source name, and logs the click; the
     * plans and billing entries reuse it.
     */
    private fun forwardLambda5(view: View) {
        val bundle = Bundle()
        bundle.putString("courseId", "0")
        bundle.putString("source", "Acme Pricing Content Tab")
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        mContVModel.firebaseAnalytics.logEvent("DocScr_btm_infinity_viewplans_click", null)
    }

    /**
     * Opens the payment screen for this content's course. The bundle id is unwrapped with !!, so a
     * missing detail or bundle id throws; the id extra has the form "did=<content id>", for
     * example "did=42".
     */
    private fun forwardLambda6(view: View) {

        // The analytics calls run in a coroutine tied to the activity, while the payment screen
        // starts right away without waiting for them.
        lifecycleScope.launch {
            mContVModel.firebaseAnalytics.logEvent("DocScr_Unlock_all_infinity_ad", null)
            CommonUtil.Companion.logInfinityScreenView(this@ContentDisplayActivity, "Content Page Unlock option")
        }
        val bundle = Bundle()
        bundle.putString("courseId", mContVModel.getContentDetailLiveData.value?.getCourseId())
        bundle.putString("source", "Content Page Unlock option")
        bundle.putInt("bundleId", mContVModel.getContentDetailLiveData.value?.getBundleId()!!)
        bundle.putString("id", "did=" + mContVModel.getContentDetailLiveData.value?.getContentId())
        val intent = Intent(this, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun forwardLambda7(view: View) {
        if (TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.getShareLink())) {
            ContentShareHelper.share(
                this,
                mContVModel.getContentDetailLiveData.value?.getShareLink()
            )
        }
    }

    private fun forwardLambda8(view: View) {
        CacheUtil.CacheRefreshTask.refreshFromPrefs(mContVModel.defaultPreferences)
    }

    /**
     * Toggles saving with isSaved kept in the ViewModel. The icon and text change at once, before
     * any request; saving also bumps the save counter in whichever store matches the Android
     * version, unsaving sends the remove request.
     */
    private fun forwardLambda9(view: View) {
        if (!mContVModel.isSaved) {
            mContVModel.isSaved = true
            mContVModel.firebaseAnalytics.logEvent("DocScr_Save_click", null)
            binding.layoutContent.ivSave.setImageResource(R.drawable.ic_bookmark_filled_20dp)
            binding.layoutContent.tvSave.setText(R.string.saved_to_my_list)
            addToUserSavedList(view)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) savedSharefPrefForPop() else savedSharedfPrefForPopLess23()
        } else {
            mContVModel.isSaved = false
            binding.layoutContent.tvSave.setText(R.string.save_to_my_list)
            binding.layoutContent.ivSave.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
            removeFromSavedList()
        }
    }

    /**
     * Opens the calendar editor with an event that starts now and ends 24 hours later (24 * 60 *
     * 60 * 1000 = 86,400,000 ms, which fits in an Int). The description holds the deep link
     * fetched just before; without an app that handles the intent nothing happens.
     */
    private fun openCalUsingIntent() {
        val startTime: Calendar = Calendar.getInstance()
        startTime.timeInMillis = System.currentTimeMillis()
        val endTime: Calendar = Calendar.getInstance()
        endTime.timeInMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
        val contentName = mContVModel.contentTitle
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra("title", String.format("Study Reminder: %s", contentName))
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
        intent.putExtra("description", mContVModel.deepLinkCal)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Sends the remove request with the same Type 1 as the add request, through
     * RestClient.getApi() rather than getMyApiContent().
     */
    private fun removeFromSavedList() {
        val p = CommonParams.Builder()
        p.add(mContVModel.userCacheManager?.getToken(), "token")
        p.add("YOUR_API_KEY", "apiKey")
        p.add(mContVModel.conId, "ContentId")
        p.add(1, "Type")
        val commonParams: CommonParams = CommonParams(p)
        val call = RestClient.getApi().removeFromSavedList(commonParams.getMap())
        call.enqueue(object : ResponseResolver<CommonResponse2?>(
            this@ContentDisplayActivity,
            false,
            true,
            "RemoveFromUsersSavedList",
            commonParams.toString()
        ) {
            // Removes the preference keyed by the content id, the same key addToUserSavedList
            // wrote when conId and the detail's content id match; the toast appears only while the
            // activity is alive.
            override fun success(commonResponse2: CommonResponse2?) {
                mContVModel.defaultPreferences.edit()
                    .remove(mContVModel.conId.toString()).apply()

                if (!isFinishing && !isDestroyed)
                    Toast.makeText(
                        this@ContentDisplayActivity,
                        "Removed from Saved List",
                        Toast.LENGTH_SHORT
                    ).show()
            }

            override fun onError(error: APIError) {}
        })
    }

    /**
     * Save counter for Android versions before 6: the first save goes 0 -> 1 and the second 1 ->
     * 2, each with a cache refresh; any later save writes 3 without a refresh, so the counter
     * stops at 3.
     */
    private fun savedSharedfPrefForPopLess23() {
        if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 0) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 1).apply()
            CacheUtil.CacheRefreshTask.refresh()
        } else if (mContVModel.defaultPreferences.getInt("SAVED_TO_MY_LIST", 0) == 1) {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 2).apply()
            CacheUtil.CacheRefreshTask.refresh()
        } else {
            mContVModel.defaultPreferences.edit().putInt("SAVED_TO_MY_LIST", 3).apply()
        }
    }

    /**
     * Same counter steps as savedSharedfPrefForPopLess23, but through SharedPrefHelper; a value
     * that is not there yet leaves the counter untouched, and any exception is printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun savedSharefPrefForPop() {
        try {
            if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == null) {

            } else if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == 0) {
                SharedPrefHelper.putInt(1, "SAVED_TO_MY_LIST")
                CacheUtil.CacheRefreshTask.refresh()
            } else if (SharedPrefHelper.getInt("SAVED_TO_MY_LIST") == 1) {
                SharedPrefHelper.putInt(2, "SAVED_TO_MY_LIST")
                CacheUtil.CacheRefreshTask.refresh()
            } else {
                SharedPrefHelper.putInt(3, "SAVED_TO_MY_LIST")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on an IO coroutine that belongs to no lifecycle, so it still fires if the activity
     * closes during the 2 s delay. It always sends the content-attempted broadcast with the
     * content id, then sends "user_activated" only if the preference flag is not yet set, setting
     * it afterwards so later calls skip that part.
     */
    private fun sendContentAttemptedBroadcast() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            Log.e(tag, "sent broadcast from content page")
            try {
                val intentContentAttempted = Intent("test_attempted")
                intentContentAttempted.putExtra("ViewedContentID", mContVModel.conId)
                LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(intentContentAttempted)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val preferences = mContVModel.defaultPreferences!!
            if (preferences.getBoolean("user_activation_watch_video", false)) {
                return@launch
            }
            val intent = Intent("user_activated")
            intent.putExtra("option", "user_activation_watch_video")
            LocalBroadcastManager.getInstance(this@ContentDisplayActivity).sendBroadcast(intent)
            val pref = mContVModel.defaultPreferences!!
            pref.edit().putBoolean("user_activation_watch_video", true).apply()
        }
    }

    private fun setVideoTimeline() {
        // The safe cast yields null both when no detail has arrived and when it is not a
        // ContentDetail.
        val videoPartsTopics = (mContVModel.getContentDetailLiveData.value as? ContentDetail)?.videoPartsTopics()
        // A missing detail or topic list leaves the timeline out; an empty list only skips the
        // timeline setup.
        if (videoPartsTopics == null) return
        val videoPartsTopicsSize = videoPartsTopics!!.size
        if (videoPartsTopicsSize > 0) {
            binding.otherOption.timelineHeader.visibility = View.VISIBLE
            binding.otherOption.rvVideoTimeline.visibility = View.VISIBLE
            binding.otherOption.llShowMoreTimeline.visibility = View.VISIBLE
            mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_view", null)
            // Questions are added to the timeline as extra topics named "Question 1", "Question
            // 2", and so on, in the order the questions are listed.
            val newtimeList = arrayListOf<VideoPartsTopic>()

            val topicsList = (mContVModel.getContentDetailLiveData.value as ContentDetail).videoPartsTopics()!!
            mContVModel.videopartsTopicsLists = topicsList

            if (mContVModel.getContentDetailLiveData.value?.questions() != null && (mContVModel.getContentDetailLiveData.value as ContentDetail).questions()!!.size != 0) {
                var count = 0
                for (question: QuestionItem in (mContVModel.getContentDetailLiveData.value as ContentDetail).questions()!!) {
                    count++
                    val time = question.time().toInt()
                    val topicName = "Question $count"
                    newtimeList.add(VideoPartsTopic(topicName, time))
                }
            }
            mContVModel.videopartsTopicsLists?.addAll(newtimeList)
            try {
                // Sorts topics and questions by start time: topics at 0 and 120 with a question at
                // 60 end up as topic, "Question 1", topic. If sorting throws, the exception is
                // printed and the list keeps its current order.
                Collections.sort(mContVModel.videopartsTopicsLists) { time1: VideoPartsTopic, time2: VideoPartsTopic ->
                    Integer.compare(
                        time1.startTime()!!, time2.startTime()!!
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A click sets seekTime, which the player page reads through JsBridge.SeekTime;
            // position -1 (no valid item) is ignored.
            videoTimelineRecyclerAdapter = VideoTimelineAdapter(this, { view, position ->
                if (position == -1) {
                    return@VideoTimelineAdapter
                }
                mContVModel.firebaseAnalytics.logEvent("VidScr_timeline_click", null)
                val item = mContVModel.videopartsTopicsLists!![position].startTime()!!
                mContVModel.seekTime = item
            }, mContVModel.videopartsTopicsLists)
            binding.otherOption.rvVideoTimeline.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // More than five entries show five with a show-more control; with 8 entries the list
            // starts at 5 and expands to all 8. Five or fewer show all and hide the control.
            if (mContVModel.videopartsTopicsLists!!.size > 5) {
                binding.otherOption.llShowMoreTimeline.visibility = View.VISIBLE
                videoTimelineRecyclerAdapter?.displayCount = 5
            } else {
                videoTimelineRecyclerAdapter?.displayCount = mContVModel.videopartsTopicsLists!!.size
                binding.otherOption.llShowMoreTimeline.visibility = View.GONE
            }
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
            binding.otherOption.rvVideoTimeline.adapter = videoTimelineRecyclerAdapter
            Log.e("web","setideotime_adapter_${mContVModel.videopartsTopicsLists!!.size}")
        }
        // The show-more handler is attached even when the timeline is not built. isShowMoreTimelin
        // true means the next click expands to the full list and switches the label to "view
        // less"; false collapses back to five.
        binding.otherOption.llShowMoreTimeline.setOnClickListener {
            if (mContVModel.isShowMoreTimelin) {
                mContVModel.isShowMoreTimelin = false
                videoTimelineRecyclerAdapter?.displayCount = mContVModel.videopartsTopicsLists!!.size
                binding.otherOption.tvShowMoreTimeline.setText(R.string.view_less2)
                binding.otherOption.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
            } else {
                mContVModel.isShowMoreTimelin = true
                videoTimelineRecyclerAdapter?.displayCount = 5
                binding.otherOption.tvShowMoreTimeline.setText(R.string.view_more)
                binding.otherOption.tvShowMoreTimeline.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            }
            videoTimelineRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    private fun setupUI1(view: View) {
        binding.otherOption.playStoreRate.root.visibility = View.GONE
        val editText: EditText = binding.otherOption.playStoreRate.etComment
        val str = editText.text.toString()
        var first = 0
        var last = str.length - 1
        var found = false
        while (first <= last) {
            val c = str[if (!found) first else last]
            val match = c.code <= 32 // whitespace check

            if (!found) {
                if (!match) found = true else first++
            } else {
                if (!match) break else last--
            }
        }
        apiCallForRating(editText, str.substring(first, last + 1), false)
        binding.otherOption.playStoreRate.llComment.visibility = View.GONE
        CommonUtil.hideKeyboard(this, binding.otherOption.playStoreRate.root)
    }

    /**
     * Maps the chosen button to a rating: poor 1, average 3, excellent 5. Poor and average open
     * the comment box with focus, and the rating is sent later from there; excellent sends nothing
     * here.
     */
    private fun setupUI2(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rbPoor) {
            mContVModel.setContentRating(1)
            binding.otherOption.playStoreRate.rgRating.visibility = View.GONE
            binding.otherOption.playStoreRate.llComment.visibility = View.VISIBLE
            binding.otherOption.playStoreRate.etComment.requestFocus()
        } else if (checkedId == R.id.rbAverage) {
            mContVModel.setContentRating(3)
            binding.otherOption.playStoreRate.rgRating.visibility = View.GONE
            binding.otherOption.playStoreRate.llComment.visibility = View.VISIBLE
            binding.otherOption.playStoreRate.etComment.requestFocus()
        } else if (checkedId == R.id.rbExcellent) {
            try {
                binding.otherOption.playStoreRate.llComment.visibility = View.GONE
                mContVModel.setContentRating(5)
                // While the stored "rating_count" is below 2 an excellent rating shows the
                // store-rating prompt, whose two buttons only hide it; nothing here writes that
                // count. At 2 or more the share card with a thank-you message is shown instead.
                if (mContVModel.defaultPreferences.getInt("rating_count", 0) < 2) {
                    binding.otherOption.playStoreRate.llRating.visibility = View.GONE
                    binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.playStorePrompt.tvRate.setOnClickListener { hidePromptOnClick1() }
                    binding.otherOption.playStoreRate.playStorePrompt.tvLater.setOnClickListener { hidePromptOnClick2() }

                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Document Screen")
                    mContVModel.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle)
                } else {
                    binding.otherOption.playStoreRate.llRating.visibility = View.GONE
                    mContVModel.firebaseAnalytics.logEvent("DocScr_share_after_rating", null)
                    binding.otherOption.playStoreRate.shareAfterRating.shareContainer.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.shareAfterRating.tvShare.text = getString(R.string.share)
                    binding.otherOption.playStoreRate.shareAfterRating.tvMessage.text = getString(R.string.thank_you_for_valuable_feedback)
                    binding.otherOption.playStoreRate.shareAfterRating.shareOptions.visibility = View.VISIBLE
                    binding.otherOption.playStoreRate.shareAfterRating.tvShare.setOnClickListener {
                        hidePromptOnClick3()
                    }
                    binding.otherOption.playStoreRate.shareAfterRating.ivClose.setOnClickListener {
                        hidePromptOnClick4()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun hidePromptOnClick1() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    private fun hidePromptOnClick2() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
    }

    /**
     * Hides both prompts and opens the share dialog, which then rotates to its next share text.
     */
    private fun hidePromptOnClick3() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
        binding.otherOption.playStoreRate.shareAfterRating.shareContainer.visibility = View.GONE
        showShareDialog()
    }

    private fun hidePromptOnClick4() {
        binding.otherOption.playStoreRate.playStorePrompt.root.visibility = View.GONE
        binding.otherOption.playStoreRate.shareAfterRating.shareContainer.visibility = View.GONE
    }

    /**
     * Opens the course screen with the course ids of the current detail; both are null when no
     * detail has arrived. The category links and the up-next "more" link use it.
     */
    private fun setupUpNext(view: View) {
        val bundle = Bundle()
        bundle.putString("courseId", (mContVModel.getContentDetailLiveData.value as ContentDetail?)?.courseId())
        bundle.putString("baseCourseId", (mContVModel.getContentDetailLiveData.value as ContentDetail?)?.baseCourseId())
        val intent = Intent(this, SubCourseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Attaches the screenshot through EXTRA_STREAM with a read grant so the receiving app can open
     * the content URI. i 1 and 2 restrict the intent to one app, other values leave it open, and
     * the chooser is shown either way; the text always says "Document".
     */
    private fun shareWithScreenshot(i: Int, url: String, bmpUri: Uri) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        if (i == 1) {
            shareIntent.setPackage("com.whatsapp")
        } else if (i == 2) {
            shareIntent.setPackage("com.facebook.katana")
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT,  "Check out this Document: $url")
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Share using...."))
    }

    private fun showUnlockAd() {
        isAdShown = true
        Log.e("eeee", "showads${mContVModel.isActiveSubscriptionOfCourseID.value}")
        if (mContVModel.isActiveSubscriptionOfCourseID.value == java.lang.Boolean.FALSE) {
            if (!mContVModel.unLockAdShown) {
                mContVModel.unLockAdShown = true
                binding.llUnlockAd.visibility = View.VISIBLE
                binding.tvUnlockAd.text = getString(R.string.unlock_vids)
                binding.llUnlockAd.setOnClickListener {
                    binding.llUnlockAd.visibility = View.GONE
                    CommonUtil.logInfinityScreenView(this, "Content Page Unlock Ad")
                    val bundle = Bundle()
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Content Page Unlock Ad")
                    bundle.putString("ad_text", binding.tvUnlockAd.text.toString())
                    val content = mContVModel.getContentDetailLiveData.value as ContentDetail?
                    bundle.putInt("bundleId", content?.bundleId() ?: 0)
                    val intent = Intent(this, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    mContVModel.firebaseAnalytics.logEvent("VidScr_unlock_all_floating_ad_click", null)
                }
            }
        }
    }


    /**
     * Shows the referral sheet. The amount stored in "converted_earn_emoney" goes into all three
     * texts when present, otherwise fixed texts with a fixed amount are used. Both share buttons
     * close the sheet first and then request a deep link with their own link type.
     */
    private fun showReferralDemoDialog() {

        val binding = ReferralDialogBinding.inflate(LayoutInflater.from(this))
        val bottomSheetDialog = BottomSheetDialog(this)

        val eduMoney = mContVModel.getDefaultPreferences().getString("converted_earn_emoney","")!!
        if (!TextUtils.isEmpty(eduMoney)) {
            binding.tvTitle.text =
                String.format("Invite Friends to Download the App & get %s StudyHub Money", eduMoney)
            binding.tvFriendOffer.text =
                String.format("Your friends join StudyHub with your code and they get %s off.", eduMoney)
            binding.tvYourReward.text =
                String.format("Whenever a friend joins with your code, you get %s as StudyHub Money.", eduMoney)
        }
        else {
            binding.tvTitle.text = "Invite Friends to Download the App & get Rs 50 StudyHub Money"
            binding.tvFriendOffer.text = "Your friends join StudyHub with your code and they get Rs 50 off."
            binding.tvYourReward.text = "Whenever a friend joins with your code, you get Rs 50 as StudyHub Money."
        }
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_view", null)
            bottomSheetDialog.show()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        binding.btnShare.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("Share_popup1_share", null)
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(0, 49, 1)
        }

        binding.btnWhatsApp.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_whatsapp", null)
            bottomSheetDialog.dismiss()
            apiCallForDeepLink(1, 50, 1)
        }

        binding.btnCancel.setOnClickListener {
            mContVModel.firebaseAnalytics.logEvent("Share_popup1_cancel", null)
            bottomSheetDialog.dismiss()
        }

    }


    /**
     * message "App" gives the general help heading; any other value, such as "Video", is appended
     * to the correction heading. A blank comment does nothing on submit. From the video choice
     * (isFromDialog false) the sheet closes and the report goes out as a rating with the "Problem
     * Reported: " prefix; from the other choice it is sent as feedback with rating 0.
     */
    private fun showReportDetailsBottomSheet(isFromDialog: Boolean,message: String) {
        val binding = ProblemDialogBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        if (!isFinishing && !isDestroyed)
            bottomSheetDialog.show()

        if (message == "App") {
            binding.tvHeading.text = getString(R.string.please_help_us_to_improve_app)
        } else {
            binding.tvHeading.text = getString(R.string.please_help_us_correct_this_) + " " + message
        }

        binding.btnSubmit.setOnClickListener {
            val comment = binding.etProblem.text.toString().trim()
            // The first trim already removes the whitespace, so the second trim only repeats it;
            // only a comment that is empty after trimming is ignored.
            if (comment.trim { it <= ' ' }.isNotEmpty()) {

                if (!isFromDialog) {

                    if (!isFinishing && !isDestroyed)
                        bottomSheetDialog.dismiss()
                    apiCallForRating(binding.etProblem, "Problem Reported: $comment", true)
                } else {
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(mContVModel.userCacheManager?.getToken(), "token")
                    builder.add("Problem Reported: $comment", "message")
                    builder.add(0, "rating")
                    val params = CommonParams(builder)
                    RestClient.getApiInterface().sendFeedback(params.map)
                        .enqueue(object : ResponseResolver<CommonResponse2?>(
                            this@ContentDisplayActivity, true, true, "AddFeedback", params.toString()
                        ) {
                            // On the feedback path the sheet stays open until the server answers;
                            // on error it stays open with the text kept.
                            override fun success(res: CommonResponse2?) {
                                bottomSheetDialog.dismiss()
                                if (comment.isNotEmpty()) {
                                    CacheUtil.CacheRefreshTask.refresh()
                                }
                            }

                            override fun onError(error: APIError) {

                            }

                        })
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Offers two report targets; each closes this sheet and opens the details sheet with its own
     * label as the message. The video choice reports through the rating request, the other choice
     * through the feedback request.
     */
    private fun showReportDialog() {
        val binding = DialogReportBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        try {
            if (!isFinishing && !isDestroyed) {
                mContVModel.firebaseAnalytics.logEvent("Share_popup1_view", null)
                bottomSheetDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.tvVideo.text = "Video"
        binding.tvVideo.setOnClickListener { v: View? ->
            bottomSheetDialog.dismiss()
            showReportDetailsBottomSheet(false,binding.tvVideo.text.toString())
        }
        binding.tvOtherOption.setOnClickListener { v: View? ->
            bottomSheetDialog.dismiss()
            showReportDetailsBottomSheet(true,binding.tvOtherOption.text.toString())
        }
    }

    /**
     * Shows the share dialog with one text from course_share_text, chosen by a stored index that
     * moves forward on every showing. Both share buttons reuse the deep link cached in deepLinkCal
     * and only request one when it is still empty.
     */
    private fun showShareDialog() {
        val binding = ShareDialogBinding.inflate(layoutInflater)
        val arr = resources.getStringArray(R.array.course_share_text)
        val dialogIndex = mContVModel.getDefaultPreferences().getInt("course_share_index", 0)
        val eduMoney = mContVModel.getDefaultPreferences().getString("converted_earn_emoney","")

        // With an amount stored, the text gets it through %s; without one a fixed amount is used.
        if (!TextUtils.isEmpty(eduMoney)) {
            val text = arr[dialogIndex] + " and Earn %s\nStudyHub Money when a friend joins"
            (binding.tvShareText as TextView).text = String.format(text, eduMoney)
        } else
            (binding.tvShareText as TextView).text = arr[dialogIndex] + " and Earn ₹50\nStudyHub Money when a friend joins"


        // The index wraps around: with three texts it goes 0, 1, 2, 0, so consecutive showings
        // rotate through the array.
        if (dialogIndex == arr.size - 1) {
            mContVModel.defaultPreferences.edit()
                .putInt("course_share_index", 0).apply()
        } else {
            mContVModel.defaultPreferences.edit()
                .putInt("course_share_index", dialogIndex + 1).apply()
        }

        binding.btnShare.setOnClickListener { v: View? ->
            alertDialog.dismiss()
            CommonUtil.logShareClick(this, "Content Screen Normal Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_share", null)
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(0, 12, 1)
            } else {
                takeAndShareScreenshot(0, mContVModel.deepLinkCal!!)
            }
        }

        (binding.tvWhatsApp as TextView).setOnClickListener { v: View? ->
            alertDialog.dismiss()
            CommonUtil.logShareClick(this, "Content Screen WhatsApp Share")
            mContVModel.firebaseAnalytics.logEvent("Share_popup2_whatsapp", null)
            if (TextUtils.isEmpty(mContVModel.deepLinkCal)) {
                apiCallForDeepLink(1, 12, 1)
            } else {
                takeAndShareScreenshot(1, mContVModel.deepLinkCal!!)
            }
        }

        (binding.ivClose as ImageView).setOnClickListener { view: View? -> alertDialog.dismiss() }

        // The dialog is built after the listeners that dismiss it; they run only on clicks, which
        // come after show().
        alertDialog = AlertDialog.Builder(this)
            .setView(binding.root as RelativeLayout)
            .setCancelable(true).create()
        try {
            if (!isFinishing && !isDestroyed) {
                alertDialog.show()
                mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                if (alertDialog != null && alertDialog.window != null) {
                    val d = ColorDrawable(Color.TRANSPARENT)
                    val inset = InsetDrawable(d, 20)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The set written here is the one showRatingLayout reads, so rated content no longer shows the
     * rating form.
     */
    fun cacheRatingForContent() {
        // Copy the stored set: the instance returned by SharedPreferences must not be modified in place
        val conSet = HashSet(mContVModel.getDefaultPreferences().getStringSet("content_rated_list",HashSet())!!)
        conSet.add(mContVModel.conId.toString())
        mContVModel.getDefaultPreferences().edit().putStringSet("content_rated_list",
            conSet
        ).apply()
        Log.e("rated","--$conSet")
    }

    /**
     * Although declared suspend, it starts its own coroutine and returns at once; the result comes
     * through contentExtraDetails, which onCreate observes.
     */
    suspend fun getContenExtatDetails() {
        lifecycleScope.launch{
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(mContVModel.conId, "conId")
            builder.add(mContVModel.guid, "guidWithType")
            builder.add(mContVModel.userCacheManager?.getToken(), "token")
            val params = CommonParams(builder)
            Log.e("eeeeee","__"+params.map)
            mContVModel.getContentOtherDetail(params.map)
        }
    }

    /**
     * In ConstraintSet, -1 is MATCH_PARENT, so the player frame fills the layout in the start
     * state; only the start state changes, and the layout then moves to its end state.
     */
    fun modifyConstraintSetForFullScreenVideo() {
        val motionLayout = binding.motionLayout
        val startSet = motionLayout.getConstraintSet(R.id.start11)
        startSet.constrainHeight(R.id.imageView8, -1)
        motionLayout.updateState(R.id.start11, startSet)
        motionLayout.transitionToEnd()
    }

    /**
     * A height of 0 is MATCH_CONSTRAINT, so heightPercent applies: the player takes 35% of its
     * parent in both states, for example 700 px of a 2000 px parent.
     */
    fun modifyConstraintSetForNormalVideo() {
        Log.e("eeee", "___   ######### video setup")
        val motionLayout = binding.motionLayout
        val startSet = motionLayout.getConstraintSet(R.id.start11)
        val endSet = motionLayout.getConstraintSet(R.id.end11)
        startSet.constrainHeight(R.id.imageView8, 0)
        startSet.getConstraint(R.id.imageView8).layout.heightPercent = .35f

        endSet.constrainHeight(R.id.imageView8, 0)
        endSet.getConstraint(R.id.imageView8).layout.heightPercent = .35f


        motionLayout.updateState(R.id.start11, startSet)

        motionLayout.updateState(R.id.end11, endSet)
        motionLayout.transitionToEnd()
    }




  /**
   * Fixes the player at 625 px in both states; this is a pixel value, so its share of the screen
   * depends on density.
   */
  fun modifyConstraintSetForNormalVimeo() {
    Log.e("eeee", "#######     vimeo video setup")
    val motionLayout: MotionLayout = binding.motionLayout
    val startConstraintSet = motionLayout.getConstraintSet(R.id.start11)
    val endConstraintSet = motionLayout.getConstraintSet(R.id.end11)
    startConstraintSet.constrainHeight(
      R.id.imageView8,
      625
    )
    endConstraintSet.constrainHeight(
      R.id.imageView8,
      625
    )

    motionLayout.updateState(R.id.end11, endConstraintSet)
    motionLayout.updateState(R.id.start11, startConstraintSet)
    motionLayout.transitionToEnd()
  }

  /**
   * The end state always gets 35%; the start state gets 1 - 0.15 = 85% only when isShortVideo is 1
   * (1700 px of a 2000 px parent), and only then does the layout move. For any other value only
   * the end state is updated.
   */
  fun modifyConstraintSetForPortraitShortVideo() {
    val motionLayout: MotionLayout = binding.motionLayout
    val endConstraintSet = motionLayout.getConstraintSet(R.id.end11)
    val startConstraintSet = motionLayout.getConstraintSet(R.id.start11)
    endConstraintSet.constrainHeight(
      R.id.imageView8,
      0
    )
    endConstraintSet.getConstraint(R.id.imageView8).layout.heightPercent = 0.35f
    motionLayout.updateState(R.id.end11, endConstraintSet)

    if (mContVModel.isShortVideo == 1) {
      startConstraintSet.constrainHeight(
        R.id.imageView8,
        0
      )
      startConstraintSet.getConstraint(R.id.imageView8).layout.heightPercent = 1 - 0.15f
      motionLayout.updateState(R.id.start11, startConstraintSet)

      motionLayout.transitionToEnd()
    }
  }

  override fun onBackPressed() {
    if (binding.wvVideo.visibility == View.VISIBLE) {
      // Loading an empty URL replaces the visible player page before the activity goes away.
      binding.wvVideo.loadUrl("")
    }
    super.onBackPressed()
  }

  /**
   * Reads content id, title, guid, type and video id from the extras, which must be present
   * because several are unwrapped with !!. It then registers the observers before requesting the
   * detail and wires every click handler.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val rootView = layoutInflater.inflate(R.layout.cl2, null, false)
    // Every required view must be present; the id of the first missing one is reported
    var missingId = 0
    // Each lookup returns null from the run block as soon as a view is missing; the elvis then
    // throws with the resource name. Some views are checked only for presence and are not passed
    // on.
    binding = run bindViews@{
      missingId = R.id.cvInfinityBanner2
      val cvInfinityBanner2 = ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@bindViews null
      missingId = R.id.imageView8
      ViewBindings.findChildViewById<View>(rootView, missingId) as FrameLayout? ?: return@bindViews null
      missingId = R.id.ivThumbnail
      val ivThumbnail = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@bindViews null
      missingId = R.id.mVideoView
      val mVideoView = ViewBindings.findChildViewById<View>(rootView, missingId) as MyVideoView? ?: return@bindViews null
      missingId = R.id.mainrl
      ViewBindings.findChildViewById<View>(rootView, missingId) as RelativeLayout? ?: return@bindViews null
      val motionLayout = rootView as MotionLayout
      missingId = R.id.ns
      ViewBindings.findChildViewById<View>(rootView, missingId) as NestedScrollView? ?: return@bindViews null
      missingId = R.id.otherOption
      val otherOptionView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bindViews null
      val otherOption = OtherOptionBinding.bind(otherOptionView)
      missingId = R.id.pbLoader
      val pbLoader = ViewBindings.findChildViewById<View>(rootView, missingId) as ProgressBar? ?: return@bindViews null
      missingId = R.id.rlInfinityBanner2
      ViewBindings.findChildViewById<View>(rootView, missingId) as RelativeLayout? ?: return@bindViews null
      missingId = R.id.text1
      val text1 = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bindViews null
      missingId = R.id.text2
      ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bindViews null
      missingId = R.id.tvTitle
      val tvTitle = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? ?: return@bindViews null
      missingId = R.id.wvVideo
      val wvVideo = ViewBindings.findChildViewById<View>(rootView, missingId) as WebView? ?: return@bindViews null
      ActivityContentDisplayBinding(
        motionLayout, cvInfinityBanner2, ivThumbnail, mVideoView, motionLayout,
        otherOption, pbLoader, text1, tvTitle, wvVideo
      )
    } ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    setContentView(binding.root)
    // Makes this instance reachable through ActivityHolder for code that needs the current
    // activity.
    ActivityHolder.activity = this
    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    mContVModel.firebaseAnalytics = firebaseAnalytics
    // "detail_video" is also the name openContentDisplayPage gives the tapped view, so the
    // shared-element animation runs from that view into the player frame.
    ViewCompat.setTransitionName(binding.root.findViewById<View>(R.id.imageView8)!!, "detail_video")
    val videoDetails = intent.extras
    // The !! throws when the intent has no extras; a missing key alone gives "".
    val video: String = videoDetails?.getString("videoUrl", "")!!
    mContVModel.setYoutubeURL(video)
    // The videoUrl extra is used directly as a YouTube video id to build the thumbnail path; for
    // an empty value no image is loaded and forwardLambda4 fills the id in later.
    if (!TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
      val requestCreator = Picasso.get()
        .load("https://img.youtube.com/vi/" + mContVModel.getYoutubeURL() + "/0.jpg")
      requestCreator.noFade()
      requestCreator.into(binding.ivThumbnail, null)
    }
    Log.e("eeee", "oncreate ___url__1" + mContVModel.getYoutubeURL())

    // Missing extras make the !! throw; a missing key gives 0 or "" instead.
    val id = intent.extras?.getLong("conId", 0)
    mContVModel.conId = id!!
    val cntTitle = intent.extras?.getString("cntTitle", "")
    mContVModel.contentTitle = cntTitle!!

    val guid = intent.extras?.getString("guidWithType", "")
    mContVModel.guid = guid!!
    mContVModel.userCacheManager = UserCacheManager(this)
    val pref = PreferenceManager.getDefaultSharedPreferences(this)
    mContVModel.setDefaultPreferences(pref)

    val contentType = intent.extras?.getString("contentType", "")
    mContVModel.contentType = contentType!!

    binding.otherOption.ratingLayout.tvRatingQuestion.text = "How much would you rate this Video?"

    baseCourseID = intent.extras!!.getString("baseCourseId", "")

    // With a transition, playback waits for it to end. Without one it starts now, but only when
    // the id is already known; otherwise forwardLambda4 starts it from the detail.
    if (!addTransitionListener()) {
      if (!TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
        playVideoInWeb()
      }
    }

    // Loading the saved copy before the detail is requested gives the savedContent observer a
    // chance to set isUpdate before forwardLambda4 reads it.
    mContVModel.loadSavedContent(mContVModel.conId.toString(), this)

    // The recently viewed list of this course is read first, so this content goes in front of it.
    val model = DiscussTabViewModel(application)
    model.recentlyViewedCourseWise.observe(this) {
      if (it != null) mRecentlyViewContentCourseWises = ArrayList(it)
    }
    model.loadData("recently_viewed_course_wise")

    // A copy kept from an earlier visit makes this visit an update, resumed where it was left.
    mContVModel.savedContent.observe(this) {
      // Any stored copy marks the visit as an update, and its scroll position becomes the resume
      // point that onPageFinished hands to the page.
      isUpdate = it != null
      if (it != null) mContVModel.scrollPosition = it.scrollPosition
    }


    mContVModel.contentExtraDetails.observe(this){
      if (it != null && it.isSuccess) {
        // A missing leaderboard shows "0"; only the first related tag is shown.
        binding.otherOption.tvMaxScore.text = if (it.leaderBoard != null) it.leaderBoard.maxScore else "0"
        if (it.relatedTags != null && it.relatedTags.isNotEmpty())
          binding.otherOption.tvTag.text = it.relatedTags[0]?.keyName?:""
      }
    }

    mContVModel.upNextListResponse.observe(this) {
      forwardLambda3(it)
      if (it != null && it.isNotEmpty()) {
        // Only the first item is named in the banner.
        videoThumbnail(it[0])
      } else {
        binding.cvInfinityBanner2.visibility = View.GONE
      }
    }

    // This observer stays until forwardLambda4 removes every observer of this owner at the end of
    // its first run.
    mContVModel.getContentDetailLiveData.observe(this) {
      // The server's content type, when it sends one, replaces the caller's.
      if (it != null && it.isSuccess && !TextUtils.isEmpty(it.contentType)) {
        mContVModel.contentType = it.contentType
      }
      forwardLambda4(it)
    }
    // The response arrives through getContentDetailLiveData and is handled by the observer above.
    getContentDetails()


    binding.otherOption.ivScrollDown.setOnClickListener { v: View -> scrollDown(v) }

    binding.otherOption.llPremiumPlans.setOnClickListener { v: View -> premiumPlansClick(v) }
    // Falls back to "99" and "₹", so the label reads "₹99/month" when nothing is stored.
    val permonth = mContVModel.defaultPreferences.getString("per_month_cost", "99")!!
    val currency =
      mContVModel.defaultPreferences.getString("total_emoney_currency", "₹")!!
    Log.e("permonth", "__" + permonth)
    binding.otherOption.tvPerMonthPrice.text = String.format("%s%s/month", currency, permonth)
    binding.otherOption.hiddenLayout.visibility = View.GONE

    binding.otherOption.ivDownVote.setOnClickListener { v: View -> downVote(v) }
    binding.otherOption.llReferEarn.setOnClickListener { v: View -> upVote(v) }
    binding.otherOption.ivShare.setOnClickListener { v: View -> shareVideoToOthers(v) }
    binding.otherOption.llShare.setOnClickListener { v: View -> shareVideoToOthers(v) }
    binding.otherOption.llBilling.setOnClickListener { v: View -> OpenBillingPage(v) }
    binding.otherOption.llCategoryFirst.setOnClickListener(View.OnClickListener { v: View -> nevigateCategoryWise(v) })
    binding.otherOption.llCategorySecond.setOnClickListener(View.OnClickListener { v: View -> nevigateCategoryWise(v) })
    binding.otherOption.llCategoryThird.setOnClickListener(View.OnClickListener { v: View -> nevigateCategoryWise(v) })
    binding.otherOption.llCategoryFourth.setOnClickListener(View.OnClickListener { v: View -> nevigateCategoryWise(v) })
    val keyName = mContVModel.defaultPreferences.getString("converted_earn_emoney", "")
    // With no stored amount the text ends with "Earn " and nothing after it.
    binding.otherOption.tvReferEarn.text = String.format("Refer &  Earn %s", keyName)
    // A view keeps only one click listener, so this replaces the upVote listener set on the same
    // view above; the refer-and-earn entry opens the referral sheet.
    binding.otherOption.llReferEarn.setOnClickListener(View.OnClickListener { startReferEarnActivity() })
    binding.otherOption.llDownload.setOnClickListener(View.OnClickListener { nevigateToDownload() })
    binding.otherOption.llReport.setOnClickListener(View.OnClickListener { nevigateToReport() })
    binding.layoutContent.tvViewMore.setOnClickListener { v: View -> forwardLambda21(v) }
    binding.layoutContent.llUnlock.setOnClickListener { v: View -> forwardLambda6(v) }
    binding.layoutContent.ivSave.setOnClickListener { v: View -> forwardLambda9(v) }
    binding.layoutContent.tvSave.setOnClickListener { v: View -> forwardLambda9(v) }
    binding.layoutContent.llShare.setOnClickListener { v: View -> forwardLambda20(v) }

    // The special-offer counter goes up once per creation here, and setupUI raises it again when
    // the detail arrives, so one opening can add 2.
    var lastVisitedSpecialOfferTime =
      mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0)
    mContVModel.defaultPreferences.edit().putInt(
      "special_offer_iteration_content",
      ++lastVisitedSpecialOfferTime
    ).apply()
    CommonUtil.showSpecialOfferDialog(this, 1)
  }


  override fun onPause() {
    super.onPause()
    // pauseTimers acts on every WebView in the process, not just this one; onResume undoes it with
    // resumeTimers.
    binding.wvVideo.pauseTimers()
    val view: WebView = binding.wvVideo
    try {
      // WebView.onPause is called through reflection; any failure is printed and the timers stay
      // paused.
      val webview = Class.forName("android.webkit.WebView")
      val method = webview.getMethod("onPause")
      method.invoke(view)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onResume() {
    super.onResume()
    Log.e("eeee", "resumed__")
    binding.wvVideo.resumeTimers()
    val view: WebView = binding.wvVideo
    try {
      // Mirror of onPause: the WebView's onResume is called through reflection, and a failure is
      // printed.
      val webview = Class.forName("android.webkit.WebView")
      val method = webview.getMethod("onResume")
      method.invoke(view)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onStart() {
    super.onStart()
    CommonUtil.logScreenView(this, "ContentDisplayActivity")
    // The start time is taken on every onStart, so onStop measures only the latest visible
    // stretch.
    mContVModel.startReadingTime = System.currentTimeMillis()
  }




    /**
     * Saves the player position to the database in a coroutine, then, only while online, reports
     * the time spent and updates the streak kept in the "pref_streak_cache" preferences. Reading
     * time is measured in ms from onStart and converted to whole seconds for the streak.
     */
    override fun onStop() {
        lifecycleScope.launch {
            try {
                mContVModel.saveContentToDatabase(
                    this@ContentDisplayActivity,
                    mContVModel.playerCurrentTime.toInt(), "", ""
                )
            } catch (ex: Exception) {
            }
        }
        super.onStop()
        var examId = CommonUtil.examId
        if (CommonUtil.isNetworkConnected(this)) {
            val end = System.currentTimeMillis()
            val readingTime: Long = end - mContVModel.startReadingTime
            apiCallToSaveTimeSpent(readingTime)


            val prefStreak =
                this@ContentDisplayActivity.getSharedPreferences(
                    "pref_streak_cache",
                    Context.MODE_PRIVATE
                )
            val streak_doc_time = prefStreak.getLong("streak_doc_time", 0)
            val streak_video_time = prefStreak.getLong("streak_video_time", 0)

            var streak_duration_time = 0L
            var readingTimeInSecond = readingTime / 1000
            // A single stretch is capped at 86,400 s (one day), so a stale start time cannot add
            // more than a day.
            if (readingTimeInSecond > 3600L * 24L) {
                readingTimeInSecond = 3600L * 24L
            }
            val currentDateTime = Date(System.currentTimeMillis())
            val dateFormat = AppConstants.dateFormat
            val currentDateandTime = dateFormat.format(currentDateTime)
            // No stored date means today's, so the first stop on a device counts as the same day.
            val streak_date = prefStreak.getString("streak_date", currentDateandTime)
                ?: currentDateandTime
            val prefStreakEditor = prefStreak.edit()
            streak_duration_time = prefStreak.getLong("streak_duration", 0)
            try {
                val streak_sqlDate = dateFormat.parse(streak_date)
                val startTimeDate = Calendar.getInstance()
                startTimeDate.timeInMillis = streak_sqlDate!!.time
                val endTimeDate = Calendar.getInstance()
                endTimeDate.timeInMillis = currentDateTime.time
                // Same day means equal day of month, month and year in the default calendar, so
                // time-of-day differences do not matter.
                if (endTimeDate[Calendar.DAY_OF_MONTH] == startTimeDate[Calendar.DAY_OF_MONTH] && endTimeDate[Calendar.MONTH] == startTimeDate[Calendar.MONTH] && endTimeDate[Calendar.YEAR] == startTimeDate[Calendar.YEAR]) {

                    prefStreakEditor.putString("streak_date", streak_date)
                    // The new seconds add to today's total; with 300 s stored and 200 s read the
                    // total becomes 500.
                    streak_duration_time += readingTimeInSecond

                    prefStreakEditor.putLong("streak_duration", streak_duration_time)
                    // The video or document split is updated only when the detail has arrived; "v"
                    // and "c", in any case, count as video.
                    if (mContVModel.getContentDetailLiveData.value != null) {
                        if ("v".equals(
                                mContVModel.getContentDetailLiveData.value?.contentType,
                                ignoreCase = true,
                            ) || "c".equals(
                                mContVModel.getContentDetailLiveData.value?.contentType,
                                ignoreCase = true
                            )
                        ) {
                            prefStreakEditor.putLong(
                                "streak_video_time",
                                streak_video_time + readingTimeInSecond
                            )
                        } else {
                            prefStreakEditor.putLong(
                                "streak_doc_time",
                                streak_doc_time + readingTimeInSecond
                            )
                        }
                    }
                    // commit writes the totals synchronously, before updateLearningStreak and the
                    // reminder logic run.
                    prefStreakEditor.commit()

                    CommonUtil.updateLearningStreak(
                        this,
                        streak_date,
                        streak_duration_time
                    )
                    // Below 600 s (10 minutes) a reminder is scheduled for the whole minutes still
                    // missing; a total of 500 gives (600 - 500) / 60 = 1, since the remaining 40 s
                    // are dropped.
                    if (streak_duration_time < 600L) {
                        val minutesLeft = ((600 - streak_duration_time) / 60).toInt()
                        CommonUtil.scheduleStreakReminder(this, minutesLeft)
                    } else {
                        // The quotient counts completed 10-minute blocks: 1200 s is 20 minutes, so
                        // 2. A toast appears when that number differs from the stored one,
                        // whichever branch runs, and the new value is stored so the same block
                        // does not trigger it again.
                        val incentivise_quotient_total =
                            TimeUnit.SECONDS.toMinutes(streak_duration_time) / 10
                        if (incentivise_quotient_total != prefStreak.getLong("streak_quotient", 0)) {
                            if (readingTimeInSecond >= 600L) {
                                TimeUnit.SECONDS.toMinutes(readingTimeInSecond) / 10
                                CommonUtil.showStreakToast(this)
                            } else {
                                CommonUtil.showStreakToast(this)
                            }
                            prefStreak.edit().putLong("streak_quotient", incentivise_quotient_total)
                                .apply()
                        }
                        CommonUtil.cancelNotificationAlarm(this)
                    }
                } else
                {
                    // A new day first hands the previous streak date to saveStreak and then starts
                    // over: duration, and the time for this content type, restart at this
                    // stretch's seconds.
                    CommonUtil.saveStreak(this, streak_sqlDate)
                    prefStreakEditor.putString("streak_date", currentDateandTime)
                    prefStreakEditor.putLong("streak_duration", readingTimeInSecond)
                    // Here the type comes from mContVModel.contentType, which the server's type
                    // has replaced when it sent one; anything other than "v" or "c" counts as a
                    // document.
                    if (mContVModel.getContentDetailLiveData.value != null) {
                        if (!"v".equals(
                                mContVModel.contentType,
                                ignoreCase = true,
                            ) && !"c".equals(mContVModel.contentType, ignoreCase = true)
                        ) {
                            prefStreakEditor.putLong("streak_doc_time", readingTimeInSecond)
                        } else {
                            prefStreakEditor.putLong("streak_video_time", readingTimeInSecond)
                        }
                    }
                    prefStreakEditor.apply()
                    CommonUtil.updateLearningStreak(
                        this,
                        currentDateandTime,
                        readingTimeInSecond
                    )
                    // A first stretch of 1500 s (25 minutes) on a new day skips the reminder,
                    // shows the toast, stores quotient 2 and cancels the reminder alarm.
                    if (readingTimeInSecond < 600L) {
                        val minutesLeft = ((600 - readingTimeInSecond) / 60).toInt()
                        CommonUtil.scheduleStreakReminder(this, minutesLeft)
                    } else {
                        val incentivise_quotient =
                            TimeUnit.SECONDS.toMinutes(readingTimeInSecond) / 10
                        CommonUtil.showStreakToast(this)
                        prefStreak.edit().putLong("streak_quotient", incentivise_quotient).apply()
                        CommonUtil.cancelNotificationAlarm(this)
                    }
                }
                // Runs after both branches, so a new day passes both the previous date and the
                // current one to saveStreak.
                CommonUtil.saveStreak(this, currentDateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        examId =CommonUtil.examId
        CommonUtil.cancelInitialCourseNotifications(this)
    }

    /**
     * Starts the given intent with a scene transition that names the tapped view "detail_video",
     * the name the next ContentDisplayActivity gives its player frame. A null intent throws
     * through the !!.
     */
    fun openContentDisplayPage(intent: Intent?, v: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair<View, String>(v, "detail_video")
        )
        val bundle = options.toBundle()
        ContextCompat.startActivity(this, intent!!, bundle)
    }

    /**
     * Picks the player: content type "c" uses the detail's URL in the WebView for normal Vimeo
     * videos, or the native VideoView otherwise; everything else loads the hosted YouTube player
     * page. Called from onCreate before the detail exists, the "c" check sees no detail and takes
     * the WebView path.
     */
    fun playVideoInWeb() {
        playerStarted = true
        Log.e(
            tag,
            "__webstarted_url__1" + mContVModel.youtubeURL + "____" + mContVModel.getContentDetailLiveData.value?.contentType
        )
        var videoURL = mContVModel.youtubeURL
        // Anything not starting with "https" is treated as a bare YouTube id and passed as the
        // ytid parameter of the hosted player page; an empty id is passed as it is.
        if (!videoURL.startsWith("https")) {
            videoURL = "https://learning.example/YTPlayer_New.html?ytid=" + mContVModel.youtubeURL
        }
        binding.wvVideo.settings.javaScriptEnabled = true
        if ("c".equals(mContVModel.getContentDetailLiveData.value?.contentType, ignoreCase = true)) {
            if (mContVModel.getContentDetailLiveData.value?.isNormalVimeo() == true) {
                // The Vimeo case gets the fixed 625 px player height and hides the VideoView.
                modifyConstraintSetForNormalVimeo()
                binding.mVideoView.visibility = View.GONE
                binding.wvVideo.loadUrl(mContVModel.getContentDetailLiveData.value?.videoUrl.toString())
            } else {
                binding.mVideoView.visibility = View.VISIBLE
                binding.wvVideo.visibility = View.GONE
                binding.mVideoView.setZOrderOnTop(true)
                // The native player is prepared through VideoPlayerTask, with the VideoView above
                // the other surfaces via setZOrderOnTop.
                val videoPlayerTask = VideoPlayerTask()
                videoPlayerTask.execute("")
            }
        } else {
            binding.wvVideo.visibility = View.VISIBLE
            binding.mVideoView.visibility = View.GONE
            binding.wvVideo.loadUrl(videoURL)
        }

        binding.wvVideo.settings.setSupportZoom(false)
        binding.wvVideo.settings.useWideViewPort = true

        binding.wvVideo.isScrollContainer = false

        binding.wvVideo.isFocusable = false
        binding.wvVideo.isFocusableInTouchMode = false

        // When the page finishes loading, the loaders hide and seekTime is set to the saved scroll
        // position, which the page collects through SeekTime to resume playback. It also sends the
        // content-attempted broadcast the first time and prompts logged-out users to log in.
        class MyWebViewClient: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoader.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                mContVModel.seekTime = mContVModel.scrollPosition
                Log.e(tag, "url=" + isUpdate + "__" + mContVModel.scrollPosition)
                if (!isReadUpdateBrodcastSent) {
                    isReadUpdateBrodcastSent = true
                    sendContentAttemptedBroadcast()
                }
                val userData = mContVModel.userCacheManager?.userData
                if (userData != null && !userData.isLoggedIn) {
                    LoginPromptHelper.showLoginPrompt(this@ContentDisplayActivity)
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Zooms out on every page start so the player page opens at its overview scale.
                view?.zoomOut()
                Log.e(tag, "url=" + url)
            }
        }
        binding.wvVideo.webViewClient = MyWebViewClient()
        val chromeClient = ContentWebChromeClient()
        binding.wvVideo.webChromeClient = chromeClient

        binding.wvVideo.settings.displayZoomControls = false
        binding.wvVideo.settings.builtInZoomControls = false
        binding.wvVideo.isScrollbarFadingEnabled = true
        // The page reaches JsBridge as the JavaScript object "Android". Methods marked
        // @JavascriptInterface run on a WebView background thread, which is why the full-screen
        // methods switch to the UI thread.
        binding.wvVideo.addJavascriptInterface(JsBridge(this), "Android")
        binding.wvVideo.settings.loadsImagesAutomatically = true
        // Lets the page start the video without a tap, so the autoplay started from onCreate or
        // the detail handler can actually play.
        binding.wvVideo.settings.mediaPlaybackRequiresUserGesture = false
    }

    fun playYOutubeSHorts() {
        try {
            val fm: FragmentManager = fragmentManager
            val test = YouTubePlayerFragment()
            val transaction: FragmentTransaction = fm.beginTransaction()
            playerFragment = YouTubePlayerFragment()
            transaction.commit()
            val initializationListener: YouTubePlayer.OnInitializedListener =
                object : YouTubePlayer.OnInitializedListener {
                    // On success the player is stored in the ViewModel, loads the current id from
                    // position 0 and plays; the loaders hide, then hideYouTubeSelectedButtons1
                    // edits the player's view tree, which requires playerFragment to be assigned.
                    override fun onInitializationSuccess(
                        provider: Provider?,
                        mPlayer: YouTubePlayer?,
                        wasRestored: Boolean
                    ) {
                        mContVModel.ytPlayer = mPlayer
                        mContVModel.ytPlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                        mContVModel.ytPlayer?.loadVideo(mContVModel.youtubeURL, 0)
                        mContVModel.ytPlayer?.play()
                        binding.pbLoader.visibility = View.GONE
                        binding.loadingView.visibility = View.GONE
                        hideYouTubeSelectedButtons1()
                    }

                    override fun onInitializationFailure(
                        provider: Provider?,
                        result: YouTubeInitializationResult?
                    ) {
                        // Initialisation failures are only logged; the loaders stay visible.
                        Log.e("eeee", "__$result")
                    }
                }
            playerFragment.initialize(
                mContVModel.youTubeAPIKey,
                initializationListener
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the current content at the front of the course's recently viewed list and saves it as
     * JSON under "recently_viewed_course_wise". The title falls back to the content name when
     * empty, and the content id is unwrapped with !!, so it needs the detail to be present.
     */
    fun saveContentForRecentViewedListCourseScreen() {
        var contentDisplayName = mContVModel.getContentDetailLiveData.value?.contentTitle
        if (TextUtils.isEmpty(contentDisplayName))
            contentDisplayName = mContVModel.getContentDetailLiveData.value?.contentName

        Log.e(tag, "__savecontent" + mRecentlyViewContentCourseWises.size)
        val recentContent = RecentContent(mContVModel.getContentDetailLiveData.value?.contentKey, contentDisplayName, mContVModel.getContentDetailLiveData.value?.contentType, baseCourseID ,mContVModel.getContentDetailLiveData.value?.contentId!!.toLong())
        mRecentlyViewContentCourseWises.add(0, recentContent)
        //delete duplicate item if there is any
        val hashSet = LinkedHashSet(mRecentlyViewContentCourseWises)
        mRecentlyViewContentCourseWises.clear()
        Log.e(tag, "__savecontent" + hashSet)
        mRecentlyViewContentCourseWises.addAll(hashSet)
        val gson = Gson().toJson(mRecentlyViewContentCourseWises)
        insertIntoDB("recently_viewed_course_wise", gson)
    }


    /**
     * Fills the counts, title and author from the detail, wires the rating form and, for video
     * content, builds the timeline. Called once per activity from forwardLambda4, so the listeners
     * are not stacked.
     */
    fun setupUI() {
        // The view count is shown only when it parses to a number above 0; an empty or zero count
        // hides it.
        if (mContVModel.getContentDetailLiveData.value != null && !TextUtils.isEmpty(
                mContVModel.getContentDetailLiveData.value!!.viewCount
            )
            && mContVModel.getContentDetailLiveData.value!!.viewCount!!.toInt() > 0
        ) {
            binding.layoutContent.tvViewCount.text = CommonUtil.toSpannedHtml(String.format("%s", mContVModel.getContentDetailLiveData.value!!.viewCount))
        } else {
            binding.layoutContent.tvViewCount.visibility = View.GONE
        }

        // The like count is shown only when it is numeric and not "0"; otherwise the view is
        // hidden.
        if (mContVModel.getContentDetailLiveData.value != null && !TextUtils.isEmpty(
                mContVModel.getContentDetailLiveData.value!!.likeCount
            )
            && !"0".equals(mContVModel.getContentDetailLiveData.value!!.likeCount, ignoreCase = true) && CommonUtil.isNumericString(
                mContVModel.getContentDetailLiveData.value!!.likeCount
            )
        ) {
            binding.layoutContent.tvLikeCount.text = String.format("%s", mContVModel.getContentDetailLiveData.value!!.likeCount)
        } else {
            binding.layoutContent.tvLikeCount.visibility = View.GONE
        }

        mContVModel.defaultPreferences.edit().putInt(
            "special_offer_iteration_content",
            mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0) + 1
        ).apply()

        CommonUtil.showSpecialOfferDialog(this@ContentDisplayActivity, 1)

        binding.tvTitle.text = mContVModel.contentTitle
        binding.layoutContent.tvViewCount.text = mContVModel.getContentDetailLiveData.value?.viewCount
        binding.layoutContent.tvUserName.text = mContVModel.getContentDetailLiveData.value?.userName
        if (!TextUtils.isEmpty(mContVModel.getContentDetailLiveData.value?.userImage)) {
            // Author image URLs are moved to https and their spaces become '+', so "http:" and a
            // name with a space load as "https:" with '+'.
            val image = mContVModel.getContentDetailLiveData.value?.userImage!!
                .replace("http:", "https:")
                .replace(" ", "+")

            Picasso.get().load(image).noFade().transform(CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(
                binding.layoutContent.ivUserImage,
                null
            )
        }
        binding.layoutContent.layoutRating.btnSubmit.setOnClickListener { view ->
            onSubmitRatingClick(this, view)
        }

        (binding.layoutContent.layoutRating.etFeedback as EditText).addTextChangedListener(object : TextWatcher {
            // The submit button turns blue while the feedback has any text, including spaces only,
            // and grey when it is empty.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    binding.layoutContent.layoutRating.btnSubmit.background = ContextCompat.getDrawable(this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_blue_4)
                } else {
                    binding.layoutContent.layoutRating.btnSubmit.background = ContextCompat.getDrawable(this@ContentDisplayActivity, R.drawable.btn_common_rounded_corner_grey_4)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        (binding.layoutContent.layoutRating.rgRating as RadioGroup).setOnCheckedChangeListener { group, checkedId -> onRatingCheckedChanged(this, group, checkedId)}

        // The comparison here is exact, so only lowercase "c" and "v" get a timeline, while other
        // checks in this class ignore case.
        if (("c" == (mContVModel.contentType))
            || ("v" == (mContVModel.contentType))
        ) {
            setVideoTimeline()
        }
    }
    /**
     * Builds the up-next adapter from the current list; a click opens a test for "q", a flashcard
     * for "f", a document viewer for "t" and "p", or another ContentDisplayActivity for anything
     * else. Paid tests and flashcards open the payment screen instead.
     */
    fun setupUpNext() {
        binding.layoutContent.rvUpNext.layoutManager = LinearLayoutManager(this)
        binding.layoutContent.viewUpNextMore.setOnClickListener { view -> onUpNextMoreClick(this, view) }

        val adapter =
            UpNextAdapter(this, object : ItemClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    lifecycleScope.launch {
                    }

                    // The list is read again at click time with !!, so it must still be posted
                    // when the user taps.
                    val pageList = mContVModel.upNextListResponse.value!![position]

                    val bundle = Bundle()
                    bundle.putString("courseId", pageList.courseId)

                    if (pageList.type == "q") {
                        if (pageList.isPaid) {
                            bundle.putString("source", "Paid Test")
                            bundle.putString(
                                "loader",
                                "Locked Test \nPart of ValmeRix Infinity Package"
                            )
                            bundle.putString("id", "did=${pageList.conId}")
                            // The bundle id is unwrapped with !!, so a paid test needs the detail
                            // and its bundle id.
                            bundle.putInt(
                                "bundleId",
                                mContVModel.getContentDetailLiveData.value?.bundleId!!
                            )
                            val intent = Intent(
                                this@ContentDisplayActivity,
                                PaymentBaseActivity::class.java
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            // The numeric id is sent only when the test has no guid: guid "" with
                            // conId 9 sends quizId "9"; with a guid, quizId is "" and the guid
                            // identifies the test.
                            val id = if (TextUtils.isEmpty(pageList.guid))
                                pageList.conId.toString()
                            else ""
                            startActivity(
                                Intent(this@ContentDisplayActivity, TestInstructionsActivity::class.java)
                                    .putExtra("quizId", id)
                                    .putExtra("subCourseId", pageList.subCourseId)
                                    .putExtra("courseId", pageList.courseId)
                                    .putExtra("quizGuid", pageList.guid)
                                    .putExtra("position", 0)
                                    .putExtra("sourceType", 1)
                                    .putExtra("sourceId", mContVModel.conId.toString())
                            )
                        }
                    } else if (pageList.type == "f") {
                        if (pageList.isPaid) {
                            bundle.putString("source", "Paid Flashcard")
                            bundle.putString(
                                "loader",
                                "Locked Flashcard\nPart of ValmeRix Infinity Package"
                            )
                            val intent = Intent(
                                this@ContentDisplayActivity,
                                PaymentBaseActivity::class.java
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            startActivity(
                                Intent(this@ContentDisplayActivity, com.valmerix.ui.FlashCardActivityNew::class.java)
                                    .putExtra("content_ID", pageList.conId.toString())
                                    .putExtra("courseId", mContVModel.getContentDetailLiveData.value?.courseId.toString())
                            )
                        }
                    } else {
                        val intent: Intent
                        if ("t".equals(pageList.type) || "p".equals(pageList.type)) {
                            intent = Intent(
                                this@ContentDisplayActivity,
                                DocViewerActivity::class.java
                            )
                        } else {
                            intent =
                                Intent(this@ContentDisplayActivity, ContentDisplayActivity::class.java)
                        }
                        bundle.putString("cntTitle", pageList.title)
                        bundle.putLong("conId", pageList.conId!!)
                        bundle.putString("contentType", pageList.type)
                        // The icon link is preferred, with the thumbnail link as fallback, for the
                        // next screen's image.
                        if (!TextUtils.isEmpty(pageList.iconLink)) {
                            bundle.putString("content_icon_link", pageList.iconLink)
                        } else {
                            bundle.putString("content_icon_link", pageList.thumbnailLink)
                        }
                        intent.putExtras(bundle)
                        // Opening goes through the shared-element helper, so it needs the clicked
                        // view; a null view opens nothing.
                        view?.let { openContentDisplayPage(intent, it) }
                    }
                }
            }, mContVModel.upNextListResponse.value)

        binding.layoutContent.rvUpNext.adapter = adapter
        // Only an explicitly empty list hides the up-next section
        if (null != mContVModel.upNextListResponse.value && mContVModel.upNextListResponse.value!!.size == 0) {
            binding.layoutContent.rvUpNext.visibility = View.GONE
            binding.layoutContent.viewUpNextMore.visibility = View.GONE
            binding.layoutContent.tvUpNextTitle.visibility = View.GONE
        } else {
            binding.layoutContent.rvUpNext.visibility = View.VISIBLE
            binding.layoutContent.viewUpNextMore.visibility = View.VISIBLE
            binding.layoutContent.tvUpNextTitle.visibility = View.VISIBLE
        }
    }

    /**
     * With a coupon code cached, shares the invite link with "&referrer=<code>" appended, so code
     * X1 adds "&referrer=X1". Without one it requests the user's code and leaves the rest to
     * CouponCodeCallback.
     */
    fun sharePlayStoreLinkWithInviteCode(activity: Activity) {
        val pref = UserCacheManager(activity)
        val mSharedPref = PreferenceManager.getDefaultSharedPreferences(activity)

        if (!TextUtils.isEmpty(mSharedPref.getString("user_coupon_code", ""))) {

            val linkToPlayStore = activity.getString(R.string.invite_link)
            val shareUrl = "&referrer=" + mSharedPref.getString(
                "user_coupon_code",
                ""
            )

            val shareBody = linkToPlayStore + shareUrl
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareBody)
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Share using"))
        } else {
            val builder = CommonParams.Builder()
            builder.add(pref.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(builder)

            val call = RestClient.getApiInterface()
                .getUserSpecificCouponCode(commonParams.map)
            call.enqueue(
                CouponCodeCallback(
                    activity,
                    commonParams.toString()
                )
            )
        }
    }

    /**
     * Hides the rating form for content whose id is in the rated set written by
     * cacheRatingForContent, and shows it otherwise.
     */
    fun showRatingLayout() {
        val contentRatingList: Set<String> =
            mContVModel.defaultPreferences.getStringSet("content_rated_list", HashSet())!!
        if (contentRatingList.contains(mContVModel.conId.toString())) {
            (binding.layoutContent.layoutRating.llRating as LinearLayout).visibility = View.GONE
        } else {
            (binding.layoutContent.layoutRating.llRating as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Captures the window, adds a watermark, writes it to "screenshot.jpeg" in the external cache
     * directory and shares it with the link. Any Throwable while capturing or sharing falls back
     * to the plain-text share; when no path can be derived for the file, nothing is shared.
     */
    fun takeAndShareScreenshot(
        linkRequestType: Int,
        link: String
    ) {
        try {
            val v1: View = window.decorView.rootView
            // The drawing cache exists only while enabled, so the bitmap is copied with
            // createBitmap before the cache is turned off again.
            v1.isDrawingCacheEnabled = true
            val bm = Bitmap.createBitmap(v1.drawingCache)

            val localBitmap = CommonUtil.addWatermark(bm)

            v1.isDrawingCacheEnabled = false
            val imageFile = File(
                externalCacheDir, "screenshot.jpeg"
            )

            // Writes the screenshot to the cache file in the background
            val thread =
                Thread {
                    CommonUtil.bitmapToFile(
                        localBitmap,
                        imageFile
                    )
                }
            thread.start()
            val uri = Uri.fromFile(imageFile)
            val imagePath = StorageHelper.getPath(
                this@ContentDisplayActivity,
                uri
            )
            if (imagePath != null) {
                // FileProvider needs an authority that matches a provider declared for the app;
                // here it is the package name plus ".provider".
                val imageUri = FileProvider.getUriForFile(
                    this@ContentDisplayActivity, applicationContext.packageName + ".provider",
                    java.io.File(
                        imagePath.toString()
                    )
                )
                Log.v(
                    "photouri",
                    imageUri.toString()
                )
                shareWithScreenshot(
                    linkRequestType,
                    link,
                    imageUri
                )

            }
        } catch (e: Throwable) {
            e.printStackTrace()
            createShareIntent(linkRequestType, link)
        }
        val top =
            ((binding.layoutContent.llShare.parent.parent as View).top
                    + binding.layoutContent.llShare.top)
    }

    fun normalVideoSetup(){
    }

    /**
     * Called from JsBridge on a background thread, so all view work runs on the UI thread. It
     * applies the landscape full-screen layout and then immersive sticky flags that hide both
     * bars.
     */
    @SuppressLint("NewApi")
    fun enterFullScreenMode(){
        runOnUiThread {
            toggleWebViewVisibility(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    /**
     * Restores the normal player layout and portrait orientation, and keeps only the stable-layout
     * flag so both bars return.
     */
    fun exitFullScreenMode() {
        runOnUiThread {
            toggleWebViewVisibility(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Exposed to the player page as "Android"; the page polls SeekTime and CurrentTime and calls
     * the full-screen methods. All of them run on a WebView thread, not the UI thread.
     */
    inner class JsBridge(mContext: Context) {
        @JavascriptInterface
        fun SeekTime() : Int {
            // The first poll of the resume position consumes it: with scrollPosition 120 set as
            // seekTime, the poll returns 120 and sets scrollPosition to -1, so CurrentTime no
            // longer pulls playback back to 120.
            if (mContVModel.seekTime == mContVModel.scrollPosition) {
                mContVModel.scrollPosition = -1
            }
            return mContVModel.seekTime
        }

        @JavascriptInterface
        fun exitScreen() : Unit {
            mContVModel.isFullScreen = false
            mContVModel.isBackPressedFromWvYoutube = false
            Log.e("eeee web", "exit full called" )
            exitFullScreenMode()
        }

        @JavascriptInterface
        fun fullScreen() : String {
            mContVModel.isFullScreen = true
            Log.e("eeee web", "enterrr full called" )
            enterFullScreenMode()
            return "hello"
        }

        @JavascriptInterface
        fun isBackPressed() : Boolean {
            // Lets the page ask whether the back action came from the WebView player; exitScreen
            // clears this flag.
            return mContVModel.isBackPressedFromWvYoutube
        }

        /**
         * Receives the player's current time, stores it for onStop, and uses it to keep playback
         * inside the clip, show questions at their times and request an ad once past 90. The
         * return value is qFlag, telling the page whether a question is open.
         */
        @JavascriptInterface
        fun CurrentTime(time: Int) : Int {
            mContVModel.playerCurrentTime = time.toLong()

            // On a revisit only the saved position counts; on a first visit, a time before the
            // clip start seeks to the start: with start 30, a time of 10 sets seekTime 30.
            if (isUpdate) {
                if (mContVModel.getContentDetailLiveData.value?.start != 0) {
                    if (time < mContVModel.scrollPosition) {
                        mContVModel.seekTime = mContVModel.scrollPosition
                        mContVModel.seekTime = mContVModel.scrollPosition
                    }
                }
            } else {
                if (mContVModel.getContentDetailLiveData.value?.start != 0) {
                    if (time < mContVModel.getContentDetailLiveData.value?.start!!) {
                        mContVModel.seekTime = mContVModel.getContentDetailLiveData.value?.start!!
                    }
                }
            }
            // Reaching the clip end seeks back to the start; with start 30 and end 90, a time of
            // 90 sets seekTime 30. An end of 0 means no end limit.
            if (mContVModel.getContentDetailLiveData.value?.end != 0) {
                if (time >= mContVModel.getContentDetailLiveData.value?.end!!) {
                    mContVModel.seekTime = mContVModel.getContentDetailLiveData.value?.start!!
                }
            }

            val isLoadingDialogShowing = com.valmerix.customViews.LoadingDialog.isShowing()
            // Reaching the requested time marks the seek as done, and -1 means no seek pending.
            if (time == mContVModel.seekTime) {
                mContVModel.seekTime = -1
            }

            if (time > 90 && !isAdShown) {
                showAds()
            }

            Log.e("webbbb", "bfr"+ mContVModel.qFlag + "____" + isLoadingDialogShowing+ "___")
            // With no question open (qFlag 0) and no loading dialog, a question whose time equals
            // the current time is shown; showQuestion sets qFlag 1 so the same time does not show
            // it twice.
            if ((mContVModel.qFlag == 0) && !isLoadingDialogShowing) {
                for (i in mContVModel.getContentDetailLiveData.value?.getQuestions()?.indices!!) {
                    if (time.toLong() == mContVModel.getContentDetailLiveData.value?.getQuestions()?.get(i)?.getTime()) {
                        val q = mContVModel.getContentDetailLiveData.value?.getQuestions()?.get(i)
                        showQuestion(q)
                    }
                }
            }
            else {
                // qFlag 2 marks a dismissed question; the call after the one that sees 2 has
                // isDismissedSent set and puts qFlag back to 0, so the page receives 2 once before
                // questions are allowed again.
                if ((!isLoadingDialogShowing) && (mContVModel.isDismissedSent)) {
                    mContVModel.qFlag = 0
                }
            }
            if (mContVModel.qFlag == 2) {
                mContVModel.isDismissedSent = true
            } else {
                mContVModel.isDismissedSent = false
            }
            return mContVModel.qFlag
        }
    }

    /**
     * Requests the content detail with fixed flags for permission checking, no table of contents
     * and the new YouTube player; the response arrives through getContentDetailLiveData.
     */
    fun getContentDetails() {
        lifecycleScope.launch {
            val params = CommonParams.Builder()
            params.add("YOUR_API_KEY", "apiKey")
            params.add(mContVModel.conId, "conId")
            params.add(mContVModel.guid, "guidWithType")
            params.add(mContVModel.userCacheManager?.getToken(), "token")
            params.add(false, "forceOpen")
            params.add("", "lastUpdateTime")
            params.add(
                "",
                "click_src"
            )
            params.add("", "sourceType")
            params.add("", "sourceId")
            params.add(1, "checkpermission")
            params.add(0, "showTableOfContent")
            params.add(true, "showNewYTPlayer")
            params.add("", "sourceUrl")
            val cParams = CommonParams(params)
            Log.e("eeeeee", "__${cParams.map}")
            mContVModel.getContentDetail(cParams.map)
        }
    }

    /**
     * Requests the up-next list for the given course and this content; the result arrives through
     * upNextListResponse, which onCreate observes.
     */
    fun getUpNext(courseId: String?) {
        lifecycleScope.launch {
            Log.e("ssss", "__tt_${mContVModel.getContentDetailLiveData.value?.getCourseId()}__${mContVModel.getContentDetailLiveData.value?.getContentTitle()}")
            val params = CommonParams.Builder()
            params.add(mContVModel.userCacheManager?.getToken(), "token")
            params.add("YOUR_API_KEY", "apiKey")
            params.add(courseId, "CourseId")
            params.add(mContVModel.getContentDetailLiveData.value?.getContentId(), "ContentId")

            val cParams = CommonParams(params)
            Log.e("ssss", "__tt_${cParams.map}")
            mContVModel.getUpNextResponse(cParams.map)
        }
    }

    /**
     * Prepares the native VideoView. doInBackground only passes a parsed URI on to
     * onProgressUpdate on the UI thread, which ignores it and uses the detail's video URL instead.
     */
    inner class VideoPlayerTask : AsyncTask<String, Uri, Any?>() {
        /**
         * Created when the task is constructed, which happens on the UI thread in playVideoInWeb.
         */
        val mediaController = MediaController(this@ContentDisplayActivity)

        override fun onPreExecute() {
            Log.e(tag, "started video")
            binding.videoLayout.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String): Any? {
            try {
                Log.e(tag, "started doInBackground")
                publishProgress(Uri.parse(params[0]))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
        override fun onProgressUpdate(vararg uri: Uri) {
            try {
                Log.e(tag, "started onProgressUpdate"  +mContVModel.getContentDetailLiveData.value?.getVideoUrl())
                binding.mVideoView.setVideoURI(Uri.parse(mContVModel.getContentDetailLiveData.value?.getVideoUrl()))
                mediaController.setAnchorView(binding.mVideoView)
                binding.mVideoView.setMediaController(mediaController)
                binding.mVideoView.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(tag, "started bck" + e.printStackTrace())
            }
            binding.mVideoView.setOnPreparedListener {
            }
            // Returning true marks every playback error as handled, so the player does not show
            // its own error dialog or report completion.
            binding.mVideoView.setOnErrorListener { mp, what, extra ->
                true
            }
        }
    }


    /**
     * Loads the banner ad on the UI thread, since it is called from CurrentTime on a WebView
     * thread, and hides it 30,000 ms (30 s) later.
     */
    fun showAds(){
        runOnUiThread {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            isAdShown = true

            // Handler() binds to the current thread's looper, which inside runOnUiThread is the
            // main looper, so the delayed hide runs on the UI thread.
            Handler().postDelayed({
                binding.adView.visibility = View.GONE
            }, 30000)
        }
    }

    /**
     * Shows a question in its own WebView: qFlag becomes 1 at once so CurrentTime shows nothing
     * else, the question HTML is wrapped with a page that uses a bundled font, full screen is
     * left, and the video is paused half a second later. Any exception is ignored.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun showQuestion(questionItem: QuestionItem?) {
        runOnUiThread {
            try {
                mContVModel.qFlag = 1
                binding.wvQuestion.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                val webSettings = binding.wvQuestion.settings
                webSettings.javaScriptEnabled = true

                binding.wvQuestion.settings.domStorageEnabled = true
                binding.wvQuestion.settings.loadWithOverviewMode = true
                binding.wvQuestion.getSettings().setLoadsImagesAutomatically(true)
                binding.wvQuestion.settings.useWideViewPort = true
                binding.wvQuestion.webChromeClient = WebChromeClient()
                binding.wvQuestion.webViewClient = WebViewClient()
                var question = questionItem?.getQuestion().toString()
                var css = "<!DOCTYPE html><head><style type='text/css'>@font-face {font-family: MyFont;src: url(\"file:///android_asset/signikaRegular.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;} </style></head>"
                question = css + "<body><div class='scroll'>" + question + "</div>"
                question += "</body></html>"
                Log.e("webbbb", "image width$question")
                val mimeType = "text/html"
                val encoding = "utf-8"
                // Loaded with an empty base URL, so the question HTML is not tied to any site
                // origin.
                binding.wvQuestion.loadDataWithBaseURL("", question, mimeType, encoding, "")
                exitFullScreenMode()
                // Pause the video player shortly after the question is shown
                binding.wvVideo.postDelayed(
                    { binding.wvVideo.evaluateJavascript("Pauseme()", null) }, 500
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /** The banner under the player names the first item of the up-next list. */
    private fun videoThumbnail(item: ContentPageList) {
        binding.cvInfinityBanner2.visibility = View.VISIBLE
        binding.text1.text = item.title
    }

    /**
     * Scrolls the nested scroll view to the bottom; if the view is not found, nothing happens.
     */
    private fun scrollDown(v: View) {
        findViewById<NestedScrollView>(R.id.ns)?.fullScroll(View.FOCUS_DOWN)
    }

    /** The plans and billing options open the plans screen, as the "view plans" button does. */
    private fun premiumPlansClick(v: View) = forwardLambda5(v)

    /**
     * Billing opens the same plans screen as the "view plans" button.
     */
    private fun OpenBillingPage(v: View) = forwardLambda5(v)

    /**
     * The down-vote button opens the report sheet, the same as the report entry.
     */
    private fun downVote(v: View) = showReportDialog()

    /**
     * Only shows or hides the rating form by the rated set; no vote is sent. This listener is
     * later replaced on the same view by the refer-and-earn one.
     */
    private fun upVote(v: View) = showRatingLayout()

    private fun shareVideoToOthers(v: View) = showShareDialog()

    /** The category links open the course of this content. */
    private fun nevigateCategoryWise(v: View) = setupUpNext(v)

    private fun startReferEarnActivity() = showReferralDemoDialog()

    /** Invites a friend to download the app. */
    private fun nevigateToDownload() = sharePlayStoreLinkWithInviteCode(this)

    private fun nevigateToReport() = showReportDialog()

    /**
     * The up-next "more" link opens the course screen of the current content.
     */
    private fun onUpNextMoreClick(activity: ContentDisplayActivity, view: View) = activity.setupUpNext(view)

    /** Sends the chosen rating with the feedback typed under it. */
    private fun onSubmitRatingClick(activity: ContentDisplayActivity, view: View) {
        val feedback = binding.layoutContent.layoutRating.etFeedback
        // The feedback is trimmed before sending, so text made only of spaces is sent as an empty
        // string.
        activity.apiCallForRating(feedback, feedback.text.toString().trim(), false)
    }

    private fun onRatingCheckedChanged(activity: ContentDisplayActivity, group: RadioGroup, checkedId: Int) =
        activity.setupUI2(group, checkedId)

    /**
     * true applies the landscape full-screen layout and false restores the portrait layout;
     * WebView visibility itself is not changed.
     */
    private fun toggleWebViewVisibility(fullScreen: Boolean) =
        if (fullScreen) enterFullScreenModeAction() else exitFullScreenModeAction()

    /** Keeps a named list (JSON) in the local store, replacing the one stored before. */
    private fun insertIntoDB(listName: String, listData: String) {
        // Tries an update through the URI that ends in the list name first; when no row was
        // updated, the list is inserted as a new row, so the first save inserts and every later
        // one updates.
        val values = ContentValues()
        values.put("list_name", listName)
        values.put("list_data", listData)
        val uri = Uri.withAppendedPath(ListContract.ListEntry.CONTENT_URI, listName)
        if (contentResolver.update(uri, values, null, null) == 0) {
            contentResolver.insert(ListContract.ListEntry.CONTENT_URI, values)
        }
    }
}
