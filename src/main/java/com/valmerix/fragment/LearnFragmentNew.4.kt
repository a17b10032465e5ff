package com.valmerix.fragment

import com.valmerix.humanities.R
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.valmerix.activity.CourseListObserver
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.RatingDelayTask
import com.valmerix.adapter.ContentRecommendationAdapter
import com.valmerix.callback.FragmentCallback
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.BundleComparator
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.UserData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.sqlite.streak.StreakTable
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.LearnViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityCallback, View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
    var attachedContext: Context? = null
    var userCacheManager: UserCacheManager? = null
    var callback: FragmentCallback? = null
    var preferences: SharedPreferences? = null
    var catId: String? = null
    var courseName: String? = null
    var categoryName: String? = null
    var recommendationAdapter: ContentRecommendationAdapter? = null
    var countDownTimer: CountDownTimer? = null
    var isDataLoaded = false
    var isViewCreated = false
    var feedbackRating = 0
    var enrolledCourses: ArrayList<Course>? = null
    var currentPage = 0
    var totalPages = 0
    var calendar: Calendar? = null
    val courseId: String = ""
    val recommendedTests = ArrayList<Test>()
    var dayAfterSevenDays: String? = null
    var monthAfterSevenDays: String? = null
    var filterType: String? = null

    fun loadEnrolledCourses() {
        // enrolledCourses must be non-null. The loading view appears only when the list is empty,
        // so a refresh keeps the content already shown.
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
        viewModel2.courseEnrolled.observe(viewLifecycleOwner, LearnDataObserver(this, 0))
    }

    fun loadUserStaticContent() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.getUserStaticContent(param.map)
        viewModel2.homeFeedResponse.observe(viewLifecycleOwner, LearnDataObserver(this, 2))
    }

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

    fun loadRecentlyViewedContent() {
        val builder = CommonParams.Builder().apply {
            add("YOUR_API_KEY", "apiKey")
            add(userCacheManager!!.token, "token")
        }
        val param = CommonParams(builder)

        viewModel2.getRecentlyViewedContent(param.map)
        viewModel2.getRecentlyViewdLiveData.observe(viewLifecycleOwner, ContentResponseObserver(this, 0))
    }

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

    fun loadRecommendations() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.apiCallForRecommendations(param.map)
        viewModel2.recommendedContent.observe(viewLifecycleOwner, RecommendationObserver(this, 1))
    }

    fun loadWeakTopicTest() {
        // The hit date is saved before the request is made, so it records the attempt even if the
        // call later fails.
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
        // The observer is attached only when none is active, so repeated calls reuse it instead of
        // adding another that would handle each response again.
        if(!viewModel2.weakTopicAndTestResponse.hasActiveObservers()) {
            viewModel2.weakTopicAndTestResponse.observe(viewLifecycleOwner, LearnDataObserver(this, 1))
        }
    }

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

    var userData: UserData? = null

    fun loadUserSpecificCoupon() {
        val builder = CommonParams.Builder().apply {
            add(userCacheManager!!.token, "token")
            add("YOUR_API_KEY", "apiKey")
        }
        val param = CommonParams(builder)

        viewModel2.getUserSpecificCouponCode(param.map)
        viewModel2.userSpecificCouponResponse.observe(viewLifecycleOwner, CouponResponseObserver(this, 1))
    }


    var offlineDataPreferences: SharedPreferences? = null

    fun scheduleOfflineNotificationCall() {

        val savedOfflineApiData = offlineDataPreferences!!.getString("offline_data", "")
        val nextNotificationIndex = preferences!!.getInt("next_notification_index", 0)

        if (!TextUtils.isEmpty(savedOfflineApiData)) {

            // Worked example: with 5 cached entries the last index is 4. When
            // next_notification_index is 4, the date check is skipped and the call is always made.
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

    fun updateBundleExpiryStatus() {
        // These are reset so names from an earlier call do not carry over when no bundle sets
        // them.
        courseName = ""
        categoryName = ""
        userData!!.userUsedBundles.toTypedArray().toString()
        if (userData!!.userUsedBundles != null) {
            // The sort order decides which bundle each find below returns first.
            Collections.sort(userData!!.userUsedBundles, BundleComparator())
        }
        // catId must be set before this runs; the !! throws otherwise.
        val selectedCatId = catId!!
        val endDate = userData!!.userUsedBundles.find {
            it.courseId.toString().equals(selectedCatId, ignoreCase = true)
        }?.endDate
        // If no bundle matches catId, or its end date is not readable, the banner is hidden and
        // nothing else runs.
        var endStatus = CommonUtil.getEndDateStatus(endDate.orEmpty()) ?: run {
            (binding as FragmentLearnBinding).layoutRenew.llRenewBanner.visibility = View.GONE
            return
        }
        // The 21-day check comes first, so a bundle meeting both conditions starts the timer
        // rather than showing the static content.
        if (endStatus.isIn21Days) startRenewAdTimer(endStatus.timeDiff)
        else if (endStatus.isIn60Days) showRenewAdContent()
        else {
            (binding as FragmentLearnBinding).layoutRenew.llRenewBanner.visibility = View.GONE
            // The first bundle with a readable end date decides the banner
            val second = userData!!.userUsedBundles.find {
                // endStatus is reassigned inside the predicate, so after find it holds the status
                // of the returned bundle. On a null result it is never assigned and keeps its
                // earlier value.
                endStatus = CommonUtil.getEndDateStatus(it.endDate) ?: return@find false
                return@find true
            }
            if (second != null) {
                if (endStatus.isIn21Days) {
                    // Names are recorded only for non-renewable bundles. Otherwise they stay empty
                    // from the reset at the top.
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

    fun loadDailyStreakData() {
        // requireActivity would throw once detached, so the method returns early.
        if (!isAdded || activity == null) return
        val projection = arrayOf(
            "date",
            "duration",
            "streak_count",
            "total_learning_days"
        )
        // The query may return null. The cursor is closed on both branches and used only for its
        // count.
        val check = requireActivity().contentResolver.query(
            StreakTable.CONTENT_URI, projection, null, null, null
        )

        // Without locally stored streaks, the last streak data is loaded from the API
        if (check == null || check.count <= 0) {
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

        // Both strings come from one Date, so the date sent to the API and the value passed to the
        // observer describe the same moment.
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

    fun setupSevenDayChallenge() {
        calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateMonthFormat = SimpleDateFormat("dd", Locale.getDefault())
        val monthFormat = SimpleDateFormat("MM", Locale.getDefault())
        val dateMonth = Date()
        val startMonthDate = dateMonthFormat.format(dateMonth)
        calendar!!.time = dateMonth
        val endDateRaw = calendar!!.time
        // Going back 6 days gives a seven-day window that includes today. For example, if today is
        // the 10th, the start is the 4th.
        calendar!!.add(Calendar.DAY_OF_MONTH, -6)
        val startDateRaw = calendar!!.time
        // Adding 14 to the start lands 8 days after today, e.g. the 18th when today is the 10th.
        // Calendar rolls into the next month, so monthAfterSevenDays and filterType can differ
        // from the current month.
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
                // When no load happens, today's date is stored as the last call date for the next
                // check.
                preferences!!.edit()
                    .putString("SEVEN_DAY_CHALLENGE_LAST_APP_CALL_DATE", endDate)
                    .apply()
            }

        } else {
            val savedDate = preferences!!.getString("POP_SHOWN_DATE", "0")
            Log.d("getDateForStreaks", "getDateForStreaks: savedDate$savedDate")
            // toInt throws on non-numeric saved values. The exception is caught, so no load
            // happens in that case.
            try {
                // Both keys default to "0", so when neither is saved they compare equal.
                if (preferences!!.getString("START_MONTH_SHOW_DATE", "0")!!
                        .toInt() == preferences!!.getString("POP_SHOWN_DATE", "0")!!.toInt()
                ) {
                    // Only day-of-month numbers are compared. For example, shown on the 5th and
                    // today the 12th loads data, but shown on the 28th and today the 3rd does not.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        try {
            // A host that does not implement FragmentCallback throws here. The exception is caught
            // and callback stays null.
            callback = context as FragmentCallback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The reset means an unlisted id leaves 0, which falls into the feedback branch below.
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

        // Ratings 7 to 10 are saved at once with an empty message. Lower ratings open the feedback
        // form instead of saving.
        if (feedbackRating >= 7) {
            saveUserRating(feedbackRating, "")
            if (feedbackRating >= 8) {
                // The store review is requested only while rating_count is below 2.
                // attachedContext must be an Activity here.
                if (preferences!!.getInt("rating_count", 0) < 2) {
                    CommonUtil.requestPlayStoreReview(attachedContext as Activity, preferences!!)
                }
            }
            // The follow-up runs 500 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed(RatingDelayTask(this, 2), 500)
        } else {
            (binding as FragmentLearnBinding).layoutRating.llRatingOptions.visibility = View.GONE
            (binding as FragmentLearnBinding).layoutRating.llFeedback.visibility = View.VISIBLE
        }
    }

}
