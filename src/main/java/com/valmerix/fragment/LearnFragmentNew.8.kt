package com.valmerix.fragment

import com.valmerix.humanities.R
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.RadioGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.activity.BannersListObserver
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.CourseActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.ContentRecommendationAdapter
import com.valmerix.base.BaseViewModel
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Recommendation
import com.valmerix.datamodels.Test
import com.valmerix.retrofit2.CommonParams
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Fragment that shows recommendations and category data, and schedules local reminder
 * notifications through AlarmManager.
 */
@AndroidEntryPoint
class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(), HomeActivity.HomeFragmentCallback,
    View.OnClickListener, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    var countDownTimer: CountDownTimer? = null
    var adapterClickListener: CategoryAdapter? = null

    var isDataLoaded: Boolean = false
    var catId: String? = null
    var isInfinity = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_learn_new
    }

    override fun getLayoutMode(): Int {
        return 2
    }

    override fun getViewModel(): BaseViewModel? {
        return viewModel2
    }

    var featuredAdapter: ContentRecommendationAdapter? = null
    val recommendedContent = ArrayList<Content>()
    val itemList = ArrayList<Any>()

    /**
     * For content and tests, fills the recommendation UI when the list is non-empty. For content,
     * tests and courses, schedules a weekly reminder for the first item when it differs from the
     * last one stored.
     */
    fun showRecommendations(recommendation: Recommendation) {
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
            // Copied before the blank Content is appended, so recommendedContent and the cached
            // JSON hold only real items, while the adapter's list has one extra trailing entry.
            recommendedContent.addAll(recommendation.content)
            recommendation.content.add(Content())
            binding.layoutRecommendedContent.visibility = View.VISIBLE
            // The span count uses the real-item count: two or more items give two columns, one
            // item gives one.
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

            // The blank item was appended at the end, so index 0 is still the first real item.
            val content = recommendation.content[0]
            val jsonObj = Gson().toJson(content)
            val preString = preferences!!.getString("weekly_content", "")
            // The first item's JSON is the weekly marker. If it matches the stored one, that
            // item's reminder was already scheduled and nothing is rescheduled. An empty stored
            // value always schedules.
            if (!android.text.TextUtils.isEmpty(preString) && jsonObj.equals(preString, true)) {
                //already set
            } else {
                // Saved before scheduling. If exact alarms are not permitted below and only the
                // settings screen opens, later calls with the same item still skip scheduling.
                preferences!!.edit().putString("weekly_content", jsonObj).apply()
                val context: Context = requireActivity()

                var i = Intent(context, DocViewerActivity::class.java)
                // "v" and "c" open ContentDisplayActivity; any other type opens DocViewerActivity.
                if (content.contentType.equals("v") || content.contentType.equals("c")) {
                    i = Intent(context, ContentDisplayActivity::class.java)
                }

                val intent = Intent(context, MyNotificationPublisher::class.java)
                intent.putExtra("conId", content.id)
                intent.putExtra("contentType", content.contentType)
                intent.putExtra("intent", i)

                // Request code 270 keeps this PendingIntent apart from the test (170), course
                // (370) and category (373 to 377) ones. All of them target
                // MyNotificationPublisher, so a shared code with FLAG_UPDATE_CURRENT would replace
                // the earlier extras.
                val temp = 270
                // An empty type gets the generic title and no icon extra. "p" and "t" count as
                // documents, and every other type as video.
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

                intent.putExtra("text", content.text)
                intent.putExtra("notification_id", temp)

                // Below M, the immutable flag is left out here.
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
                // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). From Wednesday on, the date
                // first jumps 7 days (604800000 ms), so the day set next lands in the following
                // week. For example, on a Thursday the result is next Wednesday, 6 days away,
                // while on a Monday it stays this week's Wednesday, 2 days away.
                if (c[Calendar.DAY_OF_WEEK] >= Calendar.WEDNESDAY) c.timeInMillis =
                    System.currentTimeMillis() + 604800000L
                // Setting DAY_OF_WEEK moves within the calendar's current week, whose first day
                // follows the default locale. Seconds and milliseconds keep their current values.
                c[Calendar.DAY_OF_WEEK] = Calendar.WEDNESDAY
                c[Calendar.HOUR_OF_DAY] = 10
                c[Calendar.MINUTE] = 0
                val alarm: AlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From API 31, exact alarms need the user's permission. Without it no alarm is
                // set, and the settings screen for granting it opens instead.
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

        // Cleared first so repeated calls do not pile up tests.
        recommendedTests.clear()
        if (recommendation.test == null || recommendation.test.size == 0) {
            // With no tests, "recommended_tests" is overwritten with an empty JSON array.
            val tests = Gson().toJson(ArrayList<Test>())
            preferences!!.edit().putString("recommended_tests", tests).apply()
        } else {
            CommonUtil.put(
                requireActivity(),
                "recommended_test",
                Gson().toJson(recommendation.test)
            )
            // As with content, the list is copied before the blank Test is appended.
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
                intent.putExtra("text", test.text)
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
                // Every day value is at least SUNDAY, so this always adds 7 days. The Sunday set
                // next is then the one in the following week, e.g. 5 days ahead when run on a
                // Tuesday in a Sunday-first week.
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
        // No course means no course reminder; nothing else happens in this branch.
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
                intent.putExtra("text", course.text)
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
                // Only a Friday or Saturday pushes the date to next week; on a Saturday the result
                // is the Friday 6 days later.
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

    var userCacheManager: UserCacheManager? = null
    val recommendedTests: ArrayList<Test> = arrayListOf()
    var preferences: SharedPreferences? = null
    var discussTabViewModel: DiscussTabViewModel? = null

    /**
     * Stores the category, refreshes course data at most every six hours unless isChange is set,
     * updates banners, and schedules the five-step offer series once.
     */
    fun onCategorySelected(catName: String, isChange: Boolean) {
        // catId is read from the field, so it must be set before this call; the !! further down
        // throws if it is null.
        preferences!!.edit().putString("catId", catId).apply()
        preferences!!.edit().putString("catName", catName).apply()
        var b = true
        val apiBeforeRefreshDiff =
            preferences!!.getString("GET_CAT_COURSE_FOR_USER_API_CALL_DATE", "")
        // With no stored date, b stays true and a refresh is due.
        if (!android.text.TextUtils.isEmpty("$apiBeforeRefreshDiff")) {
            b = false
            val storedFcmTime = "$apiBeforeRefreshDiff"
            if (storedFcmTime.isNotEmpty()) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                // A value not matching "yyyy-MM-dd HH:mm" makes parse throw, and nothing here
                // catches it.
                val newFcmDate: Date = format.parse(storedFcmTime)
                val diff = Date().time - newFcmDate.time
                // toHours truncates. For a value stored at 08:00, it gives 5 at 13:59 and 6 at
                // 14:00, so the refresh comes only once six whole hours have passed.
                val diffHours =
                    TimeUnit.MILLISECONDS.toHours(diff)
                b = diffHours >= 6 //using API call after every 6 hrs refresh
            }
        }

        // isChange forces a fresh fetch even inside the six-hour window. Otherwise
        // DiscussTabViewModel serves the request.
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
            discussTabViewModel!!.requestApi("get_cat_course_for_user")
            try {
                discussTabViewModel!!.liveData.hasActiveObservers()
                discussTabViewModel!!.liveData.hasObservers()
                discussTabViewModel!!.liveData.observe(
                    viewLifecycleOwner,
                    BannersListObserver(this)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }


        updateBannerVisibility(catName, catId!!)

        // The offer series is skipped when infinity_back_pressed holds a non-zero value, when
        // isInfinity is set, or after a full series was scheduled.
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
            // An empty catName or "0" schedules nothing and leaves the flag unset, so a later call
            // tries again.
            if (!android.text.TextUtils.isEmpty(catName) && !catName.equals("0", true)) {
                val c = Calendar.getInstance()
                val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                //1 Infinity Launch Offer
                var intent = Intent(context, PaymentBaseActivity::class.java);
                // Every notification below wraps the same PaymentBaseActivity intent; only the
                // title, text, type fields and request code differ.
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


                // Codes 373 to 377 give each of the five alarms its own PendingIntent. Reusing one
                // would let the next notification overwrite the previous one's extras.
                var temp = 373;

                var pi: PendingIntent = PendingIntent.getBroadcast(
                    context,
                    temp,
                    intent2,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                );

                // Adds whole days to now, then fixes the clock time on that date. For example, if
                // called at 20:30, this first alarm fires at 14:00 the next day.
                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24);
                // date after 1 day
                c.set(Calendar.HOUR_OF_DAY, 14);
                //time
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                if (Build.VERSION.SDK_INT >= 31) {
                    if (alarm.canScheduleExactAlarms()) {
                        // Cancelling the matching PendingIntent first leaves one alarm per request
                        // code when the series is scheduled again.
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

                // Series spacing, each counted from now: day 1 at 14:00, day 2 at 19:00, day 3 at
                // 16:00, day 5 at 09:00, day 7 at 11:00.
                c.timeInMillis = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 2)
                c.set(Calendar.HOUR_OF_DAY, 19)
                //time
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MILLISECOND, 0)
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

                // Set only after all five alarms were scheduled without an exception. Any throw
                // skips this, and the next call schedules the series again.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("infinity_notifications_set", true).apply()
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }


    }


}
