package com.valmerix.fragment

import com.valmerix.humanities.R
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.valmerix.activity.AnalyticCountObserver
import com.valmerix.activity.BannerCloseClickListener
import com.valmerix.activity.BannerVisibleClickListener
import com.valmerix.activity.BannersListObserver
import com.valmerix.activity.BaseFragActivityObserver
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.CourseActivity
import com.valmerix.activity.CourseListClickListener
import com.valmerix.activity.CourseListObserver
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.EmoneyClickListener
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.InterestClickListener
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.LearnClickListener
import com.valmerix.activity.LearnScrollListener
import com.valmerix.activity.LearnTabClickListener
import com.valmerix.activity.NavigateClickListener
import com.valmerix.activity.PartnerCourseListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.ProfileObserver
import com.valmerix.activity.RatingDelayTask
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.activity.StartedBlockObserver
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.ContentAdapter2
import com.valmerix.adapter.ContentRecommendationAdapter
import com.valmerix.adapter.CourseAdapter2
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.CourseSelectAdapter
import com.valmerix.adapter.ExtraCoursesAdapter
import com.valmerix.adapter.FeaturedCoursesAdapter
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.IncludedInPackageAdapter
import com.valmerix.adapter.InterestAdapter
import com.valmerix.adapter.RecommendedContentAdapter
import com.valmerix.adapter.SubCoursesAdapter
import com.valmerix.asynctask.StartedBlockFetcher
import com.valmerix.base.BaseViewModel
import com.valmerix.callback.FragmentCallback
import com.valmerix.callback.LearnCallback
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogButtonsBinding
import com.valmerix.databinding.DialogHowToImproveBinding
import com.valmerix.databinding.DialogLearnEarnBinding
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.di.RepositoryViewModelFactory
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.BundleComparator
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.datamodels.GetStartedBlock.ChecklistItem
import com.valmerix.datamodels.RecommendationsResponse
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.sqlite.streak.StreakTable
import com.valmerix.util.ApiParamsFactory
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.valmerix.util.ViewPagerCustomDuration
import com.valmerix.viewPagerLooping.BannerPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.valmerix.viewmodels.LearnViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Response
import com.valmerix.util.OfflineNotificationObject
import com.valmerix.datamodels.UserContentData
import com.valmerix.datamodels.StreakDateData
import com.valmerix.datamodels.StreakData
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.CatCoursesData
import com.valmerix.callback.ItemClickListener
import com.valmerix.ui.fragments.BaseFragActivity
import androidx.viewpager.widget.ViewPager

/**
 * Serves as HomeActivity's back-press listener (an exit sheet while the get-started offer
 * applies), the shared click handler for most views on the tab, PayU's payment-details callback
 * and the listener of the 1-to-10 rating radio group.
 */
