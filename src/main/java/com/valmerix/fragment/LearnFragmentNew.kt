package com.valmerix.fragment

import com.valmerix.humanities.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.activity.BannerCloseClickListener
import com.valmerix.activity.BannerVisibleClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.ContentAdapter2
import com.valmerix.adapter.ContentRecommendationAdapter
import com.valmerix.adapter.CourseAdapter2
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.CourseSelectAdapter
import com.valmerix.adapter.ExtraCoursesAdapter
import com.valmerix.adapter.FeaturedCoursesAdapter
import com.valmerix.adapter.InterestAdapter
import com.valmerix.adapter.SubCoursesAdapter
import com.valmerix.callback.LearnCallback
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.ChecklistData
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewPagerLooping.BannerPagerAdapter
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.LearnViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.Calendar

class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(),
    HomeActivity.HomeActivityCallback, View.OnClickListener,
    PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    val viewModel2 by viewModels<LearnViewModel>()
    var isBannerVisible = false
    var mContext: Context? = null

    /**
     * Fixed at "0" and never reassigned.
     */
    val courseId = "0"
    var subCourses: List<Course> = ArrayList()
    var isFeatureLoaded = false
    var couponDiscount = 0
    var contentLevel = 0
    var onlyFreeContent: Int = 0
    var userData: UserData? = null
    val recommendedContent = ArrayList<Content>()

    var improveTextIndex = 0

    var handler: Handler? = null
    var improveTextRunnable: ImproveTextRunnable? = null
    val improveTexts = ArrayList<String>()
    var lastAdTimestamp: Long = 0
    var sessionStartTime: Long = 0
    var preferences: SharedPreferences? = null

    var hasPurchasedCourse: Boolean = false
    var isInfinity = false
    var infinityTimer: InfinityCountDownTimer? = null
    var bannerTimer: BannerCountDownTimer? = null
    var countDownTimer: CountDownTimer? = null
    var isInfinityShown = false

    var subCoursesAdapter: SubCoursesAdapter? = null
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null
    var messageIndex = 0
    var selectedPosition = 0
    var courseSelectAdapter: CourseSelectAdapter? = null
    var mainRepository: MainRepository? = null
    var userCacheManager: UserCacheManager? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var learnCallback: LearnCallback? = null
    var categoryId: String? = null
    var categoryName: String? = null
    var bannerPagerAdapter: BannerPagerAdapter? = null
    var preferences1: SharedPreferences? = null
    var settingsPrefs: SharedPreferences? = null
    var offlineDataPreferences: SharedPreferences? = null
    var gridLayoutManager: GridLayoutManager? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var contentList: ArrayList<Content>? = null
    var contentAdapter2: ContentAdapter2? = null
    var userId: String? = null
    var userName: String? = null
    var examId: String? = null
    var examName: String? = null
    var featuredCoursesAdapter: FeaturedCoursesAdapter? = null
    var extraCoursesAdapter: ExtraCoursesAdapter? = null
    var courseListAdapter2: CourseListAdapter2? = null
    var courseAdapter2: CourseAdapter2? = null
    var categoryAdapter: CategoryAdapter? = null
    var interestAdapter: InterestAdapter? = null
    var contentRecommendationAdapter: ContentRecommendationAdapter? = null
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null
    var enrolledCourses: ArrayList<Course>? = null
    var allCourses: ArrayList<Course>? = null
    var feedList: ArrayList<FeedItem>? = null
    var calendar: Calendar? = null
    var scrollPosition = 0
    var totalCount = 0
    var currentTab = 0

    var isInitialized = false
    var isDataLoaded = false
    var isCoursesLoaded = false
    var isContentLoaded = false
    var isTestsLoaded = false
    var isBannerLoaded = false
    var isChecklistLoaded = false
    var isCategoriesLoaded = false
    var isEnrolledLoaded = false
    var isFeedLoaded = false
    var isReferralShown = false
    var isPaymentChecked = false
    var isScrolling = false
    var isRefreshing = false
    var isDialogShown = false
    var isTimerRunning = false
    var isFromNotification = false
    var isLastPage = false

    val bannerList = ArrayList<BannerData>()
    val checklistItems = ArrayList<ChecklistData.ChecklistItem>()
    var contentCountMap = HashMap<String, Int>()
    val listItems = ArrayList<Any>()
    val continueContent = ArrayList<Content>()
    val testList = ArrayList<Test>()
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    /**
     * Pages are counted from 1.
     */
    var pageNumber = 1
    var isFirstLoad = true
    var deviceId = ""
    val bannerSlides = ArrayList<AnalysisData.CourseItem>()
    val featuredCourses = ArrayList<AnalysisData.CourseItem>()
    var selectedCourseId = ""
    var selectedCourseName = ""
    var selectedCategory = ""
    val extraCourses = ArrayList<Course>()

    val purchaseReceiverFromCRMLink = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The request is built from the cached user id and token. userCacheManager must be set
            // before this receiver can fire.
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(userCacheManager!!.getUserId(), "userid")
            builder.add(userCacheManager!!.token, "token")
            val params = CommonParams(builder)
            val map: HashMap<String, String> = params.map
            viewModel2.getUserInfo(map)

            // Observes with viewLifecycleOwner, so this broadcast must only arrive while the
            // fragment's view exists.
            viewModel2.userDataResponse.observe(viewLifecycleOwner, UserInfoObserver(this@LearnFragmentNew, 0))
        }
    }

    /**
     * Sets hasPurchasedCourse so later calls to updateBannerVisibility take the purchased branch.
     * It also hides every upsell view right away instead of waiting for a refresh.
     */
    val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isFeatureLoaded = true
            hasPurchasedCourse = true
            binding.let {
                it.subscriptionCard.cardContainer.visibility = View.GONE
                it.offerBanner.container.visibility = View.GONE
                it.infinity.llInfinityContainer.visibility = View.GONE
                it.infinityOld.llInfinityContainer.visibility = View.GONE
                it.premiumBanner.container.visibility = View.GONE
                it.priorityBanner.cvBanner.visibility = View.GONE
                it.subscriptionCard.bottomLayout.visibility = View.GONE
            }
            // Stops the infinity countdown, so it no longer ticks against views that have just
            // been hidden.
            infinityTimer?.cancel()

            // Clears the stored infinity end date, banner hit marker and banner data, and marks
            // the Learn banner as not visible. This stops saved banner state from bringing the
            // upsell back. preferences must be set before this broadcast arrives, or the !!
            // throws.
            preferences!!.edit().remove("infinity_end_date").apply()
            preferences!!.edit().remove("banner_list_api_hit").apply()
            binding.pwBanner.container.visibility = View.GONE
            binding.timerBanner.root.visibility = View.GONE
            preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            preferences!!.edit().remove("banner_data").apply()
            binding.infinityStrip.root.visibility = View.GONE
        }
    }

    val profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@LearnFragmentNew.binding
            // deviceId is filled from the user's first name each time the profile changes.
            deviceId = CommonUtil.getUserFirstName(activity)
        }
    }

    val activationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val name = intent.getStringExtra("option")
            // Records the activated option from the "option" extra. A broadcast without that
            // extra, or one that arrives before activationPrefsMap is created, throws here.
            activationPrefsMap!![name!!] = true
        }
    }

    val enrolledCourseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadEnrolledCourses()
        }
    }

    val firstTimeCatNameReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateGreeting()
        }
    }

    companion object {

        const val DEFAULT_POSITION = 0

        /**
         * Touches binding, so it may only be called while the fragment's view exists.
         */
        @JvmStatic
        fun startBannerTimer(millis: Long, fragment: LearnFragmentNew) {
            // Cancel any previously running timer
            fragment.bannerTimer?.cancel()
            // The new timer holds the fragment, so it can update the timer banner as it counts
            // down.
            fragment.bannerTimer = BannerCountDownTimer(millis, fragment)
            fragment.bannerTimer!!.start()
            // The timer text is made visible only after the timer has started.
            fragment.binding.timerBanner.tvTimer.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses which upsell banner shows on the Learn tab. Users who have not purchased get the
     * strip, the offer banner and one infinity variant. Purchasers get these hidden. The referral
     * card is rebound in both cases.
     */
    fun updateBannerVisibility(bannerText: String?, fromtXt: String?) {
        if (!hasPurchasedCourse) {
            binding.infinityStrip.root.visibility = View.VISIBLE
            binding.toolbar.bannerLayout.visibility = View.GONE
            binding.offerBanner.container.visibility = View.VISIBLE
            // Each infinity or PW container is shown only while the priority banner is gone, so
            // the two never appear together.
            if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                binding.infinity.llInfinityContainer.visibility = View.VISIBLE
            } else {
                binding.infinity.llInfinityContainer.visibility = View.GONE
            }

            // With null or empty banner text, the new layout shows the fixed study strings, and
            // the stored message index is neither read nor changed.
            if (!TextUtils.isEmpty(bannerText)) {
                // The stored message index decides which banner variant is shown
                messageIndex = preferences!!.getInt("message_index", 0)
                // Only a stored index of exactly 3 shows the PW banner, and only this branch
                // advances and saves the index. For example, a stored 3 shows the PW banner and
                // saves 4, so the next call with text uses the new infinity layout. If the index
                // is never 3, it stays where it is.
                if (messageIndex == 3) {
                    firebaseAnalytics!!.logEvent("LearnScr_PW_bnr_view", null)
                    if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                        binding.pwBanner.container.visibility = View.VISIBLE
                    } else {
                        binding.pwBanner.container.visibility = View.GONE
                    }
                    binding.infinity.llInfinityContainer.visibility = View.GONE
                    binding.infinityOld.llInfinityContainer.visibility = View.GONE
                    messageIndex++
                    preferences!!.edit().putInt("message_index", messageIndex).apply()
                    showPaymentDetails()
                } else {
                    binding.pwBanner.container.visibility = View.GONE
                    // An index of 2 or 5 picks the old infinity layout. Any other value, such as
                    // 0, 1, 4 or 6, falls through to the new layout below.
                    if (messageIndex == 2 || messageIndex == 5) {
                        if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                            binding.infinityOld.llInfinityContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinityOld.llInfinityContainer.visibility = View.GONE
                        }
                        binding.infinity.llInfinityContainer.visibility = View.GONE
                        CommonUtil.bindInfinityBanner(
                            requireActivity(),
                            binding.infinityOld.cvInfinityBanner,
                            binding.infinityOld.llInfinityBannerMain,
                            binding.infinityOld.tvAdText,
                            binding.infinityOld.tvAdSubText,
                            binding.infinityOld.tvAdSubText2,
                            binding.infinityOld.ivLogo,
                            binding.infinityOld.tvStart,
                            binding.infinity.tvPrice,
                            bannerText
                        )
                        val bundle = Bundle()
                        bundle.putString("Ad_Text_old", binding.infinityOld.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_old_Ad_Visible", bundle)
                    } else {
                        binding.infinityOld.llInfinityContainer.visibility = View.GONE
                        if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                            binding.infinity.llInfinityContainer.visibility = View.VISIBLE
                        } else {
                            binding.infinity.llInfinityContainer.visibility = View.GONE
                        }
                        CommonUtil.bindInfinityBanner(
                            requireActivity(),
                            binding.infinity.cvInfinityBanner,
                            binding.infinity.llInfinityBannerMain,
                            binding.infinity.tvAdText,
                            binding.infinity.tvAdSubText,
                            binding.infinity.tvAdSubText2,
                            binding.infinity.ivLogo,
                            binding.infinity.tvStart,
                            binding.infinity.tvPrice,
                            bannerText
                        )
                        val bundle = Bundle()
                        bundle.putString("Ad_Text", binding.infinity.tvAdText.text.toString())
                        firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle)
                    }
                }
            } else {
                if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                    binding.infinity.llInfinityContainer.visibility = View.VISIBLE
                } else {
                    binding.infinity.llInfinityContainer.visibility = View.GONE
                }
                binding.infinityOld.llInfinityContainer.visibility = View.GONE

                // These are the fallback strings used when no banner text was supplied.
                binding.infinity.tvAdText.setText(R.string.all_that_you_need_to_study)
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes)
            }
            // Listeners are set again on every call, so clicks carry the fromtXt and bannerText of
            // the latest call.
            binding.infinity.cvInfinityBanner.setOnClickListener(BannerClickListener(this, fromtXt, bannerText))
            binding.infinityOld.cvInfinityBanner.setOnClickListener(OldBannerClickListener(this, fromtXt, bannerText))
            binding.offerBanner.container.setOnClickListener(
                BannerVisibleClickListener(
                    3,
                    this, fromtXt, bannerText
                )
            )
            binding.infinityStrip.tvClose.setOnClickListener(
                BannerCloseClickListener(
                    3,
                    fromtXt, bannerText,
                    this
                )
            )

        } else {
            // This is the purchased branch. It hides the strip, the new infinity layout and the
            // offer banner whatever their earlier state.
            binding.infinityStrip.root.visibility = View.GONE
            binding.infinity.llInfinityContainer.visibility = View.GONE
            binding.offerBanner.container.visibility = View.GONE
        }

        // isFeatureLoaded is passed in, and purchaseReceiver sets it to true, so the referral card
        // reflects a purchase made during this session.
        binding.referral.let {
            CommonUtil.bindReferralCard(
                requireActivity(),
                it.tvAlertTitle,
                it.tvStatement,
                it.tvRefer,
                it.ivRefer,
                isFeatureLoaded,
            )
        }

        // This must stay after the branches above, because they set the infinity containers'
        // visibility. A visible priority banner always wins, and both infinity layouts end up
        // hidden whatever was chosen earlier.
        if (binding.priorityBanner.cvBanner.visibility == View.VISIBLE) {
            binding.infinity.llInfinityContainer.visibility = View.GONE
            binding.infinityOld.llInfinityContainer.visibility = View.GONE
        }
    }
}
