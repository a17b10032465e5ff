package com.valmerix.activity

import android.app.AlertDialog
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.RecentContent
import com.valmerix.util.CommonUtil
import com.valmerix.util.LoginPromptHelper
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayer.Provider
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {

    lateinit var binding: ActivityContentDisplayBinding
    lateinit var playerFragment: YouTubePlayerFragment
    lateinit var alertDialog: AlertDialog

    private var playerStarted: Boolean = false
    var isReadUpdateBrodcastSent: Boolean = false
    var isUpdate: Boolean = false
    var tag: String = "ContentDisplayActivity"
    var mRecentlyViewContentCourseWises: ArrayList<RecentContent> = ArrayList()
    var baseCourseID: String=""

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
            if (readingTimeInSecond > 3600L * 24L) {
                readingTimeInSecond = 3600L * 24L
            }
            val currentDateTime = Date(System.currentTimeMillis())
            val dateFormat = AppConstants.dateFormat
            val currentDateandTime = dateFormat.format(currentDateTime)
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
                if (endTimeDate[Calendar.DAY_OF_MONTH] == startTimeDate[Calendar.DAY_OF_MONTH] && endTimeDate[Calendar.MONTH] == startTimeDate[Calendar.MONTH] && endTimeDate[Calendar.YEAR] == startTimeDate[Calendar.YEAR]) {

                    prefStreakEditor.putString("streak_date", streak_date)
                    streak_duration_time += readingTimeInSecond

                    prefStreakEditor.putLong("streak_duration", streak_duration_time)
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
                    prefStreakEditor.commit()

                    CommonUtil.updateLearningStreak(
                        this,
                        streak_date,
                        streak_duration_time
                    )
                    if (streak_duration_time < 600L) {
                        val minutesLeft = ((600 - streak_duration_time) / 60).toInt()
                        CommonUtil.scheduleStreakReminder(this, minutesLeft)
                    } else {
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
                    CommonUtil.saveStreak(this, streak_sqlDate)
                    prefStreakEditor.putString("streak_date", currentDateandTime)
                    prefStreakEditor.putLong("streak_duration", readingTimeInSecond)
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
                CommonUtil.saveStreak(this, currentDateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        examId =CommonUtil.examId
        CommonUtil.cancelInitialCourseNotifications(this)
    }

    fun openContentDisplayPage(intent: Intent?, v: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair<View, String>(v, "detail_video")
        )
        val bundle = options.toBundle()
        ContextCompat.startActivity(this, intent!!, bundle)
    }

    fun playVideoInWeb() {
        playerStarted = true
        Log.e(
            tag,
            "__webstarted_url__1" + mContVModel.youtubeURL + "____" + mContVModel.getContentDetailLiveData.value?.contentType
        )
        var videoURL = mContVModel.youtubeURL
        if (!videoURL.startsWith("https")) {
            videoURL = "https://learning.example/YTPlayer_New.html?ytid=" + mContVModel.youtubeURL
        }
        binding.webView.settings.javaScriptEnabled = true
        if ("c".equals(mContVModel.getContentDetailLiveData.value?.contentType, ignoreCase = true)) {
            if (mContVModel.getContentDetailLiveData.value?.isNormalVimeo() == true) {
                modifyConstraintSetForNormalVimeo()
                binding.youtubeView.visibility = View.GONE
                binding.webView.loadUrl(mContVModel.getContentDetailLiveData.value?.videoUrl.toString())
            } else {
                binding.youtubeView.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
                binding.youtubeView.setZOrderOnTop(true)
                val videoPlayerTask = VideoPlayerTask()
                videoPlayerTask.execute("")
            }
        } else {
            binding.webView.visibility = View.VISIBLE
            binding.youtubeView.visibility = View.GONE
            binding.webView.loadUrl(videoURL)
        }

        binding.webView.settings.supportZoom = false
        binding.webView.settings.useWideViewPort = true

        binding.webView.isScrollContainer = false

        binding.webView.isFocusable = false
        binding.webView.isFocusableInTouchMode = false

        class MyWebViewClient: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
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
                view?.zoomOut()
                Log.e(tag, "url=" + url)
            }
        }
        binding.webView.webViewClient = MyWebViewClient()
        val chromeClient = VideoChromeClient()
        binding.webView.webChromeClient = chromeClient

        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.builtInZoomControls = false
        binding.webView.isScrollbarFadingEnabled = true
        binding.webView.addJavascriptInterface(JsBridge(this), "Android")
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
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
                    override fun onInitializationSuccess(
                        provider: Provider?,
                        mPlayer: YouTubePlayer?,
                        wasRestored: Boolean
                    ) {
                        mContVModel.ytPlayer = mPlayer
                        mContVModel.ytPlayer?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                        mContVModel.ytPlayer?.loadVideo(mContVModel.youtubeURL, 0)
                        mContVModel.ytPlayer?.play()
                        binding.progressBar.visibility = View.GONE
                        binding.loadingView.visibility = View.GONE
                        hideYouTubeSelectedButtons1()
                    }

                    override fun onInitializationFailure(
                        provider: Provider?,
                        result: YouTubeInitializationResult?
                    ) {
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

}