class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(),
    HomeActivity.BackPressListener, View.OnClickListener,
    PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * viewModel2 and viewModel further down are both viewModels() delegates of LearnViewModel on
     * this fragment, so both resolve to the same instance from the fragment's ViewModelStore,
     * built by defaultViewModelProviderFactory; a request sent through one is observed on the
     * other's LiveData.
     */
    val viewModel2 by viewModels<LearnViewModel>()
    /** The tab's scrolling content, which HomeActivity scrolls to the top on a second tap of the tab. */
    @JvmField
    var mScroll: NestedScrollView? = null
    // its setter would share setBannerVisible(Boolean)'s JVM name
    @set:JvmName("setIsBannerVisible")
    var isBannerVisible = false
    /**
     * Backed by attachedContext, which onAttach sets; before attach it is null, and onCreate and
     * onDestroy then skip the receiver registration and removal.
     */
    val mContext: Context?
        get() = attachedContext

    /**
     * Sent unchanged as the courseId of the weak-topic request in loadWeakTopicTest.
     */
    val courseId = "0"
    var subCourses: List<Course> = ArrayList()
    var isFeatureLoaded = false
    var couponDiscount = 0
    /**
     * contentLevel and pendingCount are read from the user_level preferences ("content" and
     * "test"); -1 means nothing was saved, and isOfferEligible returns false while either is -1.
     */
    var contentLevel = -1
    var onlyFreeContent: Int = 0
    var userData: UserData? = null
    val recommendedContent = ArrayList<Content>()

    /**
     * Position in the rotating feedback prompts; initializeBinding keeps the saved value in 0..2,
     * and ImproveTextRunnable advances it modulo the size of improveTexts.
     */
    var improveTextIndex = 0

    var handler: Handler? = null
    var improveTextRunnable: ImproveTextRunnable? = null
    val improveTexts = ArrayList<String>()
    var lastAdTimestamp: Long = 0
    var sessionStartTime: Long = 0
    var preferences: SharedPreferences? = null

    /**
     * True once the user has bought any course; updateBannerVisibility then hides the strip, offer
     * and infinity banners, and purchaseReceiver sets it when a purchase broadcast arrives.
     */
    var hasPurchasedCourse: Boolean = false
    /**
     * Subscription state: first taken from the cached user, then replaced by the isSubscribed
     * argument whenever arguments exist, and refreshed by UserInfoObserver after a purchase
     * broadcast.
     */
    var isInfinity = false
    /**
     * Countdown timers for the offer, the timer banner and the renew reminder; onPause cancels all
     * of them, so the offer countdown is rebuilt from the saved seconds on each resume.
     */
    var infinityTimer: InfinityCountDownTimer? = null
    var bannerTimer: BannerCountDownTimer? = null
    var countDownTimer: CountDownTimer? = null
    var isInfinityShown = false

    var subCoursesAdapter: SubCoursesAdapter? = null
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null
    /**
     * Last value read from the message_index preference; in updateBannerVisibility it selects the
     * PW banner (3), the older infinity layout (2 or 5) or the newer one (any other value).
     */
    var messageIndex = 0
    var selectedPosition = 0
    var courseSelectAdapter: CourseSelectAdapter? = null
    lateinit var mainRepository: MainRepository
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
    var contentList = ArrayList<Content>()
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
    /**
     * Get-started step keys mapped to done flags, created empty in initializeBinding. Its size is
     * the number of step types seen, which isOfferEligible and ExitDialogRunnable use;
     * countActivatedPrefs reads the preferences for its keys rather than the map values.
     */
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
    val checklistItems = ArrayList<GetStartedBlock.ChecklistItem>()
    var contentCountMap = HashMap<String, Int>()
    val listItems = ArrayList<Any>()
    val continueContent = ArrayList<Content>()
    val testList = ArrayList<Test>()
    /**
     * Enrolled courses by id and the display order of those ids; both instances are handed to
     * CourseListAdapter2, so refreshCourses clears and refills them in place rather than replacing
     * them.
     */
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    var pageNumber = 1
    var isFirstLoad = true
    var deviceId: String? = null
    /**
     * Incorrect questions and weak topics from the last analysis; the adapters built in
     * initializeBinding hold these same list instances, which showPracticeFeedback refills.
     */
    val bannerSlides = ArrayList<AnalysisData.CourseItem>()
    val featuredCourses = ArrayList<AnalysisData.CourseItem>()
    var selectedCourseId = ""
    var selectedCourseName = ""
    var selectedCategory = ""
    val extraCourses = ArrayList<Course>()

    /**
     * Registered on the activity in onResume and removed in onPause, so it only runs while the tab
     * is resumed. On a purchased_broadcast it asks the server for the user again; UserInfoObserver
     * stores the answer and chooses the banners anew.
     */
    val purchaseReceiverFromCRMLink = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(userCacheManager!!.getUserId(), "userid")
            builder.add(userCacheManager!!.token, "token")
            val params = CommonParams(builder)
            val map: HashMap<String, String> = params.map
            viewModel2.getUserInfo(map)

            viewModel2.userDataResponse.observe(viewLifecycleOwner, UserInfoObserver(this@LearnFragmentNew, 0))
        }
    }

    /**
     * On content_purchased the user counts as a buyer: every offer, plan and timer banner is
     * hidden, the offer countdown stops, and the saved banner state is dropped so later starts do
     * not bring the banners back.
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
            infinityTimer?.cancel()

            // Without banner_list_api_hit, the next loadBannerAds that gets past its bundle check
            // sees a last fetch time of 0 and requests the banner list again.
            preferences!!.edit().remove("infinity_end_date").apply()
            preferences!!.edit().remove("banner_list_api_hit").apply()
            binding.pwBanner.container.visibility = View.GONE
            binding.timerBanner.root.visibility = View.GONE
            // Saved as hidden so any later reader of BANNER_VISIBLE_ON_LEARN treats the learn
            // banner as gone.
            preferences!!.edit().putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            preferences!!.edit().remove("banner_data").apply()
            binding.infinityStrip.root.visibility = View.GONE
        }
    }

    /**
     * On profile_updated only deviceId is refreshed from the user's first name; texts that were
     * already built from the old value are not rebuilt here.
     */
    val profileUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@LearnFragmentNew.binding
            deviceId = CommonUtil.getUserFirstName(activity)
        }
    }

    /**
     * A user_activated broadcast marks the step named by its "option" extra as done in
     * activationPrefsMap; the extra must be present, since it is read with !!.
     */
    val activationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val name = intent.getStringExtra("option")
            activationPrefsMap!![name!!] = true
        }
    }

    /**
     * Any enrolled_course broadcast reloads the enrolled courses from the server.
     */
    val enrolledCourseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadEnrolledCourses()
        }
    }

    /**
     * Re-renders the greeting and title, which picks up a category name saved after the tab was
     * set up.
     */
    val firstTimeCatNameReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateGreeting()
        }
    }

    var courseGridAdapter: SubCoursesAdapter? = null
    var inviteToken: String? = null
    var paymentNote: String? = null
    var catId: String? = null
    var bannerAdapter: ExtraCoursesAdapter? = null
    var getStartedAdapter: GetStartedAdapter? = null
    var isActivationComplete = false
    var isLoaded = false
    var courseList: ArrayList<Course>? = null
    var pendingCount = -1
    var courseListAdapter: CourseListAdapter2? = null
    val getStartedBlockList = ArrayList<GetStartedBlock.ChecklistItem>()
    val displayItems = ArrayList<Any>()
    var contentAdapter: CourseSelectAdapter? = null
    var appEventsLogger: com.facebook.appevents.AppEventsLogger? = null
    /**
     * True while the course list is in list mode; the grid toggle in onClick flips it and saves
     * the matching mode.
     */
    var isFirstVisit = false
    var userLevelPrefs: SharedPreferences? = null
    var appLaunchCount: Long = 0
    var featuredAdapter: ContentRecommendationAdapter? = null
    var examAdapter: InterestAdapter? = null
    var isCourseLoaded = false
    /**
     * onClick uses this flag as the open state of the package-content section of the infinity
     * card: true while that section is expanded.
     */
    var isAutoScrolling = false
    var bannerItems: ArrayList<FeedItem>? = null
    var featureAdapter: CourseAdapter2? = null
    var adapterClickListener: CategoryAdapter? = null
    /**
     * Saved course-list mode read in initializeBinding: 2 shows the three-column grid, any other
     * value the vertical list; the grid toggle writes 2 or 1 back to the same preference.
     */
    var bannerIndex = 0
    /**
     * A second copy of the purchased courses; for subscribers it feeds the partner-course adapter
     * built in initializeBinding.
     */
    val enrolledCourses2 = ArrayList<Course>()
    var attachedContext: Context? = null
    var callback: FragmentCallback? = null
    var courseName: String? = null
    var recommendationAdapter: ContentRecommendationAdapter? = null
    var isViewCreated = false
    /**
     * Score from the rating radio group, 1 to 10, or 0 when no id matched; kept so that a later
     * comment submit sends the same score with the text.
     */
    var feedbackRating = 0
    var currentPage = 0
    var totalPages = 0
    val recommendedTests = ArrayList<Test>()
    /**
     * dayAfterSevenDays and monthAfterSevenDays hold the day and month eight days after today, and
     * filterType the month of six days ago, all written by setupSevenDayChallenge.
     */
    var dayAfterSevenDays: String? = null
    var monthAfterSevenDays: String? = null
    var filterType: String? = null

    var previousCoursePosition: Int = 0
    var isRefreshed = false

    /**
     * onClick uses this flag as the open state of the included-courses section of the infinity
     * card: true while it is expanded.
     */
    var isEmptyState= false
    /**
     * When non-empty, the renew tap sends it as catId, with courseName parsed as bundleId.
     */
    var categoryName2: String? = null
    var mUserdata: UserData? = null
    val sharedPreferences: SharedPreferences?
        get() = preferences
    var catName: String? = null
    var secondaryTimer: SecondaryCountDownTimer? = null
    val learnItems: ArrayList<Any> = ArrayList()
    /**
     * Seconds left on the offer countdown, written on each tick; onPause saves it as
     * infinity_time_long and onResume multiplies it by 1000 to restart the timer.
     */
    var infinityTimeLeft = 0L
    var feedItems: ArrayList<FeedItem>? = null
    var isInfinityTimerHidden = false
    var isPaused = false
    /**
     * Content the get-started sheet filters by contentType: "t" or "p" for documents, "c" or "v"
     * for videos.
     */
    val allContents = ArrayList<Content?>()
    val tabNames = ArrayList<String>()
    val itemList = ArrayList<Any>()
    val viewModel: LearnViewModel by viewModels()

    companion object {

        const val DEFAULT_POSITION = 0

        /** The Learn tab, with HomeActivity's arguments (user id, isSubscribed, scrollTo). */
        @JvmStatic
        fun getInstance(bundle: Bundle): LearnFragmentNew {
            // The arguments are read in initializeBinding: isSubscribed overrides the cached
            // subscription flag and scrollTo turns on the rating prompt posted one second after
            // setup.
            val fragment = LearnFragmentNew()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun startBannerTimer(millis: Long, fragment: LearnFragmentNew) {
            // Cancel any previously running timer
            fragment.bannerTimer?.cancel()
            // BannerCountDownTimer writes hh:mm:ss text every second and hides the whole timer
            // banner when it ends; the text row is made visible as soon as the timer starts.
            fragment.bannerTimer = BannerCountDownTimer(millis, fragment)
            fragment.bannerTimer!!.start()
            fragment.binding.timerBanner.tvTimer.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses which offer banners show. Buyers see none of them. For others, the strip and offer
     * banner show, and one infinity variant is bound from bannerText. Callers pass catId as
     * fromtXt and categoryName as bannerText, the order openPlans expects when the listeners set
     * below are tapped.
     */
    fun updateBannerVisibility(bannerText: String?, fromtXt: String?) {
        if (!hasPurchasedCourse) {
            binding.infinityStrip.root.visibility = View.VISIBLE
            binding.toolbar.bannerLayout.visibility = View.GONE
            binding.offerBanner.container.visibility = View.VISIBLE
            if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                binding.infinity.llInfinityContainer.visibility = View.VISIBLE
            } else {
                binding.infinity.llInfinityContainer.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(bannerText)) {
                // The stored message index decides which banner variant is shown
                messageIndex = preferences!!.getInt("message_index", 0)
                // With message_index 3 the PW banner replaces both infinity layouts. The index is
                // saved as 4 before showPaymentDetails, which may call back into this method; that
                // re-entry reads 4 from the preferences and takes the variant branch, so it does
                // not recurse again.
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
                    // Index 2 or 5 binds the older infinity layout, any other index the newer one.
                    // This method only ever writes 4, so once past 3 the choice repeats on later
                    // calls until another writer changes message_index.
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
                        // Logged after binding, so the event carries the text CommonUtil actually
                        // placed in the banner.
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
                // With no banner text the newer layout is shown with its two fixed default strings
                // from resources.
                if (binding.priorityBanner.cvBanner.visibility == View.GONE) {
                    binding.infinity.llInfinityContainer.visibility = View.VISIBLE
                } else {
                    binding.infinity.llInfinityContainer.visibility = View.GONE
                }
                binding.infinityOld.llInfinityContainer.visibility = View.GONE

                binding.infinity.tvAdText.setText(R.string.all_that_you_need_to_study)
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes)
            }
            // Listeners are attached even while their containers are hidden, so they are ready
            // whenever a later call shows them; each keeps fromtXt and bannerText for the plans
            // screen it opens.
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
            binding.infinityStrip.root.visibility = View.GONE
            binding.infinity.llInfinityContainer.visibility = View.GONE
            binding.offerBanner.container.visibility = View.GONE
        }

        // The referral card is bound for buyers and non-buyers alike, passing isFeatureLoaded,
        // which purchaseReceiver sets to true.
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

        // The priority banner always wins: whenever it is visible, both infinity containers end
        // hidden, whatever the branches above chose.
        if (binding.priorityBanner.cvBanner.visibility == View.VISIBLE) {
            binding.infinity.llInfinityContainer.visibility = View.GONE
            binding.infinityOld.llInfinityContainer.visibility = View.GONE
        }
    }

    /**
     * Caps the enrolled course list at nine rows and orders it with saved ids first. Example: 12
     * courses give limit 9, "View 3 more", and the ninth course (index 8) loses its divider; 7
     * courses give limit 7 and show the more-courses card. refresh true only notifies the adapter;
     * false attaches it to rvCourses again.
     */
    fun refreshCourses(refresh: Boolean) {
        val size = courseList!!.size
        val limit = if (size <= 9) {
            val lim = courseList!!.size
            binding.layoutCourses.llViewMore.visibility = View.GONE
            binding.layoutCourses.cvMoreCourses.visibility = View.VISIBLE
            lim
        } else {
            val more = courseList!!.size - 9
            binding.layoutCourses.llViewMore.visibility = View.VISIBLE
            (binding.layoutCourses.tvViewMore as TextView).text = "View $more more"
            courseList!![8].setShowDivider(false)
            binding.layoutCourses.cvMoreCourses.visibility = View.GONE
            9
        }
        // courseMap and courseIds are the adapter's own collections, so they are cleared and
        // refilled in place.
        courseMap.clear()
        courseIds.clear()
        val mutableSet = LinkedHashSet<String>()
        val jsontring = preferences!!.getString(AppConstants.SAVED_COURSE_IDS, "")
        val gson = Gson()
        // With no saved ids the empty set is used and the server order stays as it is.
        val userPreference = if (!TextUtils.isEmpty(jsontring)) {
            val type = object : TypeToken<LinkedHashSet<String>>() {}.type
            gson.fromJson<LinkedHashSet<String>>(jsontring, type)
        } else mutableSet

        val list = ArrayList(userPreference)
        for (course in courseList!!) {
            courseMap[course.courseId] = course
        }
        val keyList = ArrayList(courseMap.keys)
        courseIds.addAll(keyList)

        // Saved course ids are moved to the front in their saved order
        list.forEach { userPreference ->
            if (keyList.contains(userPreference)) {
                // Each saved id found is moved to index 0, so later saved ids end up in front of
                // earlier ones: saved [A, B] with server order [C, A, B] becomes [A, C, B] and
                // then [B, A, C]. Saved ids no longer enrolled are skipped.
                courseIds.remove(userPreference)
                courseIds.add(0, userPreference)
            }
        }

        // itemLimit bounds the rows the adapter draws, using the limit chosen above.
        courseListAdapter!!.itemLimit = limit
        if (refresh)
            courseListAdapter!!.notifyDataSetChanged()
        else {
            (binding.layoutCourses.rvCourses as RecyclerView).adapter = courseListAdapter
        }
    }

    /**
     * Shows the user's own referral code on the referral card and saves it as user_coupon_code,
     * which later setups use instead of calling loadUserSpecificCoupon.
     */
    fun showCouponCode(couponCode: String){
        val referralInfoHTML = "or Share Code: " + CommonUtil.fromHtml("<b>$couponCode<b>")

        val tvReferralInfo = SpannableString(referralInfoHTML)
        // Bold runs from offset 13, where "or Share Code" ends, to the end of the text, so the
        // colon and the code are bold.
        tvReferralInfo.setSpan(StyleSpan(Typeface.BOLD), 13, referralInfoHTML.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.layoutReferral.tvReferralInfo.text = tvReferralInfo
        binding.layoutReferral.tvReferralInfo.movementMethod = LinkMovementMethod.getInstance()
        preferences!!.edit().putString("user_coupon_code", couponCode).apply()
    }

    /**
     * Builds the about text from enrolled_student_count. 250000 gives prefix 2 and "200,000+";
     * 45000 gives 45 thousands and "45,000+"; 800 gives 0 thousands, number is set to 0 and the
     * default message is shown. Counts of 100000 and more are rounded down to a whole hundred
     * thousand.
     */
    fun showEnrolledCount() {
        var number = preferences!!.getLong("enrolled_student_count", 0)
        val enrolledCount = when {
            number / 100000 != 0L -> {
                val prefix = number / 100000
                "$prefix" + "00,000+"
            }
            else -> {
                val thousands = number / 1000
                if (thousands == 0L) {
                    number = 0L
                }
                "$thousands,000+"
            }
        }
        val numberOfDigits = if (number > 0L) ("$number").length else 0
        val finalmessage = "ValmeRix stands for Education Revolution. Trusted by $enrolledCount students for $categoryName exam preparation."
        val defaultmessage = "ValmeRix stands for Education Revolution. Trusted by 1.4 Crore+ students for exam preparation."
        val previousFormatmessage = when {
            number == 0L -> defaultmessage
            else -> finalmessage
        }

        binding.layoutAbout.tvAbout.text = previousFormatmessage

        // An empty listener makes the about card take taps without doing anything.
        binding.layoutAbout.root.setOnClickListener { }
    }

    /**
     * Fills the payment card from the prices saved for payment_catid. It applies only to
     * non-subscribers whose current catId equals that saved id; in every other case the banners
     * are chosen again and the card is hidden.
     */
    fun showPaymentDetails() {
        preferences!!.getString("payment_catid", "")
        val currency = preferences!!.getString("total_emoney_currency", "")
        if (!isInfinity) {
            if (catId == preferences!!.getString("payment_catid", "")){
                couponDiscount = preferences!!.getInt(AppConstants.COUPON_DISCOUNT, 0)
                binding.layoutPayment.tvCategory.text = "for ${categoryName}"
                val actualPrice = currency + preferences!!.getString("payment_actual_amount", "")
                val discountedPrice = currency + preferences!!.getString("payment_final_amount", "")
                // The last two characters of each price text are dropped, so currency plus amount
                // must be at least two characters long. Example: currency "₹" and amount "499.0"
                // give "₹499".
                val discountPriceString = actualPrice.substring(0, actualPrice.length-2)
                val spannableDis = SpannableStringBuilder(discountPriceString)
                spannableDis.setSpan(StrikethroughSpan(), 0, discountPriceString.length, 0)
                binding.layoutPayment.tvActualPrice.text = spannableDis
                binding.layoutPayment.tvFinalPrice.text = discountedPrice.substring(0, discountedPrice.length-2)
                inviteToken = preferences!!.getString("payment_invite_token", "")
                paymentNote = preferences!!.getString(AppConstants.PAYMENT_DISCOUNT, "")
                // A zero coupon discount hides the coupon row. An empty invite token falls back to
                // VALMERIX200 with an Apply action. Any other token is shown as already applied.
                if (couponDiscount == 0 ) {
                    binding.layoutPayment.llCoupon.visibility = View.GONE
                } else if (inviteToken == ""){
                    binding.layoutPayment.llCoupon.visibility = View.VISIBLE
                    inviteToken = "VALMERIX200"
                    binding.layoutPayment.tvCouponCode.text = "'VALMERIX200'"
                    binding.layoutPayment.tvCouponMessage.text = ""+" Save upto " + currency + "200"
                    binding.layoutPayment.tvDiscount.visibility = View.GONE
                    binding.layoutPayment.tvApplyCoupon.visibility = View.VISIBLE
                } else {
                    binding.layoutPayment.tvDiscount.visibility = View.VISIBLE
                    binding.layoutPayment.tvApplyCoupon.visibility = View.GONE
                    binding.layoutPayment.llCoupon.visibility = View.VISIBLE
                    binding.layoutPayment.tvCouponCode.text = "'${inviteToken}'"
                    binding.layoutPayment.tvCouponMessage.text = " coupon applied"
                    // Shows the discount as "- " followed by the currency and the saved
                    // payment_discount text, e.g. "- ₹200".
                    binding.layoutPayment.tvDiscount.text =  java.lang.String.format(
                        "- %s%s",
                        currency,paymentNote
                    )
                }
            } else {
                // categoryName and catId must be set on this path, since both are read with !!.
                updateBannerVisibility(categoryName!!, catId!!)
                binding.layoutPayment.clPayment.visibility = View.GONE
            }
        } else {
            updateBannerVisibility(categoryName!!, catId!!)
            binding.layoutPayment.clPayment.visibility = View.GONE
        }
    }

    /**
     * Shows the renew reminder without a countdown; updateBundleExpiryStatus uses it for plans
     * ending within 60 days.
     */
    fun showRenewAdContent(){
        binding.layoutRenewAd.clRenewAd.visibility = View.VISIBLE
        binding.layoutRenewAd.llRenewContent.visibility = View.VISIBLE
        binding.layoutRenewAd.llTimer.visibility = View.GONE
    }

    /**
     * Shows the renew reminder and counts down diff milliseconds. RenewAdCountDownTimer swaps in
     * the timer row on each tick and hides the card when it ends; the timer is kept in
     * countDownTimer so onPause and onDestroy can cancel it.
     */
    fun startRenewAdTimer(diff:Long){
        binding.layoutRenewAd.clRenewAd.visibility = View.VISIBLE
        firebaseAnalytics!!.logEvent("LearnScr_renew_ad_view", null)
        countDownTimer = RenewAdCountDownTimer(
            diff,
            this
        ).start()
    }

    /**
     * Binds the dialog views by hand, checking each required id in turn. missingId always holds
     * the id checked last, so a missing view ends in a NullPointerException naming that resource.
     */
    fun showHowToImprovePopup(){
        val view = layoutInflater.inflate(R.layout.dialog_how_to_improve, null, false)
        var missingId = R.id.etUserInput
        val etUserInput = ViewBindings.findChildViewById<View>(view, missingId) as EditText?
        if (etUserInput != null) {
            missingId = R.id.llTitle
            val llTitle = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
            if (llTitle != null) {
                missingId = R.id.llbuttons
                val llbuttons = ViewBindings.findChildViewById<View>(view, missingId)
                if (llbuttons != null) {
                    val buttonsBinding = DialogButtonsBinding.bind(llbuttons)
                    missingId = R.id.tvContentTitle
                    val tvContentTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvContentTitle != null) {
                        val dialogBinding = DialogHowToImproveBinding(view as RelativeLayout, etUserInput, llTitle,
                            buttonsBinding, tvContentTitle)

                        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                            .setView(dialogBinding.root)
                            .setCancelable(true)

                        val alert: AlertDialog = builder.create()
                        // The dialog is shown only while the activity is neither finishing nor
                        // destroyed; any exception from showing it is swallowed.
                        try {
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                alert.show()
                                if(alert.window != null) {
                                    val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                                    // A transparent background inset by 20 pixels on every side
                                    // leaves a margin around the dialog's own layout.
                                    val inset = InsetDrawable(backgroundDrawable, 20)
                                    alert.window!!.setBackgroundDrawable(inset)
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        dialogBinding.llbuttons.btnSubmit.setOnClickListener {
                            alert.dismiss()
                        }
                        dialogBinding.llbuttons.btnCancel.setOnClickListener {
                            alert.dismiss()
                        }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows or hides the get-started card; ActivationObserver shows it and initializeBinding hides
     * it once activation is complete.
     */
    fun setBannerVisible(visible: Boolean) {
        if (visible) {
            binding.layoutGetStarted.clGetStarted.visibility = View.VISIBLE
        } else {
            binding.layoutGetStarted.clGetStarted.visibility = View.GONE
        }
    }

    /**
     * Bottom sheet about the referral reward. The code comes from user_coupon_code and the amount
     * from converted_earn_emoney; without an amount the three step texts keep their layout
     * defaults, while the invite message still includes the empty amount.
     */
    fun showLearnAndEarnPopup(){
        firebaseAnalytics!!.logEvent("Popup_LearnEarn_view", null)
        val binding1 = DialogLearnEarnBinding.inflate(layoutInflater)
        binding1.tvTitle.setText("Learn & Earn together")
        binding1.tvShareLink.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {
            val couponCode = preferences!!.getString("user_coupon_code", "")
            binding1.tvCouponCode.text = couponCode
        }
        val emoneyStr = preferences!!.getString("converted_earn_emoney", "")

        val navMenuTitle = "Share your invite code and\nearn $emoneyStr for every\nfriend you invite"
        binding1.tvInviteMessage.setText(navMenuTitle)

        if (!TextUtils.isEmpty(emoneyStr))
        {
            val line1 = "<b>Invite your friends</b><br>to study on ValmeRix App"
            val line1HTML = CommonUtil.fromHtml(line1)
            binding1.tvStep1.text= line1HTML

            val line2 = "<b>Friend signs up<br></b>using your<br>invite link/code"
            val line2HTML = CommonUtil.fromHtml(line2)
            binding1.tvStep2.text= line2HTML

            val line3 = "You both get<br><b>" + emoneyStr + " as ValmeRix<br>Money</b>"
            val line3HTML = CommonUtil.fromHtml(line3)
            binding1.tvStep3.text= line3HTML
        }

        val mBottomSheetDialog = BottomSheetDialog(requireActivity())
        mBottomSheetDialog.setContentView(binding1.clRoot)

        // All three actions only close the sheet.
        binding1.btnInvite.setOnClickListener { mBottomSheetDialog.dismiss() }
        binding1.ivClose.setOnClickListener { mBottomSheetDialog.dismiss() }
        binding1.tvShareLink.setOnClickListener { mBottomSheetDialog.dismiss() }
        try {
            // The sheet is shown and logged only while the activity is alive; exceptions are
            // printed and otherwise ignored.
            if (activity != null && !requireActivity().isFinishing
                && !requireActivity().isDestroyed
            ) {
                mBottomSheetDialog.show()
                firebaseAnalytics!!.logEvent("Share_popup1_view", null)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Refills the two practice lists from an AnalysisData and shows each row only when it has
     * items, logging a view event per shown row. The adapters share these lists, so clear, addAll
     * and notifyDataSetChanged update them; with both lists empty the whole practice section
     * hides.
     */
    fun showPracticeFeedback(objAnalysis: AnalysisData){
        featuredCourses.clear()
        bannerSlides.clear()
        featuredCourses.addAll(objAnalysis.weakTopics)
        bannerSlides.addAll(objAnalysis.incorrectQuestions)

        if ((featuredCourses.size == 0) && (bannerSlides.size == 0)){
            binding.layoutPractice.llPractice.visibility = View.GONE
        } else {
            binding.layoutPractice.llPractice.visibility = View.VISIBLE

            if (bannerSlides.size != 0) {
                if (bannerAdapter == null) {
                    bannerAdapter = ExtraCoursesAdapter(activity, bannerSlides, 1)
                } else {
                    bannerAdapter!!.notifyDataSetChanged()
                }
                binding.layoutPractice.llIncorrectQuestions.visibility = View.VISIBLE
                firebaseAnalytics!!.logEvent("LearnScr_prac_incrct_ques_view", null)
            } else {
                binding.layoutPractice.llIncorrectQuestions.visibility = View.GONE
            }

            if (featuredCourses.size != 0) {
                if (featuredCoursesAdapter == null) {
                    featuredCoursesAdapter = FeaturedCoursesAdapter(activity, featuredCourses, 1)
                } else {
                    featuredCoursesAdapter!!.notifyDataSetChanged()
                }
                binding.layoutPractice.llWeakTopics.visibility = View.VISIBLE
                firebaseAnalytics!!.logEvent("LearnScr_prac_improve_weak_view", null)
            } else {
                binding.layoutPractice.llWeakTopics.visibility = View.GONE
            }
        }
    }

    /**
     * Posts one refresh of getStartedAdapter a second later; the counters are local to each call,
     * so each call schedules at most one notify.
     */
    fun startDelayedAnimation(){
        if (!isAdded || getStartedAdapter == null) return
        val totalVisible = getStartedBlockList.size
        getStartedBlockList.size
        val completedCount = intArrayOf(0)
        val animatedCount = intArrayOf(0)

        Handler(Looper.myLooper()!!).postDelayed({
            if (completedCount[0] < totalVisible) {
                completedCount[0]++
                animatedCount[0]++
                getStartedAdapter?.notifyDataSetChanged()
            }
        }, 1000)
    }

    /**
     * Decides whether a back press opens the exit sheet. It needs at least two step types,
     * activation not complete, both saved levels present (above -1), and either a content level
     * below 8 or a test level below 2. Example: contentLevel 9 and pendingCount 1 pass; 9 and 3
     * fail.
     */
    fun isOfferEligible(): Boolean {
        val visibleCount = countActivatedPrefs()
        return (
                (activationPrefsMap!!.size > 1) &&
                        (visibleCount <= activationPrefsMap!!.size) &&
                        !isActivationComplete &&
                        (contentLevel > -1 &&
                                pendingCount > -1 &&
                                (contentLevel < 8 || pendingCount < 2)))
    }

    /**
     * Greets the user by name and names the category in the get-started title; categoryName still
     * holding the default "0" is replaced by the saved catName first.
     */
    fun updateGreeting(){
        (binding.layoutGetStarted.tvGreeting as TextView).text = String.format("Hi %s!", CommonUtil.getUserName(activity))
        if (categoryName.equals("0", ignoreCase = true)) {
            categoryName = preferences!!.getString("catName", "0")
        }
        (binding.layoutGetStarted.tvGetStartedTitle as TextView).text =
            String.format("Lets get started for %s with ValmeRix", categoryName)
    }

    /**
     * More than five courses go in a three-column grid capped at nine rows, with "View N more"
     * beyond nine (12 courses read "View 3 more"); five or fewer go in a two-row horizontal grid
     * with IncludedInPackageAdapter and no cap. The grid adapter is kept in courseGridAdapter,
     * which the view-all and view-less taps adjust.
     */
    fun setupCourseGrid(courseList: List<Course>) {
        if (courseList.size > 5) {
            val limit = if (courseList.size <= 9) {
                //show all course
                val lim = courseList.size
                binding.layoutSubCourses.llViewMore.visibility = View.GONE
                lim
            } else {
                binding.layoutSubCourses.tvViewMore.text = String.format("View %s more", (courseList.size - 9))
                binding.layoutSubCourses.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_keyboard_arrow_down_10dp, 0)
                binding.layoutSubCourses.llViewMore.visibility = View.VISIBLE
                9
            }
            courseGridAdapter = SubCoursesAdapter(requireActivity(), courseList) { _: Course? -> }
            courseGridAdapter!!.visibleLimit = limit

            val gridLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, 3)
            binding.layoutSubCourses.rvSubCourses.layoutManager = gridLayoutManager
            binding.layoutSubCourses.rvSubCourses.adapter = courseGridAdapter
        }  else {
            val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
            binding.layoutSubCourses.rvSubCourses.layoutManager = layoutManager

            binding.layoutSubCourses.rvSubCourses.adapter = IncludedInPackageAdapter(activity, courseList) { _: Course? -> }
        }
    }

    override fun openBackDialog() = showExitDialog()

    /**
     * The exit sheet is offered on back press only while isOfferEligible holds.
     */
    override fun shouldOpenBackDialog() = isOfferEligible()

    /**
     * Saves the get-started list as JSON under get_started_block, inflates the exit sheet and
     * posts ExitDialogRunnable 500 ms later on the main thread; the runnable checks the fragment
     * again before filling and showing the sheet, since it may be gone by then.
     */
    fun showExitDialog() {
        if (isAdded && activity != null) {
            val activity = requireActivity()
            val json = Gson().toJson(getStartedBlockList)
            CommonUtil.put(activity, "get_started_block", json)

            var alertDialog = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme2,
            )

            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
            val tvContentTitle = view.findViewById<TextView>(R.id.tvContentTitle)!!
            val tvContinue = view.findViewById<TextView>(R.id.tvContinue)!!
            val tvQuit = view.findViewById<TextView>(R.id.tvQuit)!!
            val tvGo = view.findViewById<TextView>(R.id.tvGo)!!
            val tvMessage = view.findViewById<TextView>(R.id.tvMessage)!!
            binding.noInternetLayout.tvRetry.setOnClickListener(this)
            binding.noInternetLayout.btnRetry.setOnClickListener(this)

            Handler(Looper.getMainLooper()).postDelayed(
                ExitDialogRunnable(
                    tvContentTitle,
                    this,
                    tvMessage,
                    tvGo,
                    tvContinue,
                    tvQuit,
                    alertDialog,
                    view,
                ),
                500L,
            )

        }
    }

    /**
     * Runs once the binding exists and sets up the whole tab: reads preferences and the cached
     * user, builds adapters on the shared lists, decides which banners and cards show from launch
     * count, subscription and saved flags, and starts the network loads. With no connection the
     * no-internet views show and the loads are skipped.
     */
    override fun initializeBinding(viewDataBinding: ViewDataBinding) {
        val fragmentBinding = viewDataBinding as FragmentLearnBinding
        mScroll = fragmentBinding.scrollView
        handler = Handler(Looper.myLooper()!!)
        userCacheManager = UserCacheManager(activity)
        userData = userCacheManager!!.getUserData()
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        this.appEventsLogger = com.facebook.appevents.AppEventsLogger.newLogger(requireActivity())
        bannerPagerAdapter = BannerPagerAdapter(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // launch_count in the apprater preferences drives the alternating cards below: odd counts
        // lean to the survey, even counts to the learn-and-earn banner, and thresholds of 5 and 7
        // unlock other cards.
        val preferences2 = requireActivity().getSharedPreferences("apprater", 0)
        appLaunchCount = preferences2.getLong("launch_count", 0L)

        discussTabViewModel = DiscussTabViewModel(requireActivity().application)

        // is_signup marks a fresh sign-up: it brings the welcome toast, is cleared right after,
        // and makes the get-started steps come from the server.
        isCourseLoaded = preferences!!.getBoolean("is_signup", false)
        catId = preferences!!.getString("catId", "0")
        categoryName = preferences!!.getString("catName", "0")

        isActivationComplete = preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)

        offlineDataPreferences =
            requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)

        userLevelPrefs = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)

        settingsPrefs = requireActivity().getSharedPreferences("pref_streak_cache", 0)

        contentLevel = userLevelPrefs!!.getInt("content", -1)
        pendingCount = userLevelPrefs!!.getInt("test", -1)

        // Replaced below by the isSubscribed argument whenever arguments exist, which reads false
        // if that key is missing.
        isInfinity = userData?.isSubscribed() == true
        hasPurchasedCourse = userData?.hasPurchasedCourse() == true

        // The saved list/grid mode described at bannerIndex, defaulting to 1, the list.
        bannerIndex = preferences!!.getInt("", 1)
        // The grid toggle starts from the saved layout: 2 is a grid, anything else a list.
        isFirstVisit = bannerIndex != 2

        if (arguments != null) {
            isInfinity = requireArguments().getBoolean("isSubscribed")
        }

        if (arguments != null) {
            // scrollTo turns on the rating prompt posted one second after setup.
            isFirstLoad = requireArguments().getBoolean("scrollTo", false)
        }

        if (isInfinity) {
            binding.footerLayout.subscribeCard.visibility = View.GONE
        } else {
            binding.footerLayout.subscribeCard.visibility = View.VISIBLE
        }
        // LinearSnapHelper ends each fling with an item aligned instead of stopping between items.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.contentLayout.rvContent)

        // The host must be a HomeActivity; the cast and !! fail otherwise.
        val homeActivity = activity as HomeActivity?
        homeActivity!!.setBackPressListener(this)

        // These collections are created before any adapter or receiver uses them, and the adapters
        // below are built on these same instances.
        activationPrefsMap = LinkedHashMap()
        enrolledCourses = ArrayList()
        categoriesOfInterest = ArrayList()
        contentList = ArrayList()
        bannerItems = ArrayList()

        setupGetStartedBlock()
        setClickListeners()

        // With no saved code and a connection the code is fetched; otherwise the saved code,
        // possibly empty, is shown as it is.
        val couponCode = preferences!!.getString("user_coupon_code", "")
        if (TextUtils.isEmpty(couponCode) && isNetworkAvailable()) {
            loadUserSpecificCoupon()
        } else {
            showCouponCode(couponCode!!)
        }

        logSubjectEvents()

        if (isFirstLoad) {
            binding.parentScrollView.postDelayed(RatingDelayTask(this, 3), 1000L)
        }

        // In dark mode a launch counter goes up on each setup, and the dark-mode banner shows only
        // when it equals 3; outside dark mode the banner stays hidden.
        if (CommonUtil.Companion.getDarkMode(requireActivity()) == "dark_mode_yes") {

            preferences!!.edit().putInt(
                "drak_mode_launch_count",
                preferences!!.getInt("drak_mode_launch_count", 0) + 1
            ).apply()
        } else {

            binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
        }

        if (CommonUtil.Companion.getDarkMode(requireActivity()) == "dark_mode_yes") {
            if (preferences!!.getInt("drak_mode_launch_count", 0) == 3) {
                binding.myCoursesLayout.darkModeBanner.visibility = View.VISIBLE
            } else {
                binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
            }
        } else {
            binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
        }

        // Tapping a banner page opens the plans through BannerPageListener.
        bannerPagerAdapter!!.pageClickListener =
            BannerPageListener(this@LearnFragmentNew)

        // The category chips share categoriesOfInterest with LearnDataObserver, which refills it
        // when the enrolled courses arrive.
        adapterClickListener =
            CategoryAdapter(
                categoriesOfInterest,
                0,
                InterestClickListener(this@LearnFragmentNew, 1),
            )
        binding.myCoursesLayout.rvCategories.isNestedScrollingEnabled = false
        binding.myCoursesLayout.rvCategories.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.myCoursesLayout.rvCategories.adapter = adapterClickListener

        binding.recommendLayout.rgRating.setOnCheckedChangeListener(this)

        // courseList points at the same list as enrolledCourses, which refreshCourses reads.
        this.courseList = enrolledCourses
        courseListAdapter =
            CourseListAdapter2(
                requireActivity(),
                courseMap,
                courseIds,
                CourseListClickListener(this@LearnFragmentNew, 1),
            )
        binding.myCoursesLayout.rvCourses.isNestedScrollingEnabled = false
        binding.myCoursesLayout.rvCourses.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.myCoursesLayout.rvCourses.adapter = courseListAdapter

        // A saved mode of 2 shows the course list as a grid
        if (bannerIndex == 2) {
            // Grid mode also gives the courses header a -180 pixel top margin and resets
            // isFeatureLoaded to false.
            binding.myCoursesLayout.ivViewToggle.setImageDrawable(
                requireActivity().getDrawable(R.drawable.ic_list_icon),
            )

            binding.myCoursesLayout.rvCourses.layoutManager = GridLayoutManager(context, 3)
            courseListAdapter!!.enableGridMode()
            courseListAdapter!!.notifyDataSetChanged()

            val layoutParams = binding.myCoursesLayout.coursesHeader.layoutParams
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(0, -180, 0, 0)
            binding.myCoursesLayout.coursesHeader.layoutParams = marginLayoutParams
            isFeatureLoaded = false
        }

        // contentList holds the recently viewed items; ContentResponseObserver refills it and
        // ContentItemListener opens them.
        this.contentAdapter2 =
            ContentAdapter2(activity, ContentItemListener(this@LearnFragmentNew, 1), this.contentList)
        binding.contentLayout.rvContent.isNestedScrollingEnabled = false
        binding.contentLayout.rvContent.adapter = this.contentAdapter2
        binding.rvFeatures.isNestedScrollingEnabled = false
        binding.rvFeatures.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // featureAdapter shows the feature tiles from bannerItems, which the cache or
        // LearnDataObserver kind 2 replaces later.
        featureAdapter = CourseAdapter2(activity, bannerItems)
        binding.rvFeatures.adapter = featureAdapter
        binding.rvRecommendedContent.addOnScrollListener(
            ScrollStateListener(this@LearnFragmentNew),
        )
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.rvRecommendedContent)

        this.showEnrolledCount()

        // deviceId holds the user's first name, or "You" when none is known, for the greeting
        // texts.
        deviceId = CommonUtil.Companion.getUserFirstName(activity)
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "You"
        }

        if (isCourseLoaded) {
            preferences!!.edit().putBoolean("is_signup", false).apply()
            val view =
                LayoutInflater.from(requireActivity()).inflate(R.layout.toast_signup_success, null)
            val toast = Toast(requireActivity())
            // Duration 1 is Toast.LENGTH_LONG.
            toast.setGravity(55, 0, 200)
            toast.duration = 1
            toast.view = view
            val textView = view.findViewById<View>(R.id.tvMessage) as TextView
            textView.text = "$deviceId, Welcome to LearnSphere"
            toast.show()
        }
        this.firebaseAnalytics!!.logEvent("LearnScr_myCourses_list_view", null)

        featuredCoursesAdapter = FeaturedCoursesAdapter(
            activity, featuredCourses, 1
        )

        bannerAdapter = ExtraCoursesAdapter(
            activity, bannerSlides, 1
        )

        binding.courseSection.rvExtraCourses.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.courseSection.rvExtraCourses)
        binding.courseSection.rvExtraCourses.adapter = bannerAdapter
        binding.courseSection.rvExtraCourses.isNestedScrollingEnabled = false

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.courseSection.rvFeaturedCourses)
        binding.courseSection.rvFeaturedCourses.adapter = featuredCoursesAdapter
        binding.courseSection.rvFeaturedCourses.isNestedScrollingEnabled = false

        binding.tvRecommendedTitle.text = "Recommended Content for $deviceId"

        // Loads the cached recently viewed list; BaseFragActivityObserver receives it once
        // observed further down.
        discussTabViewModel!!.loadData("recently_viewed")

        if (isNetworkAvailable()) {
            setupSevenDayChallenge()
            loadEnrolledCourses()
            loadBannerAds()
            scheduleOfflineNotificationCall()
        } else {
            binding.noInternetLayout.noInternetContainer.visibility = View.VISIBLE
            binding.noInternetLayout.llNoInternet.visibility = View.VISIBLE
        }

        // Feature tiles: an empty or past FEATURE_API_CALL_DATE fetches them; otherwise the saved
        // JSON is shown. If neither applies and nothing is saved, the date is checked again and,
        // if not past, rewritten as today without a fetch.
        val featureDate = preferences!!.getString("FEATURE_API_CALL_DATE", "")
        if (CommonUtil.isEmptyOrBeforeToday(featureDate!!)) {
            loadUserStaticContent()
        } else if (!TextUtils.isEmpty(preferences!!.getString("feature_list_learn", ""))) {
            bannerItems!!.clear()
            val featureListJson = preferences!!.getString(
                "feature_list_learn",
                ""
            )

            bannerItems = Gson().fromJson(
                featureListJson,
                object : TypeToken<ArrayList<FeedItem?>?>() {}.type
            )
            // The parsed list is a new instance, so the adapter's itemList is pointed at it before
            // notifying.
            featureAdapter!!.itemList = bannerItems
            featureAdapter!!.notifyDataSetChanged()
            binding.featuresDivider.visibility = View.VISIBLE
            binding.tvFeaturesTitle.visibility = View.VISIBLE
        } else {
            val date = preferences!!.getString("FEATURE_API_CALL_DATE", "")
            if (CommonUtil.isBeforeToday(date!!)) {
                loadUserStaticContent()
            } else {
                val calendar = SimpleDateFormat("yyyy-MM-dd").format(Date())
                preferences!!.edit().putString("FEATURE_API_CALL_DATE", calendar).apply()
            }
        }

        // BaseFragActivityObserver handles the recently viewed list requested above.
        discussTabViewModel!!.recentlyViewed.observe(viewLifecycleOwner, BaseFragActivityObserver(this, 1))

        // Odd launch counts (1 included) get the plain share text; even counts show the generic
        // share string to subscribers, and the saved reward amount, or ₹50 as a fallback, to
        // everyone else.
        if (appLaunchCount == 1L || appLaunchCount % 2 != 0L) {
            binding.footerLayout.tvShareApp.text = "Share App with a Friend"
        } else if (isInfinity) {
            binding.footerLayout.tvShareApp.setText(R.string.share_app)
        } else {
            val convertedEmoney = preferences!!.getString("converted_earn_emoney", "")
            if (!TextUtils.isEmpty(convertedEmoney)) {
                binding.footerLayout.tvShareApp.text = "Earn %s LearnSphere Money".format(convertedEmoney)
            } else {
                binding.footerLayout.tvShareApp.text = "Earn ₹50 LearnSphere Money"
            }
        }

        // After five launches a saved flag alternates on every setup: when off it is switched on
        // and the try-app card and promo stay hidden; when on it is switched off and the promo
        // container shows. Before that, both stay hidden.
        if (appLaunchCount > 5) {
            if (!CommonUtil.Companion.getBooleanPreference(requireActivity(), "isTryValmeRixVisible")) {
                CommonUtil.Companion.putBooleanPreference(requireActivity(), "isTryValmeRixVisible", true)
                binding.tryAppBanner.cvTryApp.visibility = View.GONE
                firebaseAnalytics!!.logEvent("LearnScr_SwitchER_view", null)
                binding.promoLayout.promoContainer.visibility = View.GONE
                binding.featuresDivider.visibility = View.GONE
                binding.tryAppBanner.cvTryApp.setOnClickListener(NavigateClickListener(this@LearnFragmentNew, 7))
            } else {
                CommonUtil.Companion.putBooleanPreference(requireActivity(), "isTryValmeRixVisible", false)
                binding.tryAppBanner.cvTryApp.visibility = View.GONE
                binding.promoLayout.promoContainer.visibility = View.VISIBLE
            }
        } else {
            binding.featuresDivider.visibility = View.GONE
            binding.promoLayout.promoContainer.visibility = View.GONE
            binding.tryAppBanner.cvTryApp.visibility = View.GONE
        }

        val totalEmoney = preferences!!.getString("total_emoney", "0")
        val currency = preferences!!.getString("total_emoney_currency", "₹")
        // A non-zero wallet balance shows the e-money card to non-subscribers, and the wallet and
        // offer cards are hidden in its place.
        if (!TextUtils.isEmpty(totalEmoney) && !totalEmoney!!.equals("0", ignoreCase = true) && !isInfinity) {
            binding.walletLayout.llWallet.visibility = View.GONE
            binding.walletOfferLayout.offerContainer.visibility = View.GONE
            binding.payslipLayout.payslipContainer.visibility = View.GONE
            binding.emoneyLayout.cvEmoney.visibility = View.VISIBLE
            binding.emoneyLayout.tvEmoney.text =
                Html.fromHtml(
                    "$currency<b>$totalEmoney<b>",
                )
            binding.emoneyLayout.cvEmoneyAction.setOnClickListener(EmoneyClickListener(this@LearnFragmentNew, 6))

            binding.walletLayout.llWallet.visibility = View.GONE
            binding.walletOfferLayout.offerContainer.visibility = View.GONE
        } else {
            binding.emoneyLayout.cvEmoney.visibility = View.GONE
        }

        // The recommend rating card is for subscribers from the seventh launch until they rate;
        // otherwise children of llContainer are kept from taking focus.
        if (isInfinity && (appLaunchCount >= 7)) {
            if (!preferences!!.getBoolean("recommend_rating_given", false)) {
                binding.recommendLayout.llRecommendRating.visibility = View.VISIBLE
            } else {
                binding.recommendLayout.llRecommendRating.visibility = View.GONE
                binding.llContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        } else {
            binding.recommendLayout.llRecommendRating.visibility = View.GONE
            binding.llContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }

        preferences!!.getBoolean("recommend_rating_given", false)
        // For subscribers who already rated, the learn-and-earn banner is taken out of llContainer
        // and put back at the rating card's position, then shown with the reward amount.
        if (isInfinity) {
            if (preferences!!.getBoolean("recommend_rating_given", false)) {
                val recommendView =
                    binding.llContainer.getChildAt(
                        binding.llContainer.indexOfChild(
                            binding.lLearnEarnBanner.root,
                        ),
                    )
                binding.llContainer.removeViewAt(
                    binding.llContainer.indexOfChild(
                        binding.lLearnEarnBanner.root,
                    ),
                )
                binding.llContainer.addView(
                    recommendView,
                    binding.llContainer.indexOfChild(
                        binding.recommendLayout.llRecommendRating,
                    ),
                )
                binding.lLearnEarnBanner.tvEarnMessage.text =
                    androidx.core.text.HtmlCompat.fromHtml(
                        (
                            getString(R.string.share_your_code) + " <b>" + preferences!!.getString(
                                "converted_earn_emoney",
                                "",
                            ) + "</b> " + getString(R.string.for_every_friend)
                            ), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.lLearnEarnBanner.root.visibility = View.VISIBLE
                binding.promoLayout.llRecommend.visibility = View.GONE
            }
        }

        // A known category loads its package courses and may schedule the offer notifications in
        // onCategorySelected.
        if (!TextUtils.isEmpty(categoryName) && !categoryName!!.equals("0", ignoreCase = true) && isNetworkAvailable()) {
            onCategorySelected(categoryName!!, false)
        }

        if (!isInfinity) {
            binding.footerLayout.improveCard.visibility = View.GONE
            binding.giftBanner.giftContainer.visibility = View.GONE
            binding.askToPayLayout.askToPayContainer.visibility = View.VISIBLE

            // Pay-request wording: a category containing "class" or "Class" whose HomeActivity
            // title contains "Class" gets the parents text; any other gets the general text.
            if (!TextUtils.isEmpty(categoryName)) {
                if (!categoryName!!.contains("class") && !categoryName!!.contains("Class")) {
                    binding.askToPayLayout.tvAskToPay.text = "Ask someone else to pay"
                } else if (!TextUtils.isEmpty((activity as HomeActivity?)!!.tvCategoryTitle.text) && (activity as HomeActivity?)!!.tvCategoryTitle.text.toString()
                        .contains("Class")
                ) {
                    binding.askToPayLayout.tvAskToPay.text = "Ask your Parents to Pay"
                } else {
                    binding.askToPayLayout.tvAskToPay.text = "Ask someone else to pay"
                }
            } else {
                binding.askToPayLayout.tvAskToPay.text = "Ask someone else to pay"
            }

            // Odd launches show the survey and promo, even ones the learn-and-earn banner; if the
            // promo container ends up visible, the survey wins over learn-and-earn in the check
            // after this.
            if (appLaunchCount == 1L || appLaunchCount % 2 != 0L) {
                binding.surveyBanner.root.visibility = View.VISIBLE
                binding.promoLayout.promoContainer.visibility = View.VISIBLE

                binding.surveyBanner.tvSurveyMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.two_min_survey) + " <b>" + preferences!!.getString("converted_survey_earn_emoney", "") + "</b> " + getString(R.string.to_valmerix_aacount), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                binding.lLearnEarnBanner.tvEarnMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.share_your_code) + " <b>" + preferences!!.getString("converted_earn_emoney", "") + "</b> " + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                binding.promoLayout.root.visibility = View.GONE
                binding.lLearnEarnBanner.root.visibility = View.VISIBLE
            }

            if (binding.promoLayout.promoContainer.visibility == View.VISIBLE) {
                binding.lLearnEarnBanner.root.visibility = View.GONE
                binding.surveyBanner.root.visibility = View.VISIBLE
                binding.surveyBanner.tvSurveyMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.two_min_survey) + " <b>" + preferences!!.getString("converted_survey_earn_emoney", "") + "</b> " + getString(R.string.to_valmerix_aacount), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        } else {
            // 25 dp in pixels: with a density of 2.0 that is 50 pixels of top and bottom padding.
            val dpToPx = (25 * requireActivity().resources.displayMetrics.density).toInt()
            binding.giftBanner.llGiftContent.setPadding(0, dpToPx, 0, dpToPx)

            if (appLaunchCount == 1L || appLaunchCount % 2 != 0L) {
                binding.giftBanner.giftContainer.visibility = View.GONE
                binding.surveyBanner.tvSurveyMessage.text = (
                    androidx.core.text.HtmlCompat.fromHtml(
                        (
                            getString(
                                R.string.two_min_survey_infinity,
                            )
                            ), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                    )
                binding.surveyBanner.clSurvey.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.gradient_survey_infinity,
                )
                binding.surveyBanner.root.visibility = View.VISIBLE
                binding.promoLayout.promoContainer.visibility = View.VISIBLE
            } else {
                binding.giftBanner.giftContainer.visibility = View.VISIBLE
                binding.surveyBanner.root.visibility = View.GONE
            }

            firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_view", null)
            binding.giftBanner.llGiftBackground.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_orange_gradient_without_curve,
            )

            binding.footerLayout.improveCard.visibility = View.VISIBLE

            // The feedback prompt rotates on each setup: a stored index of 2 shows "Report a
            // problem" and saves 0 for the next time.
            val strArr = arrayOf("How can we improve?", "Share your feedback", "Report a problem")
            improveTextIndex = preferences!!.getInt("improveTextIndex", 0)
            if (improveTextIndex < 3) {
                binding.footerLayout.tvImprove.text = strArr[improveTextIndex]
            }
            improveTextIndex++
            if (improveTextIndex > 2) {
                improveTextIndex = 0
            }
            preferences!!.edit().putInt("improveTextIndex", improveTextIndex).apply()

            binding.askToPayLayout.root.visibility = View.GONE
        }

        // Runs after the choices above, so for non-subscribers in their first four launches the
        // learn-and-earn banner wins over the survey and the promo.
        if (appLaunchCount < 5 && !isInfinity) {
            binding.lLearnEarnBanner.tvEarnMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                getString(R.string.share_your_code) + " <b>" + preferences!!.getString("converted_earn_emoney", "") + "</b> " + getString(R.string.for_every_friend), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.lLearnEarnBanner.root.visibility = View.VISIBLE
            binding.promoLayout.root.visibility = View.GONE
            binding.surveyBanner.root.visibility = View.GONE
        }

        // Shared with ScrollPositionListener, which adds every vertical scroll of the course list
        // to it.
        val scrolledDistance = intArrayOf(0)
        binding.myCoursesLayout.rvCourses.addOnScrollListener(
            ScrollPositionListener(scrolledDistance, this@LearnFragmentNew),
        )

        if (isInfinity) {
            // Subscribers get the partner courses in a two-row horizontal grid fed by
            // enrolledCourses2.
            contentAdapter =
                CourseSelectAdapter(
                    activity,
                    "Learn", enrolledCourses2,
                    PartnerCourseListener(this, 1),
                )
              val layoutManager =
                  GridLayoutManager(activity,2,GridLayoutManager.HORIZONTAL,false)
            binding.rvPartnerCourses.layoutManager = layoutManager
            binding.rvPartnerCourses.adapter = contentAdapter
            binding.rvPartnerCourses.isNestedScrollingEnabled = false
            binding.tvPartnerCoursesTitle.text = categoryName+ " Partner Courses"
        }
        if (isNetworkAvailable()) {
            // The banner pager is slowed by a duration factor of 8, shows the edges of
            // neighbouring pages through its 60 pixel side padding with clipToPadding off, and
            // AutoScroller advances it every 6000 ms, bound to the fragment's lifecycle.
            val viewPagerCustomDuration = fragmentBinding.bannerPagerLayout.viewPager as ViewPagerCustomDuration
            viewPagerCustomDuration.adapter = bannerPagerAdapter
            viewPagerCustomDuration.setScrollDurationFactor(8.0)
            viewPagerCustomDuration.clipToPadding = false
            viewPagerCustomDuration.setPadding(60, 0, 60, 0)
            val arrayList3 = ArrayList<Any>()
            arrayList3.add(androidx.viewpager2.widget.CompositePageTransformer())
            arrayList3.add(ApiParamsFactory())
            viewPagerCustomDuration.pageMargin = 35
            viewPagerCustomDuration.addOnPageChangeListener(
                PagerChangeListener(
                    this@LearnFragmentNew,
                    fragmentBinding,
                ),
            )
            AutoScroller(viewPagerCustomDuration, lifecycle, 6000L)

            // Once RecommendationObserver has saved a response, the cached copy is loaded instead
            // of calling the API again.
            if (preferences!!.getBoolean("RECOMMENDED_CONTENT_API_CALL", false)) {
                discussTabViewModel!!.loadData("recommended_content_response")
                discussTabViewModel!!.recommendedContentResponse.observe(
                    this,
                    ProfileObserver(this, 1),
                )
            } else {
                loadRecommendations()
            }

            loadBannerAds()

            val isActivationComplete =
                preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
            // Get-started steps: a fresh sign-up fetches them from the server, an unfinished
            // activation uses the cached ones, and a finished activation hides the card.
            if (isCourseLoaded) {
                fetchGetStartedBlock()
            } else if (!isActivationComplete) {
                discussTabViewModel!!.loadData("get_started_block")
                discussTabViewModel!!.getStartedBlock.observe(
                    viewLifecycleOwner,
                    ActivationObserver(this, 0),
                )
            } else {
                setBannerVisible(false)
            }

            loadRecentlyViewedContent()

        } else {
            fragmentBinding.noInternetLayout.root.visibility = View.VISIBLE
            fragmentBinding.noInternetLayout.llNoInternet.visibility = View.VISIBLE
        }
    }

    /**
     * Loads the enrolled courses with their progress; LearnDataObserver kind 0 fills the lists.
     * Called from setup, onResume and the enrolled_course broadcast.
     */
    fun loadEnrolledCourses() {
        // The loading overlay appears only while no courses are held, so later reloads update the
        // list without it.
        if (enrolledCourses!!.isEmpty()) {
            (binding as FragmentLearnBinding).layoutLoading.rlLoading.visibility = View.VISIBLE
            (binding as FragmentLearnBinding).layoutLoading.tvQuote.text = CommonUtil.nextQuote(activity)
            ((binding as FragmentLearnBinding).layoutLoading.progressWheel as ProgressWheel).startSpinning()
            ((binding as FragmentLearnBinding).layoutLoading.progressWheel as ProgressWheel).visibility = View.VISIBLE
            ((binding as FragmentLearnBinding).layoutLoading.llContent as LinearLayout).visibility = View.GONE
        }
        val builder = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.getUserId(), "UserId")
            add(1, "ShowCourseProgress")
            add(userCacheManager!!.token, "token")
        }
        val param = CommonParams(builder)
        (viewModel as LearnViewModel).getCourseEnrolled(param.map)
        // The request went through viewModel and the observer is on viewModel2, which are the same
        // LearnViewModel instance.
        viewModel2.courseEnrolled.observe(viewLifecycleOwner, LearnDataObserver(this, 0))
    }

    /**
     * Fetches the feature tiles; LearnDataObserver kind 2 caches them with today's date for the
     * next setup's check.
     */
    fun loadUserStaticContent() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.getUserStaticContent(param.map)
        viewModel2.homeFeedResponse.observe(viewLifecycleOwner, LearnDataObserver(this, 2))
    }

    /**
     * Fetches the local notifications with catId "0"; OfflineNotificationObserver stores them and
     * the day of the fetch.
     */
    fun loadOfflineNotifications() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add("0", "catId")
        }
        val param = CommonParams(builder)

        viewModel2.getOfflineNotifications(param.map)
        viewModel2.offlineNotificationResponse.observe(viewLifecycleOwner, OfflineNotificationObserver(this, 0))
    }

    /**
     * Fetches the continue-learning list; onResume runs it again while that row is visible.
     */
    fun loadRecentlyViewedContent() {
        val builder = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.token, "token")
        }
        val param = CommonParams(builder)

        viewModel2.getRecentlyViewedContent(param.map)
        viewModel2.getRecentlyViewdLiveData.observe(viewLifecycleOwner, ContentResponseObserver(this, 0))
    }

    /**
     * Sends the score and feedback text with feedback type 1 and a fixed app version string;
     * ContentResponseObserver kind 1 then records that a rating was given and hides the rating
     * card.
     */
    fun saveUserRating(rating: Int, feedback: String) {

        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add(rating, "rating")
            add(feedback, "message")
            add(1, "feedbacktype")
            add("4.1.2_humanities", "appversion")
        }
        val param = CommonParams(builder)

        viewModel2.saveUserRating(param.map)
        viewModel2.saveRatingResponse.observe(viewLifecycleOwner, ContentResponseObserver(this, 1))
    }

    /**
     * Fetches recommendations from the API; RecommendationObserver caches and shows them.
     */
    fun loadRecommendations() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.apiCallForRecommendations(param.map)
        viewModel2.recommendedContent.observe(viewLifecycleOwner, RecommendationObserver(this, 1))
    }

    /**
     * Records the time of the call first, then requests weak topics with page, days and course id
     * all "0". The observer is added only while none is active, so repeated calls share one
     * observer.
     */
    fun loadWeakTopicTest() {
        preferences!!.edit()
            .putLong("weak_topic_test_api_hit_date", System.currentTimeMillis()).apply()

        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add("0", "pageNumber")
            add("0", "days")
            add(courseId.toString(), "courseId")
        }
        val param = CommonParams(builder)

        viewModel2.getWeakTopicTest(param.map)
        if(!viewModel2.weakTopicAndTestResponse.hasActiveObservers()) {
            viewModel2.weakTopicAndTestResponse.observe(viewLifecycleOwner, LearnDataObserver(this, 1))
        }
    }

    /**
     * Fetches the streak days between startDate and endDate; StreakDatesObserver records endDate
     * as the last call day once the response succeeds.
     */
    fun loadStreakDataForDates(startDate: String, endDate: String) {

        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add(startDate, "startDate")
            add(endDate, "endDate")
        }
        val param = CommonParams(builder)
        viewModel2.getStreakDataForDates(param.map)

        viewModel2.streakDataForDatesResponse.observe(viewLifecycleOwner, StreakDatesObserver(0, this, endDate))
    }

    /**
     * Fetches the user's own coupon code; CouponResponseObserver shows and saves it.
     */
    fun loadUserSpecificCoupon() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.getUserSpecificCouponCode(param.map)
        viewModel2.userSpecificCouponResponse.observe(viewLifecycleOwner, CouponResponseObserver(this, 1))
    }

    /**
     * Decides whether to fetch local notifications again. With a saved list, a next index at the
     * last item fetches at once; otherwise a saved call date that is not before today skips the
     * fetch. Example: 5 saved items and next index 4 fetch; index 2 waits for a new day. Without a
     * saved list only the date decides.
     */
    fun scheduleOfflineNotificationCall() {

        val savedOfflineApiData = offlineDataPreferences!!.getString("offline_data", "")
        val nextNotificationIndex = preferences!!.getInt("next_notification_index", 0)

        if (!TextUtils.isEmpty(savedOfflineApiData)) {

            val offlineNotificationModel: ArrayList<Any> =
                Gson().fromJson(
                    savedOfflineApiData,
                    object : TypeToken<ArrayList<Any>>() {}.type
                )
            offlineNotificationModel.size

            // Unless the last notification was reached, call again only when no call date is saved or the saved one allows it
            if (nextNotificationIndex != offlineNotificationModel.size - 1) {
                if (!TextUtils.isEmpty(preferences!!.getString("OFFLINE_NOTIFIACTION_API_CALL_DATE", ""))) {
                    if (!CommonUtil.isBeforeToday(
                            preferences!!.getString(
                                "OFFLINE_NOTIFIACTION_API_CALL_DATE",
                                ""
                            ).toString()
                        )
                    ) {
                        return
                    }
                }
            }

            loadOfflineNotifications()
        } else {

            if (CommonUtil.isBeforeToday(
                    preferences!!.getString(
                        "OFFLINE_NOTIFIACTION_API_CALL_DATE",
                        ""
                    ).toString()
                )
            ) {

                loadOfflineNotifications()
            }
        }
    }

    /**
     * Chooses the renew reminder from the user's bundles. After sorting with BundleComparator, the
     * bundle whose courseId matches catId decides: within 21 days a countdown, within 60 days the
     * static reminder. Otherwise the first bundle with a readable end date decides the same way.
     * An unreadable end date on the matching bundle hides the banner.
     */
    fun updateBundleExpiryStatus() {
        // courseName and categoryName are blanked first and stay blank unless a non-renewable
        // bundle below fills them.
        courseName = ""
        categoryName = ""
        userData!!.userUsedBundles.toTypedArray().toString()
        if (userData!!.userUsedBundles != null) {
            Collections.sort(userData!!.userUsedBundles, BundleComparator())
        }
        val selectedCatId = catId!!
        val endDate = userData!!.userUsedBundles.find {
            it.courseId.toString().equals(selectedCatId, ignoreCase = true)
        }?.endDate
        var endStatus = CommonUtil.getEndDateStatus(endDate.orEmpty()) ?: run {
            (binding as FragmentLearnBinding).layoutRenew.llRenewBanner.visibility = View.GONE
            return
        }
        if (endStatus.isIn21Days) startRenewAdTimer(endStatus.timeDiff)
        else if (endStatus.isIn60Days) showRenewAdContent()
        else {
            (binding as FragmentLearnBinding).layoutRenew.llRenewBanner.visibility = View.GONE
            // The first bundle with a readable end date decides the banner
            val second = userData!!.userUsedBundles.find {
                // find stops at the first bundle whose end date parses, so endStatus afterwards
                // holds that bundle's status.
                endStatus = CommonUtil.getEndDateStatus(it.endDate) ?: return@find false
                return@find true
            }
            if (second != null) {
                if (endStatus.isIn21Days) {
                    if (!second.isRenewable) {
                        categoryName = second.category.toString()
                        courseName = second.courseId.toString()
                    }
                    startRenewAdTimer(endStatus.timeDiff)
                } else if (endStatus.isIn60Days) {
                    if (!second.isRenewable) {
                        categoryName = second.category.toString()
                        courseName = second.courseId.toString()
                    }
                    showRenewAdContent()
                } else {
                    (binding as FragmentLearnBinding).layoutRenew.llRenewBanner.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Checks the local streak table; when it has no rows, the last streak is fetched from the
     * server. Today's streak is fetched either way, and DailyStreakObserver stores it under
     * today's date in the streak date format.
     */
    fun loadDailyStreakData() {
        if (!isAdded || activity == null) return
        val projection = arrayOf(
            "date",
            "duration",
            "streak_count",
            "total_learning_days"
        )
        val check = requireActivity().contentResolver.query(
            StreakTable.CONTENT_URI, projection, null, null, null
        )

        // Without locally stored streaks, the last streak data is loaded from the API
        if (check == null || check.count <= 0) {
            // The cursor is closed on both paths before continuing.
            if (check != null) check.close()

            val builder = CommonParams.Builder().apply {
                add(userCacheManager!!.token, "token")
                add("YOUR_API_KEY", "apiKey")
            }
            val params = CommonParams(builder)
            viewModel2.getLastStreakData(params.map)

            viewModel2.lastStreakDataResponse.observe(viewLifecycleOwner, CourseListObserver(this, 1))
        } else {
            check.close()
        }

        val date = Date(System.currentTimeMillis())
        val format = AppConstants.streakDateFormat.format(date)
        val currentDate = AppConstants.apiDateFormat.format(date)

        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
            add(currentDate, "date")
        }
        val param = CommonParams(builder)
        viewModel2.getDailyStreakData(param.map)

        viewModel2.dailyStreakDataResponse.observe(viewLifecycleOwner, DailyStreakObserver(this, format))
    }

    /**
     * Computes a window from six days ago to today, plus the day and month eight days ahead.
     * Example: on day 20 of a month the window starts on day 14 and the far date is day 28. Streak
     * dates are fetched at most once a day until IS_SEVEN_DAY_POP_SHOWN is set; after that only
     * when the two saved show dates match and the saved day is earlier than today's.
     */
    fun setupSevenDayChallenge() {
        calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateMonthFormat = SimpleDateFormat("dd", Locale.getDefault())
        val monthFormat = SimpleDateFormat("MM", Locale.getDefault())
        val dateMonth = Date()
        val startMonthDate = dateMonthFormat.format(dateMonth)
        calendar!!.time = dateMonth
        val endDateRaw = calendar!!.time
        // Going back six days and then forward fourteen leaves the calendar eight days after
        // today.
        calendar!!.add(Calendar.DAY_OF_MONTH, -6)
        val startDateRaw = calendar!!.time
        calendar!!.add(Calendar.DAY_OF_MONTH, 14)
        val endDateAfterSevenDaysRaw = calendar!!.time
        val startDate = dateFormat.format(startDateRaw)
        val endDate = dateFormat.format(endDateRaw)
        val endDateAfterSevenDays = dateFormat.format(endDateAfterSevenDaysRaw)
        monthAfterSevenDays = monthFormat.format(endDateAfterSevenDaysRaw)
        filterType = monthFormat.format(startDateRaw)
        val afterDay = dateMonthFormat.format(endDateAfterSevenDaysRaw)
        endDateRaw.toString()
        startDateRaw.toString()
        endDateAfterSevenDaysRaw.toString()
        dayAfterSevenDays = afterDay

        if (!preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)) {
            val popShownDate = preferences!!.getBoolean("IS_SEVEN_DAY_POP_SHOWN", false)
            val lastApiCallDate =
                preferences!!.getString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", "")!!

            if (CommonUtil.isBeforeToday(lastApiCallDate)) loadStreakDataForDates(
                startDate,
                endDate
            )
            else {
                // When the last call was not before today, today's date is saved again and nothing
                // is fetched.
                preferences!!.edit()
                    .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", endDate)
                    .apply()
            }

        } else {
            val savedDate = preferences!!.getString("POP_SHOWN_DATE", "0")
            Log.d("getDateForStreaks", "getDateForStreaks: savedDate$savedDate")
            // A non-numeric saved value makes toInt throw; the exception is caught and the fetch
            // is skipped.
            try {
                if (preferences!!.getString("START_MONTH_SHOW_DATE", "0")!!
                        .toInt() == preferences!!.getString("POP_SHOWN_DATE", "0")!!.toInt()
                ) {
                    if (savedDate!!.toInt() < startMonthDate.toInt()) loadStreakDataForDates(
                        startDate,
                        endDate
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Runs before onCreate, so attachedContext is set when the receivers are registered. A host
     * that is not a FragmentCallback leaves callback null, since the failed cast is caught.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        mainRepository = RepositoryViewModelFactory(context).repository
        try {
            callback = context as FragmentCallback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the ten radio ids to a score of 1 to 10. Scores of 7 and up are saved at once; 8 and up
     * also ask for a store review while rating_count is below 2; RatingDelayTask then runs after
     * 500 ms. Below 7 the options give way to the comment box, whose submit sends the score with
     * the text.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        feedbackRating = 0

        when (checkedId) {

            R.id.rbOne -> feedbackRating = 1
            R.id.rbTwo -> feedbackRating = 2
            R.id.rbThree -> feedbackRating = 3
            R.id.rbFour -> feedbackRating = 4
            R.id.rbFive -> feedbackRating = 5
            R.id.rbSix -> feedbackRating = 6
            R.id.rbSeven -> feedbackRating = 7
            R.id.rbEight -> feedbackRating = 8
            R.id.rbNine -> feedbackRating = 9
            R.id.rbTen -> feedbackRating = 10
        }

        if (feedbackRating >= 7) {
            saveUserRating(feedbackRating, "")
            if (feedbackRating >= 8) {
                if (preferences!!.getInt("rating_count", 0) < 2) {
                    CommonUtil.requestPlayStoreReview(attachedContext as Activity, preferences!!)
                }
            }
            Handler(Looper.getMainLooper()).postDelayed(RatingDelayTask(this, 2), 500)
        } else {
            (binding as FragmentLearnBinding).layoutRating.llRatingOptions.visibility = View.GONE
            (binding as FragmentLearnBinding).layoutRating.llFeedback.visibility = View.VISIBLE
        }
    }

    /**
     * Handles taps for every view given this listener; without an internet connection nothing
     * happens. Most branches log an analytics event and open another screen with catId and
     * categoryName.
     */
    override fun onClick(view: View?) {
        if (!CommonUtil.isInternetConnected(requireContext())) return

        when (view!!.id) {

            R.id.ivGridToggle -> {
                // isFirstVisit true means the list is showing: switch to a three-column grid and
                // save 2; otherwise go back to the list and save 1, in the preference
                // initializeBinding reads as bannerIndex.
                if (isFirstVisit) {
                    firebaseAnalytics!!.logEvent("LearnScr_myCourses_grid_view", null)

                    binding.includeMyCourses.ivGridToggle.setImageDrawable(
                        requireActivity().getDrawable(R.drawable.ic_list_icon)
                    )
                    binding.includeMyCourses.rvMyCourses.layoutManager = GridLayoutManager(requireContext(), 3)
                    courseListAdapter!!.toggleLayout()
                    courseListAdapter!!.notifyDataSetChanged()

                    val params = binding.includeMyCourses.cvViewMore1.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, -180, 0, 0)
                    binding.includeMyCourses.cvViewMore1.layoutParams = params
                    isFirstVisit  = false
                    preferences!!.edit().putInt("",2).apply()
                } else {
                    firebaseAnalytics!!.logEvent("LearnScr_myCourses_list_view", null)
                    val params = binding.includeMyCourses.cvViewMore1.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, -180, 0, 0) // left, top, right, bottom
                    courseListAdapter!!.toggleLayout()
                    binding.includeMyCourses.ivGridToggle.setImageDrawable(
                        requireActivity().getDrawable(R.drawable.ic_grid_icon)
                    )
                    isFirstVisit = true
                    binding.includeMyCourses.rvMyCourses.layoutManager = LinearLayoutManager(requireContext())
                    courseListAdapter!!.notifyDataSetChanged()
                    preferences!!.edit().putInt("",1).apply()
                }
            }

            R.id.tvViewAllRecent -> {
                firebaseAnalytics!!.logEvent("Learn_Screen_RecentViewed_viewAll", null)
                startActivity(
                    Intent(
                        requireActivity(),
                        StudyActivity::class.java
                    )
                )
            }

            // The upgrade entries and the nine feature rows all open the pricing screen with the
            // same extras.
            R.id.tvUpgrade1, R.id.llUpgrade2,
            R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9  -> {
                firebaseAnalytics!!.logEvent("LearnScr_about_infinity_section_view", null)

                Bundle().apply {
                    putString("catId", catId)
                    putString("catName", categoryName)
                    putString("courseId", "0")
                    putString("source", "ValmeRix Pricing Learn Tab")
                }.let {
                    startActivity(
                        Intent(activity, PaymentBaseActivity::class.java).putExtras(it)
                    )
                }
            }

            R.id.renew -> {
                firebaseAnalytics!!.logEvent("LearnScr_renew_ad_click", null)

                CommonUtil.logInfinityScreenView(getActivity(), "Learn Tab Renew Reminder");
                val bundle = Bundle()
                // With categoryName2 set, the renew uses that category and courseName as bundleId;
                // a non-numeric courseName is caught and bundleId is left out.
                if (!TextUtils.isEmpty(categoryName2)) {
                    try {
                        bundle.putInt("bundleId", courseName!!.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    bundle.putString("catId", categoryName2)
                } else {
                    bundle.putString("catId", catId)
                }

                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", binding.includeRenew.tvRenewText.text.toString())

                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)

                startActivity(intent)
            }

            R.id.streakProgress -> {
                firebaseAnalytics!!.logEvent("LearnScr_streak_progress_click", null)

                startActivity(
                    Intent(
                        getActivity(), StreakDetailActivityNew::class.java
                    )
                )
            }
            R.id.cvShareWithFriends -> {
                firebaseAnalytics!!.logEvent("LearnScr_share_and_earn", null)
                showLearnAndEarnPopup()
            }

            R.id.cvStartSurvey -> {
                val url = "https://feedback.learnhub.example?userId=" + userCacheManager!!.getUserId()
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

            R.id.cvSpeakToExperts -> {
                firebaseAnalytics!!.logEvent("LearnScr_schedule_call_banner", null)
                startActivity(Intent(getActivity(), ScheduleCallBackActivity::class.java))
                requireActivity().overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }

            R.id.llGiftBanner -> {
                firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_click", null)
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", 0)
                bundle.putBoolean("isInfinity", isInfinity)
                // Bundle keeps the last value put under a key, so source ends as "ValmeRix Pricing
                // Learn Tab" and the earlier "Test limit popup" value is replaced.
                bundle.putString("source", "ValmeRix Pricing Learn Tab")

                val intent = Intent(getActivity(), SubscriptionInfinityScreen::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.cvHowToImprove -> {
                showHowToImprovePopup()
            }

            R.id.cvAnalysis -> {
                // The analysis card opens the test analysis (AnalysisFragNewKot in BaseFragActivity).
                startActivity(Intent(getActivity(), BaseFragActivity::class.java))
            }

            R.id.cvUnAttemptedTest -> {
                firebaseAnalytics!!.logEvent("LearnScr_view_unattempted_click", null)
                startActivity(Intent(getActivity(), UnAttemptedTestActivity::class.java))
                requireActivity().overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }

            R.id.cvScheduleCall -> {
                firebaseAnalytics!!.logEvent("ScheduleCall_Learn", null)
                startActivity(Intent(getActivity(), ScheduleCallBackActivity::class.java))
                requireActivity().overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }

            R.id.lldropDownsMainTitle -> {
                firebaseAnalytics!!.logEvent("LearnScr_about_infinity_section_view", null)

                Bundle().apply {
                    putString("catId", catId)
                    putString("catName", categoryName)
                    putString("courseId", "0")
                    putString("source", "ValmeRix Pricing Learn Tab")
                }.let {
                    startActivity(
                        Intent(activity, PaymentBaseActivity::class.java).putExtras(it)
                    )
                }
            }

            R.id.llIncludeCourse -> {
                firebaseAnalytics!!.logEvent("LearnScr_unlock_courses_btn_click", null)

                // Opening the included-courses section closes the package-content section, so at
                // most one of the two is open at a time.
                if (isEmptyState)
                {
                    isEmptyState= false
                    binding.includeInfinity.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity, 0,
                        R.drawable.ic_arrow_down_black_infinity, 0
                    )
                    binding.includeInfinity.llIncludeCourseContent.visibility = View.GONE
                }
                else
                {
                    isEmptyState= true
                    binding.includeInfinity.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_include_courses_infinity, 0,
                        R.drawable.ic_arrow_up_infinity, 0
                    )
                    binding.includeInfinity.llIncludeCourseContent.visibility = View.VISIBLE

                    if (binding.includeInfinity.llGetWithPackageContent.visibility == View.VISIBLE)
                    {
                        binding.includeInfinity.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bulb_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.includeInfinity.llGetWithPackageContent.visibility = View.GONE
                    }
                }
            }

            R.id.llGetWithPackage -> {
                firebaseAnalytics!!.logEvent("LearnScr_all_you_get_package_btn_click", null)

                // Opening the package-content section closes the included-courses section, the
                // mirror of the branch above.
                if (isAutoScrolling)
                {
                    isAutoScrolling= false
                    binding.includeInfinity.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity, 0,
                        R.drawable.ic_arrow_down_black_infinity, 0
                    )
                    binding.includeInfinity.llGetWithPackageContent.visibility = View.GONE
                }
                else
                {
                    isAutoScrolling= true
                    binding.includeInfinity.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_bulb_infinity, 0, R.drawable.ic_arrow_up_infinity,
                        0
                    )
                    binding.includeInfinity.llGetWithPackageContent.visibility = View.VISIBLE

                    if (binding.includeInfinity.llIncludeCourseContent.visibility == View.VISIBLE)
                    {
                        binding.includeInfinity.tvIncludeCourse.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_include_courses_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.includeInfinity.llIncludeCourseContent.visibility = View.GONE
                    }
                }
            }

            R.id.llApplyCoupon -> {
                Bundle().apply {
                    putString("catId", catId)
                    putString("catName", categoryName)
                    putString("courseId", "0")
                    putBoolean("shouldOpenApplyCouponDialog", true)
                    putString("source", "ValmeRix Pricing Learn Tab")
                }.let {
                    startActivity(
                        Intent(activity, PaymentBaseActivity::class.java).putExtras(it)
                    )
                }
            }

            R.id.llAskToPay -> {
                firebaseAnalytics!!.logEvent("LearnScr_ask_someone_pay_btn_click", null)
                Bundle().apply {
                    putString("catId", catId)
                    putString("catName", categoryName)
                    putString("courseId", "0")
                    putBoolean("shouldOpenAskPaymentDialog", true)
                    putString("source", "ValmeRix Pricing Learn Tab")
                }.let {
                    startActivity(
                        Intent(activity, PaymentBaseActivity::class.java).putExtras(it)
                    )
                }
            }

            R.id.cvViewAll -> {
                firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                binding.includeInfinity.cvViewAll.visibility = View.GONE
                binding.includeInfinity.cvViewLessCourses.visibility = View.VISIBLE
                // Shows every sub course; the view-less tap sets the count back to 9.
                courseGridAdapter!!.visibleCount = subCourses.size
                courseGridAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
            }

            R.id.cvViewLesssCourses -> {
                binding.includeInfinity.cvViewAll.visibility = View.VISIBLE
                binding.includeInfinity.cvViewLessCourses.visibility = View.GONE
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                // Label for the collapsed grid: 12 courses read "View 3 more", while six to nine
                // courses hide the view-all card.
                if (subCourses.size > 5) {

                    if (subCourses.size <= 9) {
                        val pending = subCourses.size

                        binding.includeInfinity.cvViewAll.visibility = View.GONE
                    } else {
                        val pending = subCourses.size - 9

                        binding.includeInfinity.tvViewMoreCourses.text = String.format("View %s more", pending)
                    }
                }

                binding.includeInfinity.tvViewMoreCourses.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_keyboard_arrow_down_10dp,
                    0
                )

                courseGridAdapter!!.visibleCount = 9
                courseGridAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
            }

            R.id.llGiftBanner -> {
                firebaseAnalytics!!.logEvent("LearnScr_gift_bnr_click", null)
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putBoolean("shouldOpenGiftDialog", true)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Test limit popup")
                bundle.putString("ad_text", "Maximum test attempt limit reached")
                bundle.putInt("bundleId", 0)
                bundle.putBoolean("isInfinity", isInfinity)
                bundle.putString("source", "ValmeRix Pricing Learn Tab")

                val intent = Intent(getActivity(), SubscriptionInfinityScreen::class.java)
                intent.putExtras(bundle)

                startActivity(intent)
            }

            R.id.cvViewAll1 -> {
                // With the "all" filter the recommended courses open with every category of
                // interest; otherwise the selected category's courses open, with its id and name
                // only when the chip position is within range.
                if (courseListAdapter!!.selectedFilter.equals("all", ignoreCase = true)) {
                    firebaseAnalytics!!.logEvent("LearnScr_explore_all_click", null)
                    val intent = Intent(getActivity(), RecommendedCourseActivity::class.java)
                    intent.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                    startActivity(intent)
                } else {
                    val selectedPosition = adapterClickListener!!.selectedPosition
                    val extras = Bundle()

                    if (selectedPosition < categoriesOfInterest!!.size) {
                        extras.putString(
                            "catId",
                            categoriesOfInterest!![selectedPosition].getCatId().toString()
                        )
                        extras.putString(
                            "catName",
                            categoriesOfInterest!![selectedPosition].getCatName()
                        )
                    }

                    startActivity(
                        Intent(activity, CategoryCourseActivity::class.java).putExtras(extras)
                    )
                }
            }

            R.id.ivCloseRecommend -> {
                binding.includeRecommendFeedback.recommendRoot.visibility = View.GONE
            }

            R.id.tvCommentSubmit -> {
                // The trimmed comment is sent with the score picked earlier in the radio group.
                val strUserFeedback = binding.includeRecommendFeedback.etComment.text.toString().trim()
                binding.includeRecommendFeedback.recommendRoot.visibility = View.GONE
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show()
                saveUserRating(feedbackRating, strUserFeedback)
            }

            R.id.tvRefer -> {
                firebaseAnalytics!!.logEvent("LearnScr_invite_friend_click", null)
                // Without a saved code an install link is fetched and shared when it arrives; with
                // one, a store link carrying the code as referrer is shared.
                if (TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {

                    val builder = CommonParams.Builder()
                    builder.add(userCacheManager!!.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val mCommonParams = CommonParams(builder)
                    viewModel2.getUserSpecificCouponInstallLink(mCommonParams.map)

                    // A new observer is added on each tap; LiveData hands any value it already
                    // holds to a new observer once it is active.
                    viewModel2.couponInstallLinkResponse.observe(viewLifecycleOwner, Observer { response ->
                        if (response?.body()?.url != null) {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, response.body()?.url)
                            startActivity(Intent.createChooser(intent, "Share using"))
                        } else {
                            Toast.makeText(
                                getActivity(),
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                } else if (isAdded) {
                    if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))){
                        val shareBody = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub" + "&referrer=" + preferences!!.getString("user_coupon_code", "")
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                        startActivity(Intent.createChooser(sendIntent, "Share using"))
                    }
                    else{
                        Toast.makeText(
                            getActivity(),
                            R.string.something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            R.id.streakActivation -> {
                //region firebase
                firebaseAnalytics!!.logEvent("Act_streaks_click", null)
                //endregion
                val intent = Intent(getActivity(), StreakDetailActivityNew::class.java)
                startActivity(intent)
            }

            R.id.tvNightModeYes -> {
                binding.includeMyCourses.tvNightModeYes.visibility = View.GONE
                binding.includeMyCourses.tvNightModeNo.visibility = View.GONE
                binding.includeMyCourses.tvNightModeTitle.text = getString(R.string.thankyou_for_feedback)
                val param = binding.includeMyCourses.tvNightModeTitle.layoutParams as RelativeLayout.LayoutParams
                param.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.includeMyCourses.tvNightModeTitle.layoutParams = param
                binding.includeMyCourses.rlNightMode.requestLayout()

                // The thank-you text stays for 1200 ms before the night-mode card hides.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.includeMyCourses.rlNightMode.visibility = View.GONE
                }, 1200)
            }

            R.id.tvNightModeNo -> {
                // Same pattern as the how-to-improve dialog: missingViewId names the view checked
                // last, which the exception reports if that view is missing.
                val view1: View =
                    layoutInflater.inflate(R.layout.bottom_sheet_switch_day_mode, null, false)
                // Every view of the bottom sheet must be present; the first missing one is reported below
                var missingViewId = R.id.ivSwitchDayMode
                if (view1.findViewById<ImageView>(missingViewId) != null) {
                    missingViewId = R.id.tvCancel
                    val tvCancel = view1.findViewById<TextView>(missingViewId)
                    if (tvCancel != null) {
                        missingViewId = R.id.tvChangeMode
                        val tvChangeMode = view1.findViewById<TextView>(missingViewId)
                        if (tvChangeMode != null) {
                            missingViewId = R.id.tvSwitchDayMode
                            if (view1.findViewById<TextView>(missingViewId) != null) {
                                missingViewId = R.id.tvSwitchModeMessage
                                if (view1.findViewById<TextView>(missingViewId) != null) {
                                    val builder = BottomSheetDialog(requireActivity())
                                    builder.setContentView(view1 as ConstraintLayout)
                                    // Switches the whole app to light mode through
                                    // AppCompatDelegate.
                                    tvChangeMode.setOnClickListener {
                                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                                    }
                                    tvCancel.setOnClickListener { builder.dismiss() }
                                    builder.show()
                                    return
                                }
                            }
                        }
                    }
                }
                val resourceName = view1.resources.getResourceName(missingViewId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            R.id.tvCopyCode -> {
                // Copies the same share text the refer action sends, with the saved code as
                // referrer.
                val shareBody = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub" + "&referrer=" + preferences!!.getString("user_coupon_code", "")

                val clipboard = ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
                val clip = ClipData.newPlainText("label", shareBody)
                clipboard!!.setPrimaryClip(clip)
                Toast.makeText(
                    requireActivity().applicationContext,
                    "Copied",
                    Toast.LENGTH_SHORT
                ).show()
            }
            R.id.tvShareCode -> {
                // Reuses the refer button's handling through a simulated click.
                binding.includeReferral.tvRefer.performClick()
            }
            R.id.ivDocVideo -> {
                firebaseAnalytics?.logEvent("LearnScr_header_docsVid_click", null)
                val recommendedIntent = Intent(getActivity(), RecommendedDocActivity::class.java)
                startActivity(recommendedIntent)

            }
            R.id.ivTest -> {
                val clickTime = System.currentTimeMillis()
                firebaseAnalytics!!.logEvent("LearnScr_header_tests_click", null)
                val recommendTestIntent =
                    Intent(getActivity(), RecommendedTestActivity::class.java)
                startActivity(recommendTestIntent)
            }

            R.id.ivCourse -> {
                firebaseAnalytics!!.logEvent("LearnScr_header_courses_click", null)

                val recommendCourseIntent =
                    Intent(getActivity(), RecommendedCourseActivity::class.java)
                recommendCourseIntent.putParcelableArrayListExtra(
                    "ARRAYLIST",
                    categoriesOfInterest
                )

                startActivity(recommendCourseIntent)
            }

            R.id.cvViewMore1 -> {

                val crl = courseList
                // Marks the ninth course as expanded before the adapter is told to show the full
                // list.
                if (crl!!.size > 8) {
                    crl[8].setExpanded(true)
                }
                binding.includeMyCourses.cvViewMore1.visibility = View.GONE
                binding.includeMyCourses.cvViewLess1.visibility = View.VISIBLE
                courseListAdapter!!.visibleCount = courseList!!.size
                courseListAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("LearnScr_view_more_courses", null)
            }

            R.id.apply_text -> {
                // The stored invite token is read, but this branch sends the fixed "VALMERIX200"
                // code as inviteCode; the token is only logged.
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", binding.includeWalletMoney.tvMoneyAdText.text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", "VALMERIX200")
                // couponDiscount, last set by showPaymentDetails, is sent as selectedPlan.
                bundle.putInt("selectedPlan", couponDiscount)
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)

                startActivity(intent)
            }

            R.id.buyNow -> {
                // Same as the apply branch, but it sends the stored invite token and no banner
                // flag.
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", binding.includeWalletMoney.tvMoneyAdText.text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", couponDiscount)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.viewPlans -> {
                // Same as the buy-now branch with banner set to true.
                inviteToken = preferences!!.getString("payment_invite_token", "")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab ValmeRix Money")
                bundle.putString("ad_text", binding.includeWalletMoney.tvMoneyAdText.text.toString())
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", inviteToken)
                bundle.putInt("selectedPlan", couponDiscount)
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)

                startActivity(intent)
            }
        }
    }

    /**
     * Registers the five local receivers once per fragment instance, matched by onDestroy; the
     * purchase receiver for the CRM link is registered on the activity on each resume instead.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Objects.toString(sharedPreferences)
        mContext?.let {
            val lbm = LocalBroadcastManager.getInstance(it)
            lbm.registerReceiver(purchaseReceiver, IntentFilter("content_purchased"))
            lbm.registerReceiver(activationReceiver, IntentFilter("user_activated"))
            lbm.registerReceiver(profileUpdatedReceiver, IntentFilter("profile_updated"))
            lbm.registerReceiver(enrolledCourseReceiver, IntentFilter("enrolled_course"))
            lbm.registerReceiver(firstTimeCatNameReceiver, IntentFilter("firstTimeCategoryCourse"))
        }
    }

    /**
     * Cancels the offer and renew timers and removes the receivers registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        infinityTimer?.cancel()
        countDownTimer?.cancel()

        mContext?.let {
            val lbm = LocalBroadcastManager.getInstance(it)
            lbm.unregisterReceiver(purchaseReceiver)
            lbm.unregisterReceiver(activationReceiver)
            lbm.unregisterReceiver(profileUpdatedReceiver)
            lbm.unregisterReceiver(enrolledCourseReceiver)
            lbm.unregisterReceiver(firstTimeCatNameReceiver)
        }
    }

    /**
     * Saves the tab's state and stops the timers. Every step runs inside one try, so an exception
     * skips the rest, including the timer cancels at the end.
     */
    override fun onPause() {
        super.onPause()
        try {
            if ((requireBinding() as FragmentLearnBinding).bannerLayout.root.visibility == View.GONE) sharedPreferences!!.edit()
                .putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            // catId and categoryName are saved so the next initializeBinding and onResume read
            // them back.
            sharedPreferences!!.edit().putString("catId", catId).apply()
            catName = categoryName
            sharedPreferences!!.edit().putString("catName", catName).apply()
            CommonUtil.put(
                requireActivity(),
                "get_started_block",
                Gson().toJson(getStartedBlockList)
            )
            // The get-started block is fetched again only when the last call is at least 6 hours old
            if (!TextUtils.isEmpty(sharedPreferences!!.getString("SAVESHAREDPREF_API_CALL_DATE", ""))
            ) {
                val apiCallDate = sharedPreferences!!.getString(
                    "SAVESHAREDPREF_API_CALL_DATE", ""
                )
                    .toString()
                // Example: a last call at 09:00 and now 14:59 give 5 whole hours and no fetch; at
                // 15:00 the difference reaches 6 and the steps are fetched.
                if (apiCallDate.isNotEmpty()) {
                    val sdf =
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                    val calApi = sdf.parse(apiCallDate)
                    val diffApi = Date().time - calApi!!.time
                    if (TimeUnit.MILLISECONDS.toHours(diffApi) >= 6) {
                        val startedBlockFetcher = StartedBlockFetcher(
                            mainRepository
                        )
                        val fragmentActivity = requireActivity()
                        val preferences = sharedPreferences!!
                        // The fetch runs in a new IO scope that is not tied to the fragment, so it
                        // can finish after the fragment is gone.
                        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                            startedBlockFetcher
                                .fetchData(preferences, fragmentActivity)
                        }
                    }
                }
            } else {
                val startedBlockFetcher = StartedBlockFetcher(
                    mainRepository
                )
                val fragmentActivity = requireActivity()
                val preferences = sharedPreferences!!
                CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                    startedBlockFetcher
                        .fetchData(preferences, fragmentActivity)
                }

            }
            if (activity != null) {
                // Undoes the activity registration made in onResume.
                requireActivity().unregisterReceiver(purchaseReceiverFromCRMLink)
            }
            // Saves the seconds left so onResume can restart the countdown from there.
            if (sharedPreferences!!.getBoolean("infinity_tIMER_show", false)) {
                sharedPreferences!!.edit().putLong("infinity_time_long", infinityTimeLeft).apply()
            }
            infinityTimer?.cancel()
            secondaryTimer?.cancel()
            countDownTimer?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes what may have changed while the tab was away: the cached user, course order,
     * activation flags, weak topics, banners and renew reminder. It then restarts the offer
     * countdown from the saved seconds and updates the price text and row states.
     */
    override fun onResume() {
        super.onResume()
        if (!isFragmentActive()) return
        if (userCacheManager != null) {
            mUserdata = userCacheManager!!.userData
            userCacheManager!!.storeUser(mUserdata)
        } else {
            userCacheManager = UserCacheManager(
                requireContext()
            )
            mUserdata = userCacheManager!!.userData
            userCacheManager!!.storeUser(mUserdata)
        }
        if (discussTabViewModel == null) {
            discussTabViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
        }
        discussTabViewModel!!.loadData("courseId_list")

        if (courseMap.size > 0) refreshCourses(true)
        interestAdapter?.notifyDataSetChanged()
        if (getStartedBlockList.size != 0) updateUserActivationStatus()
        if (activity != null)
            // Registered here and removed in onPause, so purchase broadcasts only reach the tab
            // while it is resumed.
            requireActivity().registerReceiver(purchaseReceiverFromCRMLink, IntentFilter("purchased_broadcast"))
        if (sharedPreferences != null && mContext != null) {
            getWeakTopics()
            // A subscription received while away is replayed as purchased_broadcast, which the
            // receiver just registered answers by reading the user again.
            if (sharedPreferences?.getBoolean("offline_subscription__recieved", false) == true) {
                val intent = Intent("purchased_broadcast")
                requireActivity().sendBroadcast(intent)
                sharedPreferences!!.edit().putBoolean("offline_subscription__recieved", false)
                    .apply()
            }
            // categoryName and catId here are the values from before catId is read again just
            // below.
            updateBannerVisibility(categoryName, catId)

            catId = sharedPreferences!!.getString("catId", "0")
            if (catName.equals("0", true)) catName = sharedPreferences!!.getString("catName", "0")
            if (mUserdata != null && mUserdata!!.userUsedBundles != null) {
                if (mUserdata!!.userUsedBundles!!.isNotEmpty()) {
                    updateBundleExpiryStatus()
                }
            }
            Integer.parseInt(catId!!)
        }
        if (isFragmentActive()) loadEnrolledCourses()
        if (sharedPreferences!!.getBoolean("infinity_tIMER_show", false)) {
            val remaning = Ref.LongRef()
            remaning.element = sharedPreferences!!.getLong("infinity_time_long", 0) * 1000

            // Reset the offer timer to 48 hours when it is missing or out of range
            if (remaning.element > 172800000 || remaning.element == 0L) {
                // Example: a saved 172801 seconds, or 0, resets to 172800 seconds (two days) and
                // saves the time two days ahead; a saved 3600 gives a one-hour countdown.
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_MONTH, 2)
                val currentDateandTime: String = SimpleDateFormat(
                    "MM/dd/yyyy hh:mm:ss a", Locale.US
                ).format(calendar.time)
                infinityTimeLeft =
                    (2 * 24 * 60 * 60).toLong()
                sharedPreferences!!.edit().putLong("infinity_time_long", infinityTimeLeft).apply()
                sharedPreferences!!.edit().putString("infinity_time_date", currentDateandTime).apply()
            }

            // Read again so that a reset value is used.
            remaning.element = sharedPreferences!!.getLong("infinity_time_long", 0) * 1000
            if (!isInfinityTimerHidden && remaning.element > 0) {
                ((requireBinding() as FragmentLearnBinding).infinityTime.tvInfinityTime as TextView).visibility =
                    View.VISIBLE
                infinityTimer?.cancel()
                infinityTimer = InfinityCountDownTimer(remaning, this)
                infinityTimer!!.start()
            } else
                ((requireBinding() as FragmentLearnBinding).infinityTime.tvInfinityTime as TextView).visibility =
                    View.GONE
        }

        if (activity != null)
            (activity as HomeActivity).bottomBar.visibility = View.VISIBLE

        // The defaults "99" and "₹" give "Premium Plans starting at ₹99/month".
        val per_month_cost = sharedPreferences!!.getString(
            "per_month_cost",
            "99"
        )
        val currency = sharedPreferences!!.getString("total_emoney_currency", "\u20b9")

        ((requireBinding() as FragmentLearnBinding).premiumPlanLayout.tvPlanPrice as TextView).text = String.format(
            "Premium Plans starting at %s%s/month",
            currency, per_month_cost
        )

        val myCourseListClickCount = sharedPreferences!!.getInt("my_course_list_click_count", 0)
        // The course list redraws when the saved course-list click count is 1 or 2.
        if (myCourseListClickCount == 1 || myCourseListClickCount == 2) {
            courseListAdapter?.notifyDataSetChanged()
        }

        if ((requireBinding() as FragmentLearnBinding).continueLearningLayout.container.visibility == View.VISIBLE) {
            loadRecentlyViewedContent()
        }
    }

    /**
     * Counts step keys whose preference is true, reading the preferences rather than the map's
     * values. Example: keys for reading a doc, attempting a test and a course, with only the test
     * preference true, give 1.
     */
    fun countActivatedPrefs(): Int {
        val size = activationPrefsMap!!.keys.count { sharedPreferences!!.getBoolean(it, false) }
        return size
    }

    /**
     * Fetches the get-started steps from the server; StartedBlockObserver handles the answer.
     */
    fun fetchGetStartedBlock() {
        val commonParams = CommonParams.Builder()
        commonParams.add(userCacheManager!!.getToken(), "token")
        commonParams.add("YOUR_API_KEY", "apiKey")
        viewModel2.getStartedBlock(CommonParams(commonParams).map)
        viewModel2.startedBlockResponse
            .observe(viewLifecycleOwner, StartedBlockObserver(this, 1))
    }

    /**
     * consumeNewTestFlag returning true forces a fetch; otherwise the cached analysis is shown,
     * and with nothing cached the weak topics are fetched.
     */
    fun getWeakTopics() {
        if (CommonUtil.consumeNewTestFlag(sharedPreferences!!)) {
            loadWeakTopicTest()
        } else {
            val weakTopicData =
                sharedPreferences!!.getString("weak_topic_test_caching", null)

            if (weakTopicData != null) {
                val type = object : TypeToken<AnalysisData>() {}.type
                val getWeakTopics =
                    Gson().fromJson<AnalysisData>(weakTopicData, type)
                showPracticeFeedback(getWeakTopics)
            } else {
                loadWeakTopicTest()
            }

        }
    }

    /**
     * Builds the get-started row on getStartedBlockList and attaches snap helpers; the three
     * course rows use PagerSnapHelper, so one fling moves one item. It ends by updating the
     * greeting and the activation flags.
     */
    fun setupGetStartedBlock() {
        val listener =
            InterestClickListener(this, 1)
        interestAdapter =
            InterestAdapter(activity, listener, getStartedBlockList)
        ((requireBinding() as FragmentLearnBinding).getStartedLayout.rvGetStarted as RecyclerView).isNestedScrollingEnabled = false
        ((requireBinding() as FragmentLearnBinding).getStartedLayout.rvGetStarted as RecyclerView).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView((requireBinding() as FragmentLearnBinding).coursesLayout.rvFirstRow)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView((requireBinding() as FragmentLearnBinding).coursesLayout.rvSecondRow)
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView((requireBinding() as FragmentLearnBinding).coursesLayout.rvThirdRow)
        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView((requireBinding() as FragmentLearnBinding).getStartedLayout.rvGetStarted as RecyclerView)
        ((requireBinding() as FragmentLearnBinding).getStartedLayout.rvGetStarted as RecyclerView).adapter = interestAdapter
        updateGreeting()
        updateUserActivationStatus()
    }

    /**
     * Runs only while the user has no bundle for catId. Banners already clicked come from the
     * cache and CouponLinkObserver removes them. The list comes from the API when the last fetch
     * is a day old or older, else from the saved copy.
     */
    fun loadBannerAds() {
        if (!CommonUtil.hasUsedBundle(userCacheManager!!, catId)) {
            if (discussTabViewModel == null) {
                discussTabViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
            }
            discussTabViewModel!!.loadData("saved_banner_ad_click")
            discussTabViewModel!!.bannerAdClicks.observe(
                viewLifecycleOwner,
                CouponLinkObserver(this, 0)
            )

            val utcMillis = System.currentTimeMillis()
            // diff is milliseconds since the last fetch, compared with 86,400,000 ms, one day.
            // With no fetch saved the default 0 makes diff the whole epoch time, which Math.round
            // clamps to Int.MAX_VALUE, so that first call fetches.
            val diff = utcMillis - sharedPreferences!!.getLong("banner_list_api_hit", 0L)
            val diffHours = Math.round(diff.toFloat())
            // The banner list is requested from the API at most once a day, otherwise the saved one is used
            if (diffHours >= 86400000) {
                val commonParams = CommonParams.Builder()
                commonParams.add(userCacheManager!!.getToken(), "token")
                commonParams.add("YOUR_API_KEY", "apiKey")
                viewModel2.showLearnTabBannerAdsList(CommonParams(commonParams).map)
                viewModel2.getBannersListLiveData
                    .observe(viewLifecycleOwner, BannerListObserver(this, 0))
            } else {

                discussTabViewModel!!.loadData("saved_banner_ad_learn")
                discussTabViewModel!!.bannerAdLearn.observe(
                    viewLifecycleOwner,
                    AnalyticCountObserver(this, 3)
                )
            }
        }
    }

    /**
     * Routes the tab's buttons and cards to onClick, except the two recommended-row controls,
     * which get their own listeners.
     */
    fun setClickListeners() {
        (binding as FragmentLearnBinding).getStartedLayout.btnGetStarted.setOnClickListener(this)
        (binding as FragmentLearnBinding).getStartedLayout.ivGetStartedClose.setOnClickListener(this)
        ((binding as FragmentLearnBinding).shareLayout.tvShare as TextView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).carouselLayout.ivPrevious as ImageView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).carouselLayout.ivNext as ImageView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).carouselLayout.ivClose as ImageView).setOnClickListener(this)
        (binding as FragmentLearnBinding).offerBanner.btnOffer.setOnClickListener(this)
        (binding as FragmentLearnBinding).referBanner.root.setOnClickListener(this)
        (binding as FragmentLearnBinding).freeTrialLayout.btnStartTrial.setOnClickListener(this)
        ((binding as FragmentLearnBinding).upgradeLayout.llUpgrade as LinearLayout).setOnClickListener(this)
        (binding as FragmentLearnBinding).quickLinksLayout.llDocs.setOnClickListener(this)
        (binding as FragmentLearnBinding).quickLinksLayout.llTests.setOnClickListener(this)
        (binding as FragmentLearnBinding).quickLinksLayout.llVideos.setOnClickListener(this)
        (binding as FragmentLearnBinding).quickLinksLayout.llDoubts.setOnClickListener(this)
        (binding as FragmentLearnBinding).quickLinksLayout.llCourses.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvAnalysis.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvBookmarks.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvSavedItems.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvDownloads.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvMockTests.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvPreviousPapers.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvNotes.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvFlashcards.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvQuizzes.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvSolutions.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvFormulae.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvInfographics.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvMindMaps.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvLeaderboard.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvForum.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvRevision.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvPractice.setOnClickListener(this)
        (binding as FragmentLearnBinding).featuresLayout.cvSchedule.setOnClickListener(this)
        (binding as FragmentLearnBinding).doubtLayout.btnAskDoubt.setOnClickListener(this)
        (binding as FragmentLearnBinding).doubtLayout.tvViewDoubts.setOnClickListener(this)
        (binding as FragmentLearnBinding).testSeriesLayout.btnViewTests.setOnClickListener(this)
        (binding as FragmentLearnBinding).myCoursesLayout.cvViewAll1.setOnClickListener(this)
        (binding as FragmentLearnBinding).contentLayout.tvViewAllRecent.setOnClickListener(this)
        ((binding as FragmentLearnBinding).getStartedLayout.cvGetStarted as CardView).setOnClickListener(this)
        (binding as FragmentLearnBinding).dynamicTestLayout.btnStartTest.setOnClickListener(this)
        (binding as FragmentLearnBinding).dynamicTestLayout.tvTestInfo.setOnClickListener(this)
        (binding as FragmentLearnBinding).dynamicTestLayout.ivTestClose.setOnClickListener(this)
        (binding as FragmentLearnBinding).rateUsBanner.root.setOnClickListener(this)
        ((binding as FragmentLearnBinding).headerLayout.tvSelectCourse as TextView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).headerLayout.tvChangeCourse as TextView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).getStartedLayout.tvGetStartedSkip as TextView).setOnClickListener(this)
        ((binding as FragmentLearnBinding).getStartedLayout.tvGetStartedViewAll as TextView).setOnClickListener(this)
        (binding as FragmentLearnBinding).recommendedLayout.tvViewAllRecommended.setOnClickListener(LearnClickListener(this, 5))
        (binding as FragmentLearnBinding).recommendedLayout.ivRecommendedClose.setOnClickListener(LearnTabClickListener(this, 8))
    }

    /**
     * Handles a tap on a get-started step. Types 1 and 3 list up to five recommended documents or
     * videos in a bottom sheet, 4 lists the enrolled courses, and 2, 5 and 6 open a screen
     * directly. The sheet shows only when blockHandled and isPaused are both true, so
     * direct-screen types and empty lists never show it.
     */
    fun showGetStartedDialog(blockType: Int, position: Int) {
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        if (activity != null && isAdded) {
            var blockHandled = false
            isPaused = false
            val view =
                LayoutInflater.from(activity).inflate(R.layout.dialog_recommended_list,
                    null)

            val tvHeader = view.findViewById<TextView>(R.id.tvHeader)!!
            val rvRecommendedList = view.findViewById<RecyclerView>(R.id.rvRecommendedList)!!
            rvRecommendedList.layoutManager = LinearLayoutManager(activity)
            var type = ""
            when (blockType) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_doc_click", bundle)
                    isPaused = true
                    tvHeader.text = "Recommended docs for you"
                    val docs = ArrayList<Content>()
                    for (content in allContents) {
                        if (!TextUtils.isEmpty(content!!.contentType) && (content.contentType.equals("t", true)
                                    || content.contentType.equals("p", true))) {
                            docs.add(content)
                        }
                    }
                    // At most five documents; with none, the full recommended docs screen opens
                    // instead of the sheet.
                    val mList = ArrayList(docs.subList(0, Math.min(docs.size, 5)))
                    if (mList.size == 0) {
                        isPaused = false
                        val gson = Gson()
                        val extras = Bundle()
                        extras.putString("enrolled_course", gson.toJson(enrolledCourses))
                        extras.putString("recommended_content", gson.toJson(recommendedContent))
                        extras.putBoolean("recommended", true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(extras))
                    } else {
                        isPaused = true
                        if (mList.size >= 4) {
                            mList[3].getTitle()
                        }
                        if (activity != null) {
                            val listener = RecommendedDocClickListener(this, bottomSheetDialog, mList, position)
                            rvRecommendedList.adapter = RecommendedContentAdapter(activity, mList, listener)
                        }
                    }
                    type = "document"
                    blockHandled = true
                }

                2 -> {
                    val bundle = Bundle()
                    bundle.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_test_click", bundle)
                    isPaused = false
                    if (recommendedTests.size >= 4) {
                        recommendedTests[3].getTitle()
                    }
                    recommendedTests.size
                    firebaseAnalytics!!.logEvent("LearnScr_header_tests_click", null)
                    val extras = Bundle()
                    extras.putString("recommended_test", Gson().toJson(recommendedTests))
                    extras.putBoolean("isFromRecommendedCourse", true)
                    startActivity(Intent(activity, RecommendedTestActivity::class.java).putExtras(extras))
                    ChecklistItem()
                    // Move the chosen block towards the end of the list
                    val item = getStartedBlockList[position]
                    // After removal, inserting at size - 1 puts the item second from last: [A, B,
                    // C, D] with position 0 becomes [B, C, A, D].
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, item)
                    type = "test"
                    blockHandled = true
                }

                3 -> {
                    val bundle = Bundle()
                    bundle.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_video_click", bundle)
                    tvHeader.text = "Recommended videos for you"
                    val videos = ArrayList<Content>()
                    for (content in allContents) {
                        if (!TextUtils.isEmpty(content!!.contentType) && (content.contentType.equals("c", true)
                                    || content.contentType.equals("v", true))) {
                            videos.add(content)
                        }
                    }
                    val mList = ArrayList(videos.subList(0, Math.min(videos.size, 5)))
                    if (mList.size == 0) {
                        isPaused = false
                        val gson = Gson()
                        val extras = Bundle()
                        extras.putString("enrolled_course", gson.toJson(enrolledCourses))
                        extras.putString("recommended_content", gson.toJson(recommendedContent))
                        extras.putBoolean("viewed", true)
                        startActivity(Intent(requireActivity(), RecommendedDocActivity::class.java).putExtras(extras))
                    } else {
                        isPaused = true
                        val listener = RecommendedVideoClickListener(this, bottomSheetDialog, mList, position)
                        rvRecommendedList.adapter = RecommendedContentAdapter(activity, mList, listener)
                    }
                    type = "video"
                    blockHandled = true
                }

                4 -> {
                    val bundle = Bundle()
                    bundle.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_course_click", bundle)
                    isPaused = true
                    tvHeader.text = (binding as FragmentLearnBinding).getStartedLayout.tvCourseHeader.text
                    val listener = RecommendedCourseClickListener(bottomSheetDialog, this, position)
                    rvRecommendedList.adapter = CourseSelectAdapter(activity, "Recommended", enrolledCourses, listener)
                    type = "Course"
                    blockHandled = true
                }

                5 -> {
                    isPaused = true
                    startActivity(Intent(activity, DynamicPopularTestActivity::class.java))
                    val item = getStartedBlockList[position]!!
                    getStartedBlockList.removeAt(position)
                    getStartedBlockList.add(getStartedBlockList.size - 1, item)
                    type = ""
                }

                6 -> {
                    isPaused = false
                    val bundle = Bundle()
                    bundle.putString("catName", categoryName)
                    firebaseAnalytics!!.logEvent("LearnScr_getStarted_explore_course_click", bundle)
                    tvHeader.text = (binding as FragmentLearnBinding).getStartedLayout.tvCourseHeader.text
                    val extras = Bundle()
                    extras.putBoolean("default_selection", false)
                    extras.putBoolean("show_all_courses", true)
                    extras.putBoolean("show_category_courses", true)
                    startActivity(Intent(activity, JoinNewCourseActivity::class.java).putExtras(extras))
                    // Exploring courses counts as done at once, in both the map and the
                    // preferences.
                    activationPrefsMap!!["user_activation_explore_course"] = true
                    preferences!!.edit().putBoolean("user_activation_explore_course", true).apply()
                    type = "Explore Course"
                    blockHandled = true
                }

                else -> blockHandled = true
            }
            // The possibly reordered list is saved as JSON for the next start.
            CommonUtil.put(requireActivity(), "get_started_block", Gson().toJson(getStartedBlockList))
            val bundle = Bundle()
            bundle.putString("type", type)
            firebaseAnalytics!!.logEvent("act_checklist_popup_view", bundle)
            bottomSheetDialog.setContentView(view)
            try {
                if (activity != null &&
                    !requireActivity().isFinishing &&
                    !requireActivity().isDestroyed && blockHandled &&
                    isPaused) {
                    bottomSheetDialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Attaches the scroll listener and logs a category-specific pair of events for each of three
     * fixed category ids.
     */
    fun logSubjectEvents() {
        val fragmentBinding = binding as FragmentLearnBinding
        fragmentBinding.scrollView.setOnScrollChangeListener(LearnScrollListener(this, 3))
        if (!TextUtils.isEmpty(catId) && catId.equals("31", true)) {
            appEventsLogger!!.logEvent("LearnScr_Humanities")
            firebaseAnalytics!!.logEvent("Humanities_Learn", null)
        }

        if (!TextUtils.isEmpty(catId) && catId.equals("136", true)) {
            appEventsLogger!!.logEvent("JAM_Phy_Learn")
            firebaseAnalytics!!.logEvent("JAM_Phy_Learn", null)
        }

        if (!TextUtils.isEmpty(catId) && catId.equals("137", true)) {
            appEventsLogger!!.logEvent("JAM_Maths_Learn")
            firebaseAnalytics!!.logEvent("JAM_Maths_Learn", null)
        }
    }

    /**
     * Copies the done flag of each step type in the list from the preferences into
     * activationPrefsMap: 1 read doc, 2 attempt test, 3 watch video, 4 course, 5 dynamic test, 6
     * explore course. Types absent from the list are not added, so the map's size counts the
     * distinct types present.
     */
    fun updateUserActivationStatus() {
        val list = getStartedBlockList
        if (list != null && list.size != 0) {
            val size = list.size
            for (i in 0 until size) {
                if (list[i]!!.itemType() == 1) {
                    activationPrefsMap!!["user_activation_read_doc"] =
                        preferences!!.getBoolean("user_activation_read_doc", false)
                }

                if (list[i]!!.itemType() == 3) {
                    activationPrefsMap!!["user_activation_watch_video"] =
                        preferences!!.getBoolean("user_activation_watch_video", false)
                }

                if (list[i]!!.itemType() == 2) {
                    activationPrefsMap!!["user_activation_attempt_test"] =
                        preferences!!.getBoolean("user_activation_attempt_test", false)
                }

                if (list[i]!!.itemType() == 4) {
                    activationPrefsMap!!["user_activation_course"] =
                        preferences!!.getBoolean("user_activation_course", false)
                }

                if (list[i]!!.itemType() == 5) {
                    activationPrefsMap!!["user_activation_dynamic_test"] =
                        preferences!!.getBoolean("user_activation_dynamic_test", false)
                }

                if (list[i]!!.itemType() == 6) {
                    activationPrefsMap!!["user_activation_explore_course"] =
                        preferences!!.getBoolean("user_activation_explore_course", false)
                }
            }
        }
    }

    /** HomeActivity is no Hilt entry point, so the Learn tab's view models come from the repository factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = RepositoryViewModelFactory(requireContext())

    override fun getLayoutId(): Int {
        return R.layout.fragment_learn_new
    }

    override fun getLayoutMode(): Int {
        return 2
    }

    override fun getViewModel(): BaseViewModel? {
        return viewModel2
    }

    /**
     * Shows recommended content, caches content and tests, and schedules a weekly notification for
     * the first content, test and course whenever it differs from the one saved before. Each uses
     * its own request code (270, 170, 370), so the three alarms do not replace each other.
     */
    fun showRecommendations(recommendation: RecommendationsResponse) {
        if (recommendation.content == null || recommendation.content.size == 0) {
            binding.layoutRecommendedContent.visibility = View.GONE
        } else {
            binding.layoutRecommendationTabs.ivContentTab.visibility = View.VISIBLE
            binding.layoutRecommendationTabs.contentTabView.visibility = View.VISIBLE
            CommonUtil.put(
                requireActivity(),
                "recommended_content",
                Gson().toJson(recommendation.content)
            )
            recommendedContent.addAll(recommendation.content)
            // A blank Content is appended after copying into recommendedContent;
            // RecommendationClickListener treats a last item without a title as the "view all"
            // card.
            recommendation.content.add(Content())
            binding.layoutRecommendedContent.visibility = View.VISIBLE
            // Two columns once recommendedContent holds more than one item, one column otherwise.
            val manager =
                if (recommendedContent.size > 1) GridLayoutManager(activity, 2) else GridLayoutManager(
                    activity, 1
                )
            binding.rvRecommendedContent.isNestedScrollingEnabled = false
            binding.rvRecommendedContent.layoutManager = manager
            val recommendationAdapter = RecommendationClickListener(this@LearnFragmentNew, recommendation)
            featuredAdapter = ContentRecommendationAdapter(
                activity, recommendationAdapter,
                recommendation.content
            )
            binding.rvRecommendedContent.adapter = featuredAdapter

            val content = recommendation.content[0]
            val jsonObj = Gson().toJson(content)
            val preString = preferences!!.getString("weekly_content", "")
            // Only a first item whose JSON differs from the saved one schedules a new
            // notification; the comparison ignores case.
            if (!android.text.TextUtils.isEmpty(preString) && jsonObj.equals(preString, true)) {
                //already set
            } else {
                preferences!!.edit().putString("weekly_content", jsonObj).apply()
                val context: Context = requireActivity()

                var i = Intent(context, DocViewerActivity::class.java)
                if (content.contentType.equals("v") || content.contentType.equals("c")) {
                    i = Intent(context, ContentDisplayActivity::class.java)
                }

                val intent = Intent(context, MyNotificationPublisher::class.java)
                intent.putExtra("conId", content.conId)
                intent.putExtra("contentType", content.contentType)
                intent.putExtra("intent", i)

                // temp is both the PendingIntent request code and the notification id for this
                // alarm.
                val temp = 270
                if (android.text.TextUtils.isEmpty(content.contentType)) {
                    intent.putExtra("title", "Doc/Video of the week is here!")
                    intent.putExtra("offlineNotificationTypeID", "3254")
                    intent.putExtra("offlineNotificationName", "OLN_DocVid_of_the_week_is_here")
                } else if (content.contentType.equals("p", true) ||
                    content.contentType.equals("t", true)
                ) {
                    intent.putExtra("title", "Document of the week is here!")
                    intent.putExtra("icon", R.drawable.document_noti)
                    intent.putExtra("offlineNotificationTypeID", "3172")
                    intent.putExtra("offlineNotificationName", "OLN_Document_of_the_week_is_here")
                } else {
                    intent.putExtra("title", "Video of the week is here!")
                    intent.putExtra("icon", R.drawable.video_noti)
                    intent.putExtra("offlineNotificationTypeID", "3252")
                    intent.putExtra("offlineNotificationName", "OLN_Video_of_the_week_is_here")
                }

                intent.putExtra("text", content.title)
                intent.putExtra("notification_id", temp)

                // FLAG_IMMUTABLE is added from API 23, where it exists.
                val pi: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        context,
                        temp,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getBroadcast(
                        context,
                        temp,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                val c = Calendar.getInstance()
                // On Wednesday or later the time moves a week ahead before the day is set to
                // Wednesday 10:00; earlier days use this week's Wednesday. Example: Monday lands
                // on the coming Wednesday, Thursday on the Wednesday of the next week. Seconds are
                // kept from now.
                if (c[Calendar.DAY_OF_WEEK] >= Calendar.WEDNESDAY) c.timeInMillis =
                    System.currentTimeMillis() + 604800000L
                c[Calendar.DAY_OF_WEEK] = Calendar.WEDNESDAY
                c[Calendar.HOUR_OF_DAY] = 10
                c[Calendar.MINUTE] = 0
                val alarm: AlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From API 31 exact alarms need the user's permission; without it the settings
                // screen opens and no alarm is set. cancel first drops any alarm already set with
                // the same PendingIntent.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarm.canScheduleExactAlarms()) {
                        alarm.cancel(pi)
                        alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)
                    } else {
                        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                } else {
                    alarm.cancel(pi)
                    alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)
                }
            }
        }

        recommendedTests.clear()
        // With no tests an empty JSON list is saved; otherwise the tests are cached and the weekly
        // test alarm may be scheduled.
        if (recommendation.test == null || recommendation.test.size == 0) {
            val tests = Gson().toJson(ArrayList<Test>())
            preferences!!.edit().putString("recommended_tests", tests).apply()
        } else {
            CommonUtil.put(
                requireActivity(),
                "recommended_test",
                Gson().toJson(recommendation.test)
            )
            recommendedTests.addAll(recommendation.test)
            recommendation.test.add(Test())
            binding.layoutRecommendationTabs.ivTestTab.visibility = View.VISIBLE
            binding.layoutRecommendationTabs.testTabView.visibility = View.VISIBLE
            val test = recommendation.test[0]
            val jsonObj = Gson().toJson(test)
            val preString = preferences!!.getString("weekly_test", "")
            if (!android.text.TextUtils.isEmpty(preString) && jsonObj.equals(preString, true)) {

            } else {
                preferences!!.edit().putString("weekly_test", jsonObj).apply()
                val context: Context = requireActivity()
                var i = Intent(context, TestInstructionsActivity::class.java)

                val intent = Intent(context, MyNotificationPublisher::class.java)
                intent.putExtra("quizId", test.id)
                intent.putExtra("courseId", test.courseId)
                intent.putExtra("intent", i)
                intent.putExtra("title", "Test of the Week is here!")
                intent.putExtra("text", test.title)
                intent.putExtra("icon", R.drawable.test_noti)

                val temp = 170
                intent.putExtra("notification_id", temp)

                intent.putExtra("offlineNotificationTypeID", "3170")
                intent.putExtra("offlineNotificationName", "OLN_Test_of_the_Week_is_here")

                var pi2 = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val c2 = Calendar.getInstance()
                // Every day is at or after SUNDAY, the lowest DAY_OF_WEEK, so the time always
                // moves seven days ahead before the day is set to Sunday 10:00.
                if (c2[Calendar.DAY_OF_WEEK] >= Calendar.SUNDAY) c2.timeInMillis =
                    System.currentTimeMillis() + 604800000L
                c2[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                c2[Calendar.HOUR_OF_DAY] = 10
                c2[Calendar.MINUTE] = 0
                val alarm2 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarm2.canScheduleExactAlarms()) {
                        alarm2.cancel(pi2)
                        alarm2.setExact(AlarmManager.RTC_WAKEUP, c2.timeInMillis, pi2)
                    } else {
                        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                } else {
                    alarm2.cancel(pi2)
                    alarm2.setExact(AlarmManager.RTC_WAKEUP, c2.timeInMillis, pi2)
                }
            }
        }
        if (recommendation.course == null || recommendation.course.size == 0) {
        } else {
            val course = recommendation.course[0]
            val jsonObj = Gson().toJson(course)
            val preString = preferences!!.getString("weekly_course", "")
            if (!android.text.TextUtils.isEmpty(preString) && jsonObj.equals(preString, true)) {

            } else {
                preferences!!.edit().putString("weekly_course", jsonObj).apply()
                val context: Context = requireActivity()
                val i: Intent = Intent(context, CourseActivity::class.java)

                val intent = Intent(context, MyNotificationPublisher::class.java)
                intent.putExtra("courseId", course.id)
                intent.putExtra("intent", i)
                intent.putExtra("title", "Course of the Week is here!")
                intent.putExtra("text", course.title)
                intent.putExtra("icon", R.drawable.course_noti)
                intent.putExtra("offlineNotificationTypeID", "3174")
                intent.putExtra("offlineNotificationName", "OLN_Course_of_the_Week_is_here")

                val temp = 370
                intent.putExtra("notification_id", temp)

                var pi2 = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val c2 = Calendar.getInstance()
                // Friday and Saturday move a week ahead before the day is set to Friday 10:00.
                if (c2[Calendar.DAY_OF_WEEK] >= Calendar.FRIDAY) c2.timeInMillis =
                    System.currentTimeMillis() + 604800000L
                c2[Calendar.DAY_OF_WEEK] = Calendar.FRIDAY
                c2[Calendar.HOUR_OF_DAY] = 10
                c2[Calendar.MINUTE] = 0
                val alarm2 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarm2.canScheduleExactAlarms()) {
                        alarm2.cancel(pi2)
                        alarm2.setExact(AlarmManager.RTC_WAKEUP, c2.timeInMillis, pi2)
                    } else {
                        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                    }
                } else {
                    alarm2.cancel(pi2)
                    alarm2.setExact(AlarmManager.RTC_WAKEUP, c2.timeInMillis, pi2)
                }
            }
        }
    }

    /**
     * Saves the category and loads its package courses, from the API when the last call is six
     * hours old or missing or when isChange is set, otherwise from the cache. Then, for a
     * non-subscriber with infinity_back_pressed still 0 and no offer notifications scheduled yet,
     * it schedules five of them.
     */
    fun onCategorySelected(catName: String, isChange: Boolean) {
        preferences!!.edit().putString("catId", catId).apply()
        preferences!!.edit().putString("catName", catName).apply()
        var b = true
        val apiBeforeRefreshDiff =
            preferences!!.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "")
        if (!android.text.TextUtils.isEmpty("$apiBeforeRefreshDiff")) {
            b = false
            val storedFcmTime = "$apiBeforeRefreshDiff"
            if (storedFcmTime.isNotEmpty()) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                val newFcmDate: Date = format.parse(storedFcmTime)
                val diff = Date().time - newFcmDate.time
                val diffHours =
                    TimeUnit.MILLISECONDS.toHours(diff)
                // Example: a last call at 08:30 and now 14:29 give 5 whole hours, so the cached
                // courses are used.
                b = diffHours >= 6 //using API call after every 6 hrs refresh
            }
        }

        if (b || isChange) {
            val builder = CommonParams.Builder()
            builder.add(userCacheManager!!.token, "token")
            builder.add("YOUR_API_KEY", "apiKey")
            val commonParams = CommonParams(builder)
            viewModel2.getCatCoursesForUser(commonParams.map)
            viewModel2.userBundleCourses.observe(
                viewLifecycleOwner,
                UserBundleCoursesObserver(
                    this
                )
            )
        } else {
            discussTabViewModel!!.loadData("get_cat_course_for_user")
            try {
                discussTabViewModel!!.categoryCourses.hasActiveObservers()
                discussTabViewModel!!.categoryCourses.hasObservers()
                discussTabViewModel!!.categoryCourses.observe(
                    viewLifecycleOwner,
                    BannersListObserver(this)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        updateBannerVisibility(catName, catId!!)

        if (preferences!!.getLong("infinity_back_pressed", 0) != 0L) {
            return
        }
        if (isInfinity) {
            return
        }
        if (preferences!!.getBoolean("infinity_notifications_set", false)) {
            return
        }

        val context: Context = requireActivity()

        try {
            if (!android.text.TextUtils.isEmpty(catName) && !catName.equals("0", true)) {
                val c = Calendar.getInstance()
                val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                //1 Infinity Launch Offer
                var intent = Intent(context, PaymentBaseActivity::class.java);
                // All five notifications share the PaymentBaseActivity intent as their tap target.
                var intent2 = Intent(context, MyNotificationPublisher::class.java);
                intent2.putExtra("intent", intent);
                intent2.putExtra("title", "StudyPro Plus Launch Offer");
                intent2.putExtra(
                    "text",
                    "All that you would need for your perfect score in $catName, now available at one place. Get it all today with the launch offer"
                );
                intent2.putExtra("offlineNotificationTypeID", "3178");
                intent2.putExtra(
                    "offlineNotificationName",
                    "OLN_ValmeRix_Infinity_Launch_Offer"
                );

                // Request codes 373 to 377 keep the five alarms apart.
                var temp = 373;

                var pi: PendingIntent = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                );

                // The five times are one day ahead at 14:00, two days at 19:00, three at 16:00,
                // five at 09:00 and seven at 11:00.
                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24);
                // date after 1 day
                c.set(Calendar.HOUR_OF_DAY, 14);
                //time
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarm.canScheduleExactAlarms()) {
                        alarm.cancel(pi);
                        alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi);
                    } else {
                        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                    }
                } else {
                    alarm.cancel(pi)
                    alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi);
                }

                //2 Score More in Less Time.
                intent2 = Intent(context, MyNotificationPublisher::class.java)
                intent2.putExtra("intent", intent)
                intent2.putExtra("title", "Score More in Less Time")
                intent2.putExtra(
                    "text",
                    "Choose StudyPro Plus today as your Study Partner for $catName and see yourself score more in less time!"
                )
                intent2.putExtra("offlineNotificationTypeID", "3180")
                intent2.putExtra(
                    "offlineNotificationName",
                    "OLN_Score_More_in_Less_Time"
                )

                temp = 374
                pi = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 2)
                c.set(Calendar.HOUR_OF_DAY, 19)
                //time
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
                // Only the first alarm checks the exact-alarm permission; the later ones call
                // setExact directly.
                alarm.cancel(pi)
                alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)

                //3  For Your Perfect Score in X
                intent2 = Intent(context, MyNotificationPublisher::class.java)
                intent2.putExtra("intent", intent)
                intent2.putExtra("title", "For Your Perfect Score in $catName")
                intent2.putExtra(
                    "text",
                    "All exclusive content for making you reach perfection in $catName. Tap here & unlock it all!"
                )
                intent2.putExtra("offlineNotificationTypeID", "3182")
                intent2.putExtra(
                    "offlineNotificationName",
                    "OLN_For_Your_Perfect_Score_in"
                )

                temp = 375
                pi = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 3)
                c.set(Calendar.HOUR_OF_DAY, 16)
                //time
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
                alarm.cancel(pi)
                alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)

                //4  All you need for X
                intent2 = Intent(context, MyNotificationPublisher::class.java)
                intent2.putExtra("intent", intent)
                intent2.putExtra("title", "All you need for $catName!")
                intent2.putExtra(
                    "text", "Learn, Practice, Test & Analyze for $catName in the best way possible with StudyPro Plus. " +
                            "Now Stay ahead in your prep with all you would need at one place!"
                )
                intent2.putExtra("offlineNotificationTypeID", "3184")
                intent2.putExtra(
                    "offlineNotificationName",
                    "OLN_All_you_need_for"
                )

                temp = 376
                pi = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 5)
                c.set(Calendar.HOUR_OF_DAY, 9)
                //time
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
                alarm.cancel(pi)
                alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)

                //5  Unlock 500+ Tests, Videos, & Notes for X
                intent2 = Intent(context, MyNotificationPublisher::class.java)
                intent2.putExtra("intent", intent)
                intent2.putExtra("title", "Unlock 500+ Tests, Videos & Notes for $catName")
                intent2.putExtra(
                    "text",
                    "Amazing Notes, Tests and Videos that will help you do much better in $catName. Unlock them all now with StudyPro Plus!"
                )
                intent2.putExtra("offlineNotificationTypeID", "3186")
                intent2.putExtra(
                    "offlineNotificationName",
                    "OLN_Unlock_500+_Tests_Videos_Notes"
                )

                temp = 377
                pi = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 7)
                c.set(Calendar.HOUR_OF_DAY, 11)

                //time
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
                alarm.cancel(pi)
                alarm.setExact(AlarmManager.RTC_WAKEUP, c.timeInMillis, pi)

                // Any exception while scheduling lands in the catch before this flag is written,
                // so a later call schedules again.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("infinity_notifications_set", true).apply()
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }

    }

    // Remembers that the PayU payment-related details have been fetched.
    override fun onPaymentRelatedDetailsResponse(response: PayuResponse?) {
        preferences!!.edit().putBoolean("payu_date_fetched", true).apply()
    }

    /** Shows the next of improveTexts on the footer's improve card. */
    class ImproveTextRunnable(private val fragment: LearnFragmentNew) : Runnable {
        override fun run() {
            if (!fragment.isFragmentActive() || fragment.improveTexts.isEmpty()) return
            // Example: three texts with index 2 give (2 + 1) % 3 = 0, the first text.
            fragment.improveTextIndex = (fragment.improveTextIndex + 1) % fragment.improveTexts.size
            fragment.binding.footerLayout.tvImprove.text = fragment.improveTexts[fragment.improveTextIndex]
        }
    }

    /** The plan offer's countdown; the seconds left are kept in infinityTimeLeft for onPause to save. */
    class InfinityCountDownTimer(remaining: Ref.LongRef, private val fragment: LearnFragmentNew) :
        CountDownTimer(remaining.element, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Stored in seconds to match the infinity_time_long preference.
            fragment.infinityTimeLeft = millisUntilFinished / 1000
            if (fragment.isFragmentActive()) {
                fragment.binding.infinityTime.tvInfinityTime.text = formatTimeLeft(millisUntilFinished)
            }
        }

        override fun onFinish() {
            fragment.infinityTimeLeft = 0
            if (fragment.isFragmentActive()) fragment.binding.infinityTime.tvInfinityTime.visibility = View.GONE
        }
    }

    /** The timer banner's countdown; the banner goes when it ends. */
    class BannerCountDownTimer(millis: Long, private val fragment: LearnFragmentNew) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (fragment.isFragmentActive()) fragment.binding.timerBanner.tvTimer.text = formatTimeLeft(millisUntilFinished)
        }

        override fun onFinish() {
            if (fragment.isFragmentActive()) fragment.binding.timerBanner.root.visibility = View.GONE
        }
    }

    /** A second offer countdown; on its end the plan banners are chosen again. */
    class SecondaryCountDownTimer(millis: Long, private val fragment: LearnFragmentNew) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // When this countdown ends the banners are chosen again for the current category.
            if (fragment.isFragmentActive()) fragment.updateBannerVisibility(fragment.categoryName, fragment.catId)
        }
    }

    /** The renew reminder's countdown to the plan's end; the timer row shows while it runs. */
    class RenewAdCountDownTimer(diff: Long, private val fragment: LearnFragmentNew) : CountDownTimer(diff, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (!fragment.isFragmentActive()) return
            // Each tick re-shows the timer row; no time text is written here.
            fragment.binding.layoutRenewAd.llTimer.visibility = View.VISIBLE
            fragment.binding.layoutRenewAd.llRenewContent.visibility = View.GONE
        }

        override fun onFinish() {
            if (fragment.isFragmentActive()) fragment.binding.layoutRenewAd.clRenewAd.visibility = View.GONE
        }
    }

    /** 0: the user re-read after a purchase through a CRM link: kept, and the plan banners chosen again. */
    class UserInfoObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<UserData>> {
        override fun onChanged(value: Response<UserData>) {
            // A response without a body changes nothing.
            val user = value.body() ?: return
            fragment.userCacheManager!!.storeUser(user)
            fragment.userData = user
            fragment.isInfinity = user.isSubscribed()
            fragment.hasPurchasedCourse = user.hasPurchasedCourse()
            if (fragment.isFragmentActive()) fragment.updateBannerVisibility(fragment.categoryName, fragment.catId)
        }
    }

    /** The plan banner: opens the plans for the category, with the banner's text as the ad text. */
    class BannerClickListener(private val fragment: LearnFragmentNew, private val fromTxt: String?, private val bannerText: String?) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_Ad_Click", null)
            // The banner's current text is sent as the ad text; fromTxt fills the catId slot and
            // bannerText the catName slot.
            openPlans(fragment, "Learn Tab Infinity Ad", fragment.binding.infinity.tvAdText.text.toString(), fromTxt, bannerText)
        }
    }

    /** The older plan banner: the same, with its own source name. */
    class OldBannerClickListener(private val fragment: LearnFragmentNew, private val fromTxt: String?, private val bannerText: String?) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.firebaseAnalytics!!.logEvent("Learn_Tab_Infinity_old_Ad_Click", null)
            openPlans(fragment, "Learn Tab Infinity Old Ad", fragment.binding.infinityOld.tvAdText.text.toString(), fromTxt, bannerText)
        }
    }

    /** Fills and shows the exit sheet: how many get-started steps are left, go on with them, or quit the app. */
    class ExitDialogRunnable(
        private val tvContentTitle: TextView, private val fragment: LearnFragmentNew, private val tvMessage: TextView,
        private val tvGo: TextView, private val tvContinue: TextView, private val tvQuit: TextView,
        private val dialog: BottomSheetDialog, private val view: View,
    ) : Runnable {
        override fun run() {
            if (!fragment.isFragmentActive()) return
            // Example: six step types with two done give "4 steps left".
            val left = fragment.activationPrefsMap!!.size - fragment.countActivatedPrefs()
            tvContentTitle.text = "Hi ${CommonUtil.getUserFirstName(fragment.activity)}!"
            tvMessage.text = "$left steps left to get started with ${fragment.categoryName}"
            tvGo.setOnClickListener {
                dialog.dismiss()
                // Go scrolls the tab to the top of the get-started block.
                fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.getStartedLayout.root.top)
            }
            tvContinue.setOnClickListener { dialog.dismiss() }
            tvQuit.setOnClickListener {
                dialog.dismiss()
                // Quit finishes the host activity.
                fragment.requireActivity().finish()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /** A tap on a banner page opens the plans with that banner's text. */
    class BannerPageListener(private val fragment: LearnFragmentNew) : BannerPagerAdapter.PageClickListener {
        override fun onPageClick(banner: BannerData) {
            fragment.firebaseAnalytics!!.logEvent("LearnScr_banner_click", null)
            // The banner's own adText goes to the plans screen with the fragment's current
            // category.
            openPlans(fragment, "Learn Tab Banner", banner.adText, fragment.catId, fragment.categoryName)
        }
    }

    /** 1: a recently viewed item opens again. */
    class ContentItemListener(private val fragment: LearnFragmentNew, private val kind: Int) : ContentAdapter2.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            // Positions outside contentList are ignored.
            if (position in fragment.contentList.indices) openContent(fragment, fragment.contentList[position], "Learn Recently Viewed")
        }
    }

    /** Counts the recommended row's scrolls once they settle. */
    class ScrollStateListener(private val fragment: LearnFragmentNew) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) fragment.firebaseAnalytics?.logEvent("LearnScr_recommended_scroll", null)
        }
    }

    /** Adds up how far the course list has scrolled. */
    class ScrollPositionListener(private val distance: IntArray, private val fragment: LearnFragmentNew) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // distance is the array created in initializeBinding; it grows with downward scrolls
            // and shrinks with upward ones.
            distance[0] += dy
        }
    }

    /** The banner pager: each page that comes into view is counted. */
    class PagerChangeListener(private val fragment: LearnFragmentNew, private val binding: FragmentLearnBinding) :
        ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            fragment.firebaseAnalytics?.logEvent("LearnScr_banner_view", null)
        }
    }

    /** 0: enrolled courses, 1: weak topics and incorrect questions, 2: the feature tiles. */
    class LearnDataObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<*>> {
        override fun onChanged(value: Response<*>) {
            // Values that arrive when the fragment is no longer active, or without a body, are
            // dropped.
            if (!fragment.isFragmentActive()) return
            val body = value.body() ?: return
            when (kind) {
                0 -> {
                    fragment.binding.layoutLoading.rlLoading.visibility = View.GONE
                    (fragment.binding.layoutLoading.progressWheel as ProgressWheel).stopSpinning()
                    fragment.binding.layoutLoading.llContent.visibility = View.VISIBLE
                    // A null course list counts as empty; both course lists and the chips are
                    // refilled in place because adapters hold them.
                    val courses = (body as CourseDictionary).getPurchasedCourses() ?: ArrayList()
                    fragment.enrolledCourses!!.clear()
                    fragment.enrolledCourses!!.addAll(courses)
                    fragment.enrolledCourses2.clear()
                    fragment.enrolledCourses2.addAll(courses)
                    // courseList is pointed at enrolledCourses before refreshCourses reads it.
                    fragment.courseList = fragment.enrolledCourses
                    fragment.categoriesOfInterest!!.clear()
                    fragment.categoriesOfInterest!!.addAll(body.getUserCategoriesOfInterest() ?: ArrayList())
                    fragment.adapterClickListener?.notifyDataSetChanged()
                    fragment.refreshCourses(true)
                    fragment.contentAdapter?.notifyDataSetChanged()
                }
                1 -> {
                    // Cached under weak_topic_test_caching, which getWeakTopics reads next time.
                    fragment.preferences!!.edit().putString("weak_topic_test_caching", Gson().toJson(body)).apply()
                    fragment.showPracticeFeedback(body as AnalysisData)
                }
                2 -> {
                    val features = (body as UserContentData).features ?: return
                    // The date written here is what initializeBinding compares with today before
                    // fetching the tiles again.
                    fragment.preferences!!.edit().putString("feature_list_learn", Gson().toJson(features))
                        .putString("FEATURE_API_CALL_DATE", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())).apply()
                    fragment.bannerItems = features
                    fragment.featureAdapter!!.itemList = features
                    fragment.featureAdapter!!.notifyDataSetChanged()
                    fragment.binding.featuresDivider.visibility = if (features.isEmpty()) View.GONE else View.VISIBLE
                    fragment.binding.tvFeaturesTitle.visibility = if (features.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /** 0: the local notifications to come are kept for scheduling, with the day they were fetched. */
    class OfflineNotificationObserver(private val fragment: LearnFragmentNew, private val kind: Int) :
        Observer<Response<OfflineNotificationObject>> {
        override fun onChanged(value: Response<OfflineNotificationObject>) {
            val notifications = value.body()?.notifications ?: return
            // Read by scheduleOfflineNotificationCall together with the date written next.
            fragment.offlineDataPreferences!!.edit().putString("offline_data", Gson().toJson(notifications)).apply()
            fragment.preferences!!.edit().putString("OFFLINE_NOTIFIACTION_API_CALL_DATE",
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())).apply()
        }
    }

    /** 0: recently viewed content (the continue-learning row), 1: the rating was saved. */
    class ContentResponseObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<*>> {
        override fun onChanged(value: Response<*>) {
            // Failed responses, and responses when the fragment is no longer active, are ignored.
            if (!value.isSuccessful || !fragment.isFragmentActive()) return
            if (kind == 0) {
                // The cast checks only that the body is an ArrayList; element types are not
                // checked.
                @Suppress("UNCHECKED_CAST")
                val contents = value.body() as? ArrayList<Content> ?: return
                fragment.contentList.clear()
                fragment.contentList.addAll(contents)
                fragment.contentAdapter2?.notifyDataSetChanged()
                fragment.binding.continueLearningLayout.container.visibility = if (contents.isEmpty()) View.GONE else View.VISIBLE
            } else {
                // initializeBinding reads this flag and stops showing the rating card.
                fragment.preferences!!.edit().putBoolean("recommend_rating_given", true).apply()
                fragment.binding.recommendLayout.llRecommendRating.visibility = View.GONE
            }
        }
    }

    /** 1: the recommendations from the server are shown and kept for the next start. */
    class RecommendationObserver(private val fragment: LearnFragmentNew, private val kind: Int) :
        Observer<Response<RecommendationsResponse>> {
        override fun onChanged(value: Response<RecommendationsResponse>) {
            val body = value.body() ?: return
            // The cache is written even when the fragment is no longer active; only showing needs
            // it.
            CommonUtil.put(fragment.requireActivity(), "recommended_content_response", Gson().toJson(body))
            // initializeBinding then loads the cached copy instead of calling the API.
            fragment.preferences!!.edit().putBoolean("RECOMMENDED_CONTENT_API_CALL", true).apply()
            if (fragment.isFragmentActive()) fragment.showRecommendations(body)
        }
    }

    /** The seven-day challenge: the days of the window with a streak; the check is not repeated that day. */
    class StreakDatesObserver(private val kind: Int, private val fragment: LearnFragmentNew, private val endDate: String) :
        Observer<Response<ArrayList<StreakDateData>>> {
        override fun onChanged(value: Response<ArrayList<StreakDateData>>) {
            if (!value.isSuccessful) return
            // setupSevenDayChallenge compares this date with today to skip a second call on the
            // same day.
            fragment.preferences!!.edit().putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", endDate).apply()
        }
    }

    /** 1: the user's own coupon code, shown on the referral card. */
    class CouponResponseObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<CommonResponse2>> {
        override fun onChanged(value: Response<CommonResponse2>) {
            val code = value.body()?.referrerCode
            // An empty or missing code changes nothing.
            if (!code.isNullOrEmpty() && fragment.isFragmentActive()) fragment.showCouponCode(code)
        }
    }

    /** Today's streak from the server, kept in the local streak table when the device has no row for today. */
    class DailyStreakObserver(private val fragment: LearnFragmentNew, private val date: String) : Observer<Response<StreakData>> {
        override fun onChanged(value: Response<StreakData>) {
            val body = value.body() ?: return
            val resolver = fragment.context?.contentResolver ?: return
            // Looks up the row for this date; a cursor with rows means the day is already stored.
            val row = resolver.query(Uri.withAppendedPath(StreakTable.CONTENT_URI, date), arrayOf("date"), null, null, null)
            val known = row != null && row.count > 0
            row?.close()
            if (known) return
            val values = ContentValues()
            values.put("date", date)
            // Only the date and duration columns are written.
            values.put("duration", body.time)
            resolver.insert(StreakTable.CONTENT_URI, values)
        }
    }

    /** The courses of the user's category package (the grid under the plan card). */
    class UserBundleCoursesObserver(private val fragment: LearnFragmentNew) : Observer<Response<CatCoursesData>> {
        override fun onChanged(value: Response<CatCoursesData>) {
            val courses = value.body()?.courses ?: return
            // Saved in the "yyyy-MM-dd HH:mm" format that onCategorySelected parses for its
            // six-hour check.
            fragment.preferences!!.edit().putString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE",
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date())).apply()
            CommonUtil.put(fragment.requireActivity(), "get_cat_course_for_user", Gson().toJson(courses))
            fragment.subCourses = courses
            if (fragment.isFragmentActive()) fragment.setupCourseGrid(courses)
        }
    }

    /** 0: the Learn banners from the server fill the banner pager and are kept for a day. */
    class BannerListObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<ArrayList<BannerData>>> {
        override fun onChanged(value: Response<ArrayList<BannerData>>) {
            val banners = value.body() ?: return
            // loadBannerAds reads this time for its one-day check.
            fragment.preferences!!.edit().putLong("banner_list_api_hit", System.currentTimeMillis()).apply()
            CommonUtil.put(fragment.requireActivity(), "saved_banner_ad_learn", Gson().toJson(banners))
            showBanners(fragment, banners)
        }
    }

    /** 0: the banners already tapped; none of them is shown again. */
    class CouponLinkObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<HashMap<String, Int>?> {
        override fun onChanged(value: HashMap<String, Int>?) {
            if (value == null) return
            val adapter = fragment.bannerPagerAdapter ?: return
            // Banners whose adText is a key of the clicked map are removed from the pager.
            adapter.banners.removeAll { value.containsKey(it.adText) }
            adapter.notifyDataSetChanged()
        }
    }

    /** 0: the get-started steps kept from the last fetch. */
    class ActivationObserver(private val fragment: LearnFragmentNew, private val kind: Int) :
        Observer<ArrayList<GetStartedBlock.ChecklistItem>?> {
        override fun onChanged(value: ArrayList<GetStartedBlock.ChecklistItem>?) {
            // An empty or missing list leaves the get-started card as it is.
            if (value.isNullOrEmpty() || !fragment.isFragmentActive()) return
            fragment.getStartedBlockList.clear()
            fragment.getStartedBlockList.addAll(value)
            fragment.interestAdapter?.notifyDataSetChanged()
            fragment.updateUserActivationStatus()
            fragment.setBannerVisible(true)
        }
    }

    /** A recommended video in the get-started sheet opens it. */
    class RecommendedVideoClickListener(
        private val fragment: LearnFragmentNew, private val dialog: BottomSheetDialog,
        private val list: ArrayList<Content>, private val blockPosition: Int,
    ) : ItemClickListener {
        override fun onItemClick(position: Int, view: View) {
            dialog.dismiss()
            // The sheet closes before the video opens.
            openContent(fragment, list[position], "Learn Get Started")
        }
    }

    /** A recommended document in the get-started sheet opens it. */
    class RecommendedDocClickListener(
        private val fragment: LearnFragmentNew, private val dialog: BottomSheetDialog,
        private val list: ArrayList<Content>, private val blockPosition: Int,
    ) : ItemClickListener {
        override fun onItemClick(position: Int, view: View) {
            dialog.dismiss()
            // The sheet closes before the document opens.
            openContent(fragment, list[position], "Learn Get Started")
        }
    }

    /** A course in the get-started sheet opens that course. */
    class RecommendedCourseClickListener(
        private val dialog: BottomSheetDialog, private val fragment: LearnFragmentNew, private val blockPosition: Int,
    ) : CourseSelectAdapter.OnCourseSelectedListener {
        override fun onCourseSelected(course: Course, position: Int) {
            dialog.dismiss()
            // The sheet closes and CourseActivity opens with the selected courseId.
            fragment.startActivity(Intent(fragment.activity, CourseActivity::class.java).putExtra("courseId", course.courseId))
        }
    }

    /** A recommended card opens its content; the last (blank) card opens all recommendations. */
    class RecommendationClickListener(private val fragment: LearnFragmentNew, private val recommendation: RecommendationsResponse) :
        ContentRecommendationAdapter.OnContentClickListener {
        override fun onContentClick(position: Int) {
            val contents = recommendation.content ?: return
            // The blank card appended by showRecommendations is last and has no title, so tapping
            // it opens the full list of recommended content.
            if (position == contents.size - 1 && contents[position].title.isNullOrEmpty()) {
                fragment.startActivity(Intent(fragment.activity, RecommendedDocActivity::class.java)
                    .putExtra("docsVideosList", Gson().toJson(fragment.recommendedContent)))
            } else if (position in contents.indices) {
                openContent(fragment, contents[position], "Learn Recommended")
            }
        }
    }
}


