package com.valmerix.fragment

import com.valmerix.humanities.R
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.EmoneyClickListener
import com.valmerix.activity.NavigateClickListener
import com.valmerix.activity.InterestClickListener
import com.valmerix.activity.PartnerCourseListener
import com.valmerix.activity.CourseListClickListener
import com.valmerix.activity.ProfileObserver
import com.valmerix.activity.BaseFragActivityObserver
import com.valmerix.adapter.FeaturedCoursesAdapter
import com.valmerix.adapter.ExtraCoursesAdapter
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.ContentAdapter2
import com.valmerix.adapter.CourseAdapter2
import com.valmerix.adapter.CourseSelectAdapter
import com.valmerix.adapter.InterestAdapter
import com.valmerix.adapter.ContentRecommendationAdapter
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.UserData
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.datamodels.CourseDataResponse
import com.valmerix.util.ApiParamsFactory
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.util.ViewPagerCustomDuration
import com.valmerix.viewPagerLooping.BannerPagerAdapter
import com.valmerix.viewPagerLooping.scroller.AutoScroller
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * Learn tab screen. It registers itself with HomeActivity as its callback and handles clicks and
 * rating choices.
 */
class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(),
    HomeActivity.HomeActivityCallback,
    View.OnClickListener, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {
    var contentAdapter: CourseSelectAdapter? = null
    var appEventsLogger: com.facebook.appevents.AppEventsLogger? = null
    var hasPurchasedCourse = false
    var isFirstLoad = false
    var isFirstVisit = false
    var userCacheManager: UserCacheManager? = null

    var firebaseAnalytics: FirebaseAnalytics? = null
    var isInfinity = false
    var bannerPagerAdapter: BannerPagerAdapter? = null
    var preferences: SharedPreferences? = null
    var userLevelPrefs: SharedPreferences? = null
    var discussTabViewModel: DiscussTabViewModel? = null
    var contentList = ArrayList<Content>()
    var categoryName: String? = null
    var contentAdapter2: ContentAdapter2? = null
    var catId: String? = null
    var appLaunchCount: Long = 0
    var bannerAdapter: ExtraCoursesAdapter? = null
    var featuredCoursesAdapter: FeaturedCoursesAdapter? = null
    var featuredAdapter: ContentRecommendationAdapter? = null
    var countDownTimer: CountDownTimer? = null
    var userData: UserData? = null
    var handler: Handler? = null
    var examAdapter: InterestAdapter? = null
    var isCourseLoaded = false
    var isActivationComplete = false
    var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = null
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null
    var isBannerVisible = false
    var enrolledCourses: ArrayList<Course>? = null
    var isFeatureLoaded = false
    var courseList: ArrayList<Course>? = null
    var isAutoScrolling = false
    var contentLevel = 0
    var bannerItems: ArrayList<FeedItem>? = null
    var pendingCount = 0
    var featureAdapter: CourseAdapter2? = null
    var improveTextIndex = 0
    var calendar: Calendar? = null
    var offlineDataPreferences: SharedPreferences? = null
    var settingsPrefs: SharedPreferences? = null
    var adapterClickListener: CategoryAdapter? = null
    var courseListAdapter: CourseListAdapter2? = null
    /**
     * Insertion order is kept, so courses list in the order they were added. courseIds is handed
     * to the same adapter.
     */
    val courseMap = LinkedHashMap<String, Course>()
    var bannerIndex = 0
    val courseIds = ArrayList<String>()
    val enrolledCourses2 = ArrayList<Course>()

    val getStartedBlockList = ArrayList<GetStartedBlock.ChecklistItem>()
    val displayItems: ArrayList<Any> = ArrayList()
    var isInfinityShown = false
    var deviceId: String? = null

    val bannerSlides: ArrayList<CourseDataResponse.CourseItem> = ArrayList()
    val featuredCourses: ArrayList<CourseDataResponse.CourseItem> = ArrayList()


    /**
     * isAdded and activity are checked first because requireActivity throws when the fragment is
     * detached. The checklist is saved as JSON before the dialog is built. The dialog itself is
     * shown after a 500 ms delay on the main looper.
     */
    override fun showExitDialog() {
        if (isAdded && activity != null) {
            val activity = requireActivity()
            // Serialises the checklist as it is at this moment. Later changes are not saved until
            // this runs again.
            val json = Gson().toJson(getStartedBlockList)
            CommonUtil.put(activity, "get_started_block", json)

            var alertDialog = BottomSheetDialog(
                requireActivity(),
                R.style.AppBottomSheetDialogTheme2,
            )

            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_activation, null)
            val tvContentTitle = view.findViewById<TextView>(R.id.tvContentTitle)
            val tvContinue = view.findViewById<TextView>(R.id.tvContinue)
            val tvQuit = view.findViewById<TextView>(R.id.tvQuit)
            val tvGo = view.findViewById<TextView>(R.id.tvGo)
            val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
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
     * Order matters here. Preferences and flags are read first, then adapters are attached, then
     * cached or network data is loaded into them. Banner visibility is decided in several passes,
     * and the later passes override the earlier ones.
     */
    override fun initializeBinding(viewDataBinding: ViewDataBinding) {
        val fragmentBinding = viewDataBinding as FragmentLearnBinding
        // Requires a thread with a Looper. !! throws otherwise.
        handler = Handler(Looper.myLooper()!!)
        userCacheManager = UserCacheManager(activity)
        userData = userCacheManager!!.userData
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        this.appEventsLogger = com.facebook.appevents.AppEventsLogger.newLogger(requireActivity())
        bannerPagerAdapter = BannerPagerAdapter(requireActivity())
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val preferences2 = requireActivity().getSharedPreferences("apprater", 0)
        appLaunchCount = preferences2.getLong("launch_count", 0L)

        discussTabViewModel = DiscussTabViewModel(requireActivity().application)

        // "is_signup" is cleared at 332 once the welcome toast is shown, so the toast appears only
        // on the first load after signup.
        isCourseLoaded = preferences!!.getBoolean("is_signup", false)
        catId = preferences!!.getString("catId", "0")
        categoryName = preferences!!.getString("catName", "0")

        isActivationComplete = preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)

        offlineDataPreferences =
            requireActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE)

        userLevelPrefs = requireActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE)

        settingsPrefs = requireActivity().getSharedPreferences("pref_streak_cache", 0)

        // -1 means the value was never stored.
        contentLevel = userLevelPrefs!!.getInt("content", -1)
        pendingCount = userLevelPrefs!!.getInt("test", -1)


        // A null userData counts as neither subscribed nor having purchased.
        isInfinity = userData?.isSubscribed() == true
        hasPurchasedCourse = userData?.hasPurchasedCourse() == true

        bannerIndex = preferences!!.getInt("", 1)

        // Arguments override the subscription state taken from cached user data. A bundle without
        // "isSubscribed" yields false.
        if (arguments != null) {
            isInfinity = requireArguments().getBoolean("isSubscribed")
        }

        if (arguments != null) {
            isFirstLoad = requireArguments().getBoolean("scrollTo", false)
        }

        if (isInfinity) {
            binding.footerLayout.subscribeCard.visibility = View.GONE
        } else {
            binding.footerLayout.subscribeCard.visibility = View.VISIBLE
        }
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.contentLayout.rvContent)

        // The host must be HomeActivity. A different host fails the cast, and no host fails on !!.
        val homeActivity = activity as HomeActivity?
        homeActivity!!.homeActivityCallback = this

        activationPrefsMap = LinkedHashMap()
        enrolledCourses = ArrayList()
        categoriesOfInterest = ArrayList()
        contentList = ArrayList()
        bannerItems = ArrayList()

        setUpRecyclerViews()
        setupClickListeners()

        // An empty coupon while offline still reaches showCouponCode, with an empty string.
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

        if (CommonUtil.Companion.getDarkMode(requireActivity()) == "dark_mode_yes") {

            preferences!!.edit().putInt(
                "drak_mode_launch_count",
                preferences!!.getInt("drak_mode_launch_count", 0) + 1
            ).apply()
        } else {

            binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
        }

        if (CommonUtil.Companion.getDarkMode(requireActivity()) == "dark_mode_yes") {
            // The counter is bumped at 248 before this check, so the banner appears only on the
            // third dark-mode launch. Later launches keep counting past 3, so it never reappears.
            if (preferences!!.getInt("drak_mode_launch_count", 0) == 3) {
                binding.myCoursesLayout.darkModeBanner.visibility = View.VISIBLE
            } else {
                binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
            }
        } else {
            binding.myCoursesLayout.darkModeBanner.visibility = View.GONE
        }

        bannerPagerAdapter!!.pageClickListener =
            BannerPageListener(this@LearnFragmentNew)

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

        // Both names refer to the same list instance, so changes through either are seen by both.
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
            binding.myCoursesLayout.ivViewToggle.setImageDrawable(
                requireActivity().getDrawable(R.drawable.ic_list_icon),
            )

            // Grid mode uses 3 columns. The adapter is switched to grid mode before the refresh so
            // items rebind with the grid layout.
            binding.myCoursesLayout.rvCourses.layoutManager = GridLayoutManager(context, 3)
            courseListAdapter!!.enableGridMode()
            courseListAdapter!!.notifyDataSetChanged()

            // In grid mode the header gets a top margin of -180 raw pixels, not dp, which pulls it
            // upward.
            val layoutParams = binding.myCoursesLayout.coursesHeader.layoutParams
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(0, -180, 0, 0)
            binding.myCoursesLayout.coursesHeader.layoutParams = marginLayoutParams
            isFeatureLoaded = false
        }

        this.contentAdapter2 =
            ContentAdapter2(activity, ContentItemListener(this@LearnFragmentNew, 1), this.contentList)
        binding.contentLayout.rvContent.isNestedScrollingEnabled = false
        binding.contentLayout.rvContent.adapter = this.contentAdapter2
        binding.rvFeatures.isNestedScrollingEnabled = false
        binding.rvFeatures.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        featureAdapter = CourseAdapter2(activity, bannerItems)
        binding.rvFeatures.adapter = featureAdapter
        binding.rvRecommendedContent.addOnScrollListener(
            ScrollStateListener(this@LearnFragmentNew),
        )
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.rvRecommendedContent)

        this.showEnrolledCount()

        // A missing first name falls back to "You". This gives texts such as "Recommended Content
        // for You".
        deviceId = CommonUtil.Companion.getUserFirstName(activity)
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "You"
        }

        if (isCourseLoaded) {
            preferences!!.edit().putBoolean("is_signup", false).apply()
            val view =
                LayoutInflater.from(requireActivity()).inflate(R.layout.toast_signup_success, null)
            val toast = Toast(requireActivity())
            toast.setGravity(55, 0, 200)
            toast.duration = 1
            toast.view = view
            val textView = view.findViewById<View>(R.id.tvMessage) as TextView
            textView.text = "$deviceId, Welcome to LearnSphere"
            toast.show()
        }
        this.firebaseAnalytics!!.logEvent("LearnScr_myCourses_list_view", null)

        featuredCoursesAdapter = FeaturedCoursesAdapter(
            activity, bannerSlides, 1
        )

        bannerAdapter = ExtraCoursesAdapter(
            activity, featuredCourses, 1
        )

        binding.courseSection.rvExtraCourses.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.courseSection.rvExtraCourses)
        binding.courseSection.rvExtraCourses.adapter = bannerAdapter
        binding.courseSection.rvExtraCourses.isNestedScrollingEnabled = false

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.courseSection.rvFeaturedCourses)
        binding.courseSection.rvFeaturedCourses.adapter = featuredCoursesAdapter
        binding.courseSection.rvFeaturedCourses.isNestedScrollingEnabled = false

        binding.tvRecommendedTitle.text = "Recommended Content for $deviceId"


        // LiveData hands its latest value to a new observer. Loading the cache before observing at
        // 406 therefore does not lose the result.
        discussTabViewModel!!.loadCachedResponse("recently_viewed")

        // Offline, the no-internet panel is shown and none of these loads run.
        if (isNetworkAvailable()) {
            setupSevenDayChallenge()
            loadEnrolledCourses()
            setUpBannerAds()
            scheduleOfflineNotificationCall()
        } else {
            binding.noInternetLayout.noInternetContainer.visibility = View.VISIBLE
            binding.noInternetLayout.llNoInternet.visibility = View.VISIBLE
        }

        // Whichever branch runs, the feature list comes either from the call or from the JSON
        // stored under "feature_list_learn". When neither applies, today's date is stored in the
        // default locale's yyyy-MM-dd form.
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
            // Gson returned a new list, but the adapter still holds the list passed at
            // construction. It has to be handed the new reference before refreshing.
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

        discussTabViewModel!!.recentlyViewedResponse.observe(viewLifecycleOwner, BaseFragActivityObserver(this, 1))

        // Launch counts of 1 or any odd number show the share text. Even counts fall through to
        // the subscriber or money text.
        if (appLaunchCount == 1L || appLaunchCount % 2 != 0L) {
            binding.footerLayout.tvShareApp.text = "Share App with a Friend"
        } else if (isInfinity) {
            binding.footerLayout.tvShareApp.setText(R.string.share_app)
        } else {
            // The stored converted amount is inserted as is. When it is empty, a fixed amount is
            // shown instead.
            val convertedEmoney = preferences!!.getString("converted_earn_emoney", "")
            if (!TextUtils.isEmpty(convertedEmoney)) {
                binding.footerLayout.tvShareApp.text = "Earn %s LearnSphere Money".format(convertedEmoney)
            } else {
                binding.footerLayout.tvShareApp.text = "Earn ₹50 LearnSphere Money"
            }
        }

        // After more than 5 launches the stored flag flips on every run, so the promo container
        // alternates. Example: a run that finds false stores true and hides the promo; the next
        // run finds true, stores false and shows it.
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
        // The money card appears only for non-subscribers whose stored total is non-empty and not
        // "0". The wallet and offer containers are hidden in that case.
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


        // The rating prompt is offered only to subscribers with at least 7 launches who have not
        // rated yet. Otherwise descendants of llContainer are blocked from taking focus.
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
        if (isInfinity) {
            if (preferences!!.getBoolean("recommend_rating_given", false)) {
                // For subscribers who have already rated, the earn banner is moved to just before
                // the rating layout. The view is fetched before it is removed so the same instance
                // can be re-added.
                val recommendView =
                    binding.llContainer.getChildAt(
                        binding.llContainer.indexOfChild(
                            binding.lLearnEarnBanner.root,
                        ),
                    )
                // The index of the rating layout is read only after the earn banner has been
                // removed, so it already reflects the shifted child positions. The banner then
                // lands directly above the rating layout.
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
                            ),
                    )
                binding.lLearnEarnBanner.root.visibility = View.VISIBLE
                binding.promoLayout.llRecommend.visibility = View.GONE
            }
        }

        // "0" is the default stored at 186 when no category was saved. Selection runs only for a
        // real name and only while online.
        if (!TextUtils.isEmpty(categoryName) && !categoryName!!.equals("0", ignoreCase = true) && isNetworkAvailable()) {
            onCategorySelected(categoryName!!, false)
        }

        if (!isInfinity) {
            binding.footerLayout.improveCard.visibility = View.GONE
            binding.giftBanner.giftContainer.visibility = View.GONE
            binding.askToPayLayout.askToPayContainer.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(categoryName)) {
                // "Ask your Parents to Pay" needs both the saved category name and the host's
                // category title to mention "Class". A lowercase "class" in the saved name alone
                // is enough to pass the first check.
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

            // For non-subscribers, odd launch counts show the survey and even counts show the earn
            // banner instead of the promo.
            if (appLaunchCount == 1L || appLaunchCount % 2 != 0L) {
                binding.surveyBanner.root.visibility = View.VISIBLE
                binding.promoLayout.promoContainer.visibility = View.VISIBLE

                binding.surveyBanner.tvSurveyMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.two_min_survey) + " <b>" + preferences!!.getString("converted_survey_earn_emoney", "") + "</b> " + getString(R.string.to_valmerix_aacount)
                )
            } else {
                binding.lLearnEarnBanner.tvEarnMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.share_your_code) + " <b>" + preferences!!.getString("converted_earn_emoney", "") + "</b> " + getString(R.string.for_every_friend)
                )
                binding.promoLayout.root.visibility = View.GONE
                binding.lLearnEarnBanner.root.visibility = View.VISIBLE
            }

            // The survey banner takes priority over the earn banner whenever promoContainer is
            // visible. This includes when the launch-count branch above made it visible, even on
            // an even launch.
            if (binding.promoLayout.promoContainer.visibility == View.VISIBLE) {
                binding.lLearnEarnBanner.root.visibility = View.GONE
                binding.surveyBanner.root.visibility = View.VISIBLE
                binding.surveyBanner.tvSurveyMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(R.string.two_min_survey) + " <b>" + preferences!!.getString("converted_survey_earn_emoney", "") + "</b> " + getString(R.string.to_valmerix_aacount)
                )
            }
        } else {
            // 25 dp converted to pixels and truncated. Example: at density 2.75 this gives 68 px.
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
                            ),
                    )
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

            // The prompt text rotates through the three entries, one per run, and the next index
            // is saved for the following run. Example: a stored 2 shows "Report a problem" and
            // stores 0. A stored value of 3 or more leaves the layout's text unchanged and resets
            // to 0.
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

        // This must stay after the banner choices above. It overrides them for non-subscribers
        // with fewer than 5 launches. Example: launch 3 would show the survey at 530, but here the
        // earn banner replaces it.
        if (appLaunchCount < 5 && !isInfinity) {
            binding.lLearnEarnBanner.tvEarnMessage.text = androidx.core.text.HtmlCompat.fromHtml(
                getString(R.string.share_your_code) + " <b>" + preferences!!.getString("converted_earn_emoney", "") + "</b> " + getString(R.string.for_every_friend)
            )
            binding.lLearnEarnBanner.root.visibility = View.VISIBLE
            binding.promoLayout.root.visibility = View.GONE
            binding.surveyBanner.root.visibility = View.GONE
        }

        // A one-element array can be updated in place by the listener that holds it. The count
        // starts at 0.
        val scrolledDistance = intArrayOf(0)
        binding.myCoursesLayout.rvCourses.addOnScrollListener(
            ScrollPositionListener(scrolledDistance, this@LearnFragmentNew),
        )

        if (isInfinity) {
            contentAdapter =
                CourseSelectAdapter(
                    activity,
                    "Learn", enrolledCourses2,
                    PartnerCourseListener(this, 1),
                )
              // Two spans with horizontal orientation give two rows that scroll sideways.
              val layoutManager =
                  GridLayoutManager(activity,2,GridLayoutManager.HORIZONTAL,false)
            binding.rvPartnerCourses.layoutManager = layoutManager
            binding.rvPartnerCourses.adapter = contentAdapter
            binding.rvPartnerCourses.isNestedScrollingEnabled = false
            binding.tvPartnerCoursesTitle.text = categoryName+ " Partner Courses"
        }
        if (isNetworkAvailable()) {
            val viewPagerCustomDuration = fragmentBinding.bannerPagerLayout.viewPager as ViewPagerCustomDuration
            viewPagerCustomDuration.adapter = bannerPagerAdapter
            viewPagerCustomDuration.setScrollDurationFactor(8.0)
            viewPagerCustomDuration.isClipToPadding = false
            // With clipToPadding off, the 60 px side padding lets neighbouring pages show at the
            // edges. The page gap is 35 px.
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

            // Once recommended content has been fetched, the stored response is used instead of
            // calling again.
            if (preferences!!.getBoolean("RECOMMENDED_CONTENT_API_CALL", false)) {
                discussTabViewModel!!.loadCachedResponse("recommended_content_response")
                discussTabViewModel!!.recommendedContentResponse.observe(
                    this,
                    ProfileObserver(this, 1),
                )
            } else {
                loadRecommendations()
            }

            setUpBannerAds()

            // This local shadows the property and re-reads the stored flag at this point.
            val isActivationComplete =
                preferences!!.getBoolean("USER_ACTIVATION_COMPLETE_NEW", false)
            if (isCourseLoaded) {
                fetchStartedBlock()
            } else if (!isActivationComplete) {
                discussTabViewModel!!.loadCachedResponse("get_started_block")
                discussTabViewModel!!.getStartedBlockResponse.observe(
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

}
