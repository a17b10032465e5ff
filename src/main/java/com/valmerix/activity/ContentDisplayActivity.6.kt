package com.valmerix.activity

import com.valmerix.humanities.R
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import com.valmerix.databinding.ActivityContentDisplayBinding
import com.valmerix.databinding.OtherOptionBinding
import com.valmerix.util.ActivityHolder
import com.valmerix.util.CommonUtil
import com.valmerix.util.MyVideoView
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity() {


  private lateinit var baseCourseID: String

  fun modifyConstraintSetForNormalVimeo() {
    Log.e("eeee", "#######     vimeo video setup")
    val motionLayout: MotionLayout = findViewById(R.id.motionLayout)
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

  fun modifyConstraintSetForPortraitShortVideo() {
    val motionLayout: MotionLayout = findViewById(R.id.motionLayout)
    val endConstraintSet = motionLayout.getConstraintSet(R.id.end11)
    val startConstraintSet = motionLayout.getConstraintSet(R.id.start11)
    endConstraintSet.constrainHeight(
      R.id.imageView8,
      0
    )
    endConstraintSet.getConstraint(R.id.imageView8).layout.heightPercent = 0.35f
    motionLayout.updateState(R.id.end11, endConstraintSet)

    if (mContVModel.isShortVideo() == 1) {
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
      binding.wvVideo.loadUrl("")
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val rootView = layoutInflater.inflate(R.layout.cl2, null, false)
    // Every required view must be present; the id of the first missing one is reported
    var missingId = 0
    // Each lookup sets missingId first, so a null result from this block names the view whose
    // lookup failed.
    binding = run bindViews@{
      missingId = R.id.cvInfinityBanner2
      val cvInfinityBanner2 = ViewBindings.findChildViewById<View>(rootView, missingId) as CardView? ?: return@bindViews null
      missingId = R.id.imageView8
      // Several views are looked up only to confirm they exist in the layout; the result is
      // discarded.
      ViewBindings.findChildViewById<View>(rootView, missingId) as FrameLayout? ?: return@bindViews null
      missingId = R.id.ivThumbnail
      val ivThumbnail = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? ?: return@bindViews null
      missingId = R.id.mVideoView
      val mVideoView = ViewBindings.findChildViewById<View>(rootView, missingId) as MyVideoView? ?: return@bindViews null
      missingId = R.id.mainrl
      ViewBindings.findChildViewById<View>(rootView, missingId) as RelativeLayout? ?: return@bindViews null
      // The inflated root is the MotionLayout, so it needs no lookup and is passed to the binding
      // both as root and as motionLayout; a different root type throws ClassCastException here.
      val motionLayout = rootView as MotionLayout
      missingId = R.id.ns
      ViewBindings.findChildViewById<View>(rootView, missingId) as NestedScrollView? ?: return@bindViews null
      missingId = R.id.otherOption
      val otherOptionView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bindViews null
      // The included layout is wrapped in its own binding, reached as binding.otherOption.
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
    ActivityHolder.activity = this
    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    mContVModel.setFirebaseAnalytics(firebaseAnalytics)
    // Shared-element transitions pair views by transition name, so this string must match the name
    // on the other side of the transition.
    ViewCompat.setTransitionName(binding.root.findViewById<View>(R.id.imageView8), "detail_video")
    val videoDetails = intent.extras
    // A missing key yields an empty URL, but absent extras throw here.
    val video: String = videoDetails?.getString("videoUrl", "")!!
    mContVModel.setYoutubeURL(video)
    if (!TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
      val requestCreator = Picasso.get()
        .load("https://img.youtube.com/vi/" + mContVModel.getYoutubeURL() + "/0.jpg")
      requestCreator.noFade()
      requestCreator.into(binding.ivThumbnail, null)
    }
    Log.e("eeee", "oncreate ___url__1" + mContVModel.getYoutubeURL())

    // A missing conId becomes 0; only absent extras make the !! below throw.
    val id = intent.extras?.getLong("conId", 0)
    mContVModel.setConId(id!!)
    val cntTitle = intent.extras?.getString("cntTitle", "")
    mContVModel.setContentTitle(cntTitle!!)

    val guid = intent.extras?.getString("guidWithType", "")
    mContVModel.setGuid(guid!!)
    mContVModel.setUserCacheManager(UserCacheManager(this))
    val pref = PreferenceManager.getDefaultSharedPreferences(this)
    mContVModel.setDefaultPreferences(pref)

    val contentType = intent.extras?.getString("contentType", "")
    mContVModel.setContentType(contentType!!)

    binding.otherOption.ratingLayout.tvRatingQuestion.text = "How much would you rate this Video?"

    baseCourseID = intent.extras!!.getString("baseCourseId", "")

    // The video is started here only when addTransitionListener returns false and the URL is
    // non-empty.
    if (!addTransitionListener()) {
      if (!TextUtils.isEmpty(mContVModel.getYoutubeURL())) {
        playVideoInWeb()
      }
    }

    mContVModel.loadSavedContent(mContVModel.getConId().toString(), this)

    val model = DiscussTabViewModel(application)
    model.fetchData("recently_viewed_course_wise")
    model.dataResponse.observe(this) {
      if (it.isSuccess && it.data != null) {
        // This observer and contentExtraDetails both write tvMaxScore; whichever delivers last
        // sets the shown value.
        binding.otherOption.tvMaxScore.text = it.data.max().toString()
      }
    }

    mContVModel.savedContent.observe(this) {
    }


    mContVModel.contentExtraDetails.observe(this){
      if (it.isSuccess && it.data != null) {
        // Without a leaderboard the score shows "0".
        binding.otherOption.tvMaxScore.text = if (it.data.leaderBoard != null) it.data.leaderBoard.maxScore else "0"
        if (it.data.relatedTags != null && it.data.relatedTags.isNotEmpty())
          // Only the first related tag is shown; a null keyName shows an empty string.
          binding.otherOption.tvTag.text = it.data.relatedTags[0]?.keyName?:""
      }
    }

    mContVModel.upNextListResponse.observe(this) {
      if (it.isSuccess) {
        if (it.data != null && it.data.isNotEmpty()) {
          // Only the first content of the first group is used for the thumbnail.
          it.data[0]?.contentlist?.let { item -> videoThumbnail(item[0]!!) }
        } else {
          // The banner is hidden both for an empty list and for a failed response.
          binding.cvInfinityBanner2.visibility = View.GONE
        }
      } else {
        binding.cvInfinityBanner2.visibility = View.GONE
      }
    }

    mContVModel.getContentDetailLiveData.observe(this) {
      if(it.isSuccess && it.data != null){
        var contentType = it.data.contentdetails?.getOrNull(0)?.contentName?:""
        var vType = ""
        if(it.data.contentdetails!=null && it.data.contentdetails.isNotEmpty())
          // The video type from the first detail takes priority; its contentName is used only when
          // that type is empty.
          vType = getContentTypeVideo(it.data.contentdetails[0])

        if(vType.isEmpty())
          vType = contentType

        mContVModel.setContentType(vType)
        // Runs again after the content type is updated from the server details.
        addTransitionListener()
      }
    }


    binding.otherOption.ivScrollDown.setOnClickListener { v: View -> scrollDown(v) }

    binding.otherOption.llPremiumPlans.setOnClickListener { v: View -> premiumPlansClick(v) }
    // Defaults give "₹99/month" when neither preference is stored.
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
    binding.otherOption.tvReferEarn.text = String.format("Refer &  Earn %s", keyName)
    // A view keeps one click listener, so this replaces the upVote listener set above and the
    // click opens refer-and-earn.
    binding.otherOption.llReferEarn.setOnClickListener(View.OnClickListener { startReferEarnActivity() })
    binding.otherOption.llDownload.setOnClickListener(View.OnClickListener { nevigateToDownload() })
    binding.otherOption.llReport.setOnClickListener(View.OnClickListener { nevigateToReport() })

    // The counter grows by one on every onCreate; the first visit stores 1.
    var lastVisitedSpecialOfferTime =
      mContVModel.defaultPreferences.getInt("special_offer_iteration_content", 0)
    mContVModel.getDefaultPreferences().edit().putInt(
      "special_offer_iteration_content",
      ++lastVisitedSpecialOfferTime
    ).apply()
    // apply() updates the in-memory preferences at once, so the new count is already readable in
    // this call.
    CommonUtil.showSpecialOffer(this, 1)
  }


  override fun onPause() {
    super.onPause()
    // pauseTimers affects every WebView in the process, not only this one.
    binding.wvVideo.pauseTimers()
    val view: WebView = binding.wvVideo
    try {
      // A failure in the reflective onPause call is only printed, so the lifecycle continues.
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
    // Mirrors onPause: timers resume process-wide, then onResume is invoked reflectively with
    // errors only printed.
    binding.wvVideo.resumeTimers()
    val view: WebView = binding.wvVideo
    try {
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
    // Reset on every onStart, so reading time counts from the latest return to the foreground.
    mContVModel.setStartReadingTime(System.currentTimeMillis())
  }

}