/** "hh:mm:ss" of a countdown. */
private fun formatTimeLeft(millis: Long): String = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
    TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) % 60)

/** The plans for the Learn tab's category, with where they were opened from. */
private fun openPlans(fragment: LearnFragmentNew, source: String, adText: String?, catId: String?, catName: String?) {
    // courseId is "0" for every plans screen opened from here.
    val bundle = Bundle()
    bundle.putString("catId", catId)
    bundle.putString("catName", catName)
    bundle.putString("courseId", "0")
    bundle.putString("source", source)
    bundle.putString("ad_text", adText)
    fragment.startActivity(Intent(fragment.activity, PaymentBaseActivity::class.java).putExtras(bundle))
}

/** Videos ("v", "c") open in ContentDisplayActivity, other content in DocViewerActivity. */
private fun openContent(fragment: LearnFragmentNew, content: Content, source: String) {
    // The type checks ignore case; a null or other type opens the document viewer.
    val video = content.contentType.equals("v", true) || content.contentType.equals("c", true)
    val intent = Intent(fragment.activity, if (video) ContentDisplayActivity::class.java else DocViewerActivity::class.java)
    intent.putExtra("conId", content.conId)
    intent.putExtra("contentType", content.contentType)
    intent.putExtra("cntTitle", content.title)
    intent.putExtra("click_src", source)
    fragment.startActivity(intent)
}

/** Banners fill the pager (one page each); with none the pager is hidden. */
internal fun showBanners(fragment: LearnFragmentNew, banners: List<BannerData>) {
    // Without a pager adapter nothing changes.
    val adapter = fragment.bannerPagerAdapter ?: return
    adapter.banners.clear()
    adapter.banners.addAll(banners)
    adapter.notifyDataSetChanged()
    // The adapter is updated even when the fragment is no longer active; only the visibility needs
    // the view.
    if (fragment.isFragmentActive()) {
        fragment.binding.bannerPagerLayout.root.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
    }
}
