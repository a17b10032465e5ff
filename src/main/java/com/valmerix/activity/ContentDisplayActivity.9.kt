package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.MediaController
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.valmerix.adapter.VideoTimelineAdapter
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.datamodels.QuestionItem
import com.valmerix.datamodels.RecentContent
import com.valmerix.retrofit2.CommonParams
import com.google.android.gms.ads.AdRequest
import com.google.android.youtube.player.YouTubePlayerFragment
import kotlinx.coroutines.launch

@Keep
@SuppressLint("SetJavaScriptEnabled")
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {
    val tag = "CosStudyPlayer"
    lateinit var playerFragment: YouTubePlayerFragment
    lateinit var binding: ActivityContentDisplayBinding
    var videoTimelineRecyclerAdapter: VideoTimelineAdapter? = null
    var isUpdate: Boolean = false
    var mRecentlyViewContentCourseWises: ArrayList<RecentContent>? = null
        private set
    var baseCourseID: String? = null
        private set
    lateinit var alertDialog: AlertDialog
    var isAdShown = false
    var timeCallCount = 0
    var playerStarted = false
    var isReadUpdateBrodcastSent = false

    fun normalVideoSetup(){
    }

    @SuppressLint("NewApi")
    fun enterFullScreenMode(){
        // Re-enters immersive sticky mode. Bars swiped in hide again on their own.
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

    fun exitFullScreenMode() {
        runOnUiThread {
            toggleWebViewVisibility(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Keeping only LAYOUT_STABLE clears the hide flags, so the system bars come back.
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

    inner class JsBridge(mContext: Context) {
        @JavascriptInterface
        fun SeekTime() : Int {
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
            return mContVModel.isBackPressedFromWvYoutube
        }

        /**
         * Called by the page on each playback tick. It may set seekTime for the page to apply, and
         * the returned qFlag tells the page whether a question is active.
         */
        @JavascriptInterface
        fun CurrentTime(time: Int) : Int {
            mContVModel.playerCurrentTime = time.toLong()

            // A resume (isUpdate) pulls playback forward to scrollPosition. Otherwise playback is
            // pulled forward to the clip's start. A start of 0 means no lower bound.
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
            // Loops the clip. With start 30 and end 120, a tick at 120 or later sets seekTime to
            // 30. An end of 0 means no upper bound.
            if (mContVModel.getContentDetailLiveData.value?.end != 0) {
                if (time >= mContVModel.getContentDetailLiveData.value?.end!!) {
                    mContVModel.seekTime = mContVModel.getContentDetailLiveData.value?.start!!
                }
            }

            val isLoadingDialogShowing = com.valmerix.util.DialogUtil.loadingDialog?.isShowing == true
            // Once the page reports the target time, the seek is complete and seekTime returns to
            // -1.
            if (time == mContVModel.seekTime) {
                mContVModel.seekTime = -1
            }

            // isAdShown is set inside the posted block, so it blocks later ticks only once that
            // block has run.
            if (time > 90 && !isAdShown) {
                showAds()
            }

            Log.e("webbbb", "bfr"+ mContVModel.qFlag + "____" + isLoadingDialogShowing+ "___")
            if ((mContVModel.qFlag == 0) && !isLoadingDialogShowing) {
                // Matching is exact, so a question fires only if a tick reports exactly its time.
                for (i in mContVModel.getContentDetailLiveData.value?.getQuestions()?.indices!!) {
                    if (time.toLong() == mContVModel.getContentDetailLiveData.value?.getQuestions()?.get(i)?.getTime()) {
                        val q = mContVModel.getContentDetailLiveData.value?.getQuestions()?.get(i)
                        showQuestion(q)
                    }
                }
            }
            else {
                // Resets qFlag to 0 on the tick after the one that saw qFlag 2. That earlier tick
                // set isDismissedSent, so resetting and returning 0 happens one tick late.
                if ((!isLoadingDialogShowing) && (mContVModel.isDismissedSent)) {
                    mContVModel.qFlag = 0
                }
            }
            // Read by the next tick's else branch above, so this must stay after the question
            // check.
            if (mContVModel.qFlag == 2) {
                mContVModel.isDismissedSent = true
            } else {
                mContVModel.isDismissedSent = false
            }
            return mContVModel.qFlag
        }
    }

    fun getContentDetails() {
        lifecycleScope.launch {
            // Each add call takes the value first and the parameter name second.
            val params = CommonParams.Builder()
            params.add("YOUR_API_KEY", "apiKey")
            params.add(mContVModel.conId, "conId")
            params.add(mContVModel.guid, "guidWithType")
            params.add(mContVModel.userCacheManager?.token, "token")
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

    fun getUpNext(courseId: String?) {
        lifecycleScope.launch {
            Log.e("ssss", "__tt_${mContVModel.getContentDetailLiveData.value?.getCourseId()}__${mContVModel.getContentDetailLiveData.value?.getContentTitle()}")
            val params = CommonParams.Builder()
            params.add(mContVModel.userCacheManager?.token, "token")
            params.add("YOUR_API_KEY", "apiKey")
            params.add(courseId, "CourseId")
            params.add(mContVModel.getContentDetailLiveData.value?.getContentId(), "ContentId")

            val cParams = CommonParams(params)
            Log.e("ssss", "__tt_${cParams.map}")
            mContVModel.getUpNextResponse(cParams.map)
        }
    }

    /**
     * doInBackground only publishes. The VideoView is configured in onProgressUpdate, which runs
     * on the main thread.
     */
    inner class VideoPlayerTask : AsyncTask<String, Uri, Any?>() {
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
                binding.videoView.setVideoURI(Uri.parse(mContVModel.getContentDetailLiveData.value?.getVideoUrl()))
                mediaController.setAnchorView(binding.videoView)
                binding.videoView.setMediaController(mediaController)
                binding.videoView.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(tag, "started bck" + e.printStackTrace())
            }
            binding.videoView.setOnPreparedListener {
            }
            // Returning true marks the error as handled, so VideoView shows no default error
            // dialog.
            binding.videoView.setOnErrorListener { mp, what, extra ->
                true
            }
        }
    }


    fun showAds(){
        runOnUiThread {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            isAdShown = true

            // Hides the ad view 30000 ms (30 s) after the ad request is made.
            Handler().postDelayed({
                binding.adView.visibility = View.GONE
            }, 30000)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showQuestion(questionItem: QuestionItem?) {
        runOnUiThread {
            try {
                // Set first so that later ticks skip the question loop while this question is
                // shown.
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
                // The question HTML is wrapped in a page whose font comes from the bundled asset
                // file.
                var question = questionItem?.getQuestion().toString()
                var css = "<!DOCTYPE html><head><style type='text/css'>@font-face {font-family: MyFont;src: url(\"file:///android_asset/signikaRegular.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;} </style></head>"
                question = css + "<body><div class='scroll'>" + question + "</div>"
                question += "</body></html>"
                Log.e("webbbb", "image width$question")
                val mimeType = "text/html"
                val encoding = "utf-8"
                binding.wvQuestion.loadDataWithBaseURL("", question, mimeType, encoding, "")
                // Leaves full screen so the question view is not hidden under the immersive
                // player.
                exitFullScreenMode()
                // Pause the video player shortly after the question is shown
                binding.wvYoutube.postDelayed(
                    { binding.wvYoutube.evaluateJavascript("Pauseme()", null) }, 500
                )
            } catch (ignored: Exception) {
            }
        }
    }
}
