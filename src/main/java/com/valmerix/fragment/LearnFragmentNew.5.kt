package com.valmerix.fragment

import com.valmerix.humanities.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.RecommendedCourseActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.activity.StreakDetailActivityNew
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.SubscriptionInfinityScreen
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.SubCoursesAdapter
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

/**
 * Screen fragment whose clickable views all route through onClick, dispatched on view id; most
 * branches log an analytics event and then open another activity with extras built here.
 */
class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(), HomeActivity.HomeActivityCallback,
    View.OnClickListener, PaymentRelatedDetailsListener,
    RadioGroup.OnCheckedChangeListener {

    private var previousCoursePosition: Int = 0
    private var isRefreshed = false
    private var userCacheManager: UserCacheManager? = null
    private var feedbackRating: Int = 0
    private var courseListAdapter: CourseListAdapter2? = null
    private var subCourses: List<Course> = emptyList()
    private var courseGridAdapter: SubCoursesAdapter? = null
    private var preferences: SharedPreferences? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var countDownTimer: CountDownTimer? = null

    private var isEmptyState= false
    private var isInfinity= false
    private var couponDiscount = 0
    private var inviteToken: String? = null
    private var isFirstVisit: Boolean = false

    private var categoryName: String? = null


    private var catId: String? = null

    private var categoriesOfInterest: ArrayList<CourseDictionary.UserCategoriesOfInterest>? = ArrayList()

    private var adapterClickListener: CategoryAdapter? = null
    private var categoryName2: String? = null
    private var courseName: String? = null
    private var courseList: ArrayList<Course>?= null

    private var isAutoScrolling: Boolean = false

    override fun onClick(view: View?) {
        // Every click is dropped silently while offline, including local ones such as closing the
        // feedback panel or toggling sections.
        if (!CommonUtil.isInternetConnected(requireContext())) return

        // Lookups are by id, so when two branches list the same id only the first one runs.
        when (view!!.id) {


            R.id.ivGridToggle -> {
                // isFirstVisit true means the list is currently linear, so this click switches to
                // a 3-column grid; the else branch switches back and flips the flag again.
                if (isFirstVisit) {
                    firebaseAnalytics!!.logEvent("LearnScr_myCourses_grid_view", null)

                    binding.includeMyCourses.ivGridToggle.setImageDrawable(
                        requireActivity().getDrawable(R.drawable.ic_list_icon)
                    )
                    // The layout manager is swapped before the adapter is refreshed, so rebinding
                    // happens with the new span layout.
                    binding.includeMyCourses.rvMyCourses.layoutManager = GridLayoutManager(requireContext(), 3)
                    courseListAdapter!!.toggleLayout()
                    courseListAdapter!!.notifyDataSetChanged()

                    val params = binding.includeMyCourses.cvViewMore1.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, -180, 0, 0)
                    binding.includeMyCourses.cvViewMore1.layoutParams = params
                    isFirstVisit  = false
                    // The saved layout choice is 2 for grid and 1 for list.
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

            // The upgrade button and the nine benefit rows all open the same pricing screen with
            // courseId "0".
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
                if (!TextUtils.isEmpty(categoryName2)) {
                    try {
                        // courseName!! throws on null and toInt() throws on non-numeric text; both
                        // are caught, so bundleId is then simply left out of the extras.
                        bundle.putInt("bundleId", courseName!!.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // A non-empty categoryName2 takes priority over catId as the category sent to
                    // the payment screen.
                    bundle.putString("catId", categoryName2)
                } else {
                    bundle.putString("catId", catId)
                }

                bundle.putString("catName", categoryName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                // The banner's current text travels with the request as ad_text, so the payment
                // screen receives exactly what the user saw.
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
                // The user id goes into the survey URL as a query parameter; the URL opens in
                // whichever app handles ACTION_VIEW.
                val url = "https://feedback.learnhub.example?userId=" + userCacheManager!!.getUserId()
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }


            R.id.cvSpeakToExperts -> {
                firebaseAnalytics!!.logEvent("LearnScr_schedule_call_banner", null)
                startActivity(Intent(getActivity(), ScheduleCallBackActivity::class.java))
                // The fade transition is applied only when called right after startActivity.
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


            R.id.cvUnAttemptedTest -> {
                firebaseAnalytics!!.logEvent("LearnScr_view_unattempted_click", null)
                startActivity(Intent(getActivity(), UnAttemptedTestActivity::class.java))
                // As above, the fade transition must directly follow startActivity.
                requireActivity().overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }

            R.id.cvScheduleCall -> {
                firebaseAnalytics!!.logEvent("ScheduleCall_Learn", null)
                startActivity(Intent(getActivity(), ScheduleCallBackActivity::class.java))
                // Opens the same callback screen as the experts banner, under a different
                // analytics event.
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

                // isEmptyState records whether the included-courses section is open. Opening it
                // closes the package section below, so at most one of the two is expanded.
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

                // isAutoScrolling records whether the package section is open. This mirrors the
                // branch above: opening it collapses the included-courses section.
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
                    // shouldOpenApplyCouponDialog is passed so the payment screen can open its
                    // coupon dialog on arrival.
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
                    // shouldOpenAskPaymentDialog is passed so the payment screen can open its
                    // ask-to-pay dialog.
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
                // Setting visibleCount to the full size shows every sub-course; g() then refreshes
                // the grid.
                courseGridAdapter!!.visibleCount = subCourses.size
                courseGridAdapter!!.notifyDataSetChanged()
                firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
            }

            R.id.cvViewLesssCourses -> {
                binding.includeInfinity.cvViewAll.visibility = View.VISIBLE
                binding.includeInfinity.cvViewLessCourses.visibility = View.GONE
                firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                // Collapsing back to 9 visible items: 6 to 9 courses all fit, so the expand card
                // is hidden; more than 9 shows the remainder, e.g. 14 courses give "View 5 more".
                // With 5 or fewer, the card state set just above is left unchanged.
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


                // Must stay in step with the 9 used in the count above, or the "View N more" text
                // will not match the hidden rows.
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
                // The "all" filter is matched case-insensitively; any other filter opens the
                // category selected in the category adapter instead.
                if (courseListAdapter!!.selectedFilter.equals("all", ignoreCase = true)) {
                    firebaseAnalytics!!.logEvent("LearnScr_explore_all_click", null)
                    val intent = Intent(getActivity(), RecommendedCourseActivity::class.java)
                    intent.putParcelableArrayListExtra("ARRAYLIST", categoriesOfInterest)
                    startActivity(intent)
                } else {
                    val selectedPosition = adapterClickListener!!.selectedPosition
                    val extras = Bundle()


                    // When the selected position is past the end of the interest list, the
                    // category activity is started with no catId or catName extras.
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
                val strUserFeedback = binding.includeRecommendFeedback.etComment.text.toString().trim()
                // The panel is hidden and the success toast shown before saveUserRating is called,
                // so the user sees the toast whatever the save outcome.
                binding.includeRecommendFeedback.recommendRoot.visibility = View.GONE
                Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show()
                saveUserRating(feedbackRating, strUserFeedback)
            }


            R.id.tvRefer -> {
                firebaseAnalytics!!.logEvent("LearnScr_invite_friend_click", null)
                // With no stored coupon code, a share link is fetched from the server and shared
                // when the response arrives; otherwise a referral link is built locally from the
                // stored code.
                if (TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {

                    val builder = CommonParams.Builder()
                    builder.add(userCacheManager!!.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    val mCommonParams = CommonParams(builder)
                    getViewModel2().getUserSpecificCouponInstallLink(mCommonParams.map)

                    // The observer is tied to viewLifecycleOwner, so it stops receiving responses
                    // once the fragment's view is destroyed. A response without data.url shows the
                    // generic error toast.
                    getViewModel2().couponInstallLinkResponse.observe(viewLifecycleOwner, Observer { response ->
                        if (response?.data?.url != null) {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, response.data?.url)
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
                        // The stored coupon code is appended as the Play Store referrer parameter.
                        // The same text is built in the copy-code branch, so keep the two in step.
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

                // Hides the night-mode card after 1200 ms, leaving the thank-you text visible
                // briefly. The delayed task runs on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.includeMyCourses.rlNightMode.visibility = View.GONE
                }, 1200)
            }

            R.id.tvNightModeNo -> {
                val view1: View =
                    layoutInflater.inflate(R.layout.bottom_sheet_switch_day_mode, null, false)
                // Every view of the bottom sheet must be present; the first missing one is reported below
                var missingViewId = R.id.ivSwitchDayMode
                // missingViewId always holds the id being checked, so if any lookup returns null,
                // control falls through to the throw below, naming that resource.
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
                                    // The cast requires the sheet layout's root to be a
                                    // ConstraintLayout; any other root throws ClassCastException
                                    // here.
                                    builder.setContentView(view1 as ConstraintLayout)
                                    tvChangeMode.setOnClickListener {
                                        // Forces light mode for the whole app, which can recreate
                                        // running activities.
                                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                                    }
                                    tvCancel.setOnClickListener { builder.dismiss() }
                                    builder.show()
                                    // Returning here is the only way to skip the exception below
                                    // once all five views are found.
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
                val shareBody = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub" + "&referrer=" + preferences!!.getString("user_coupon_code", "")

                val clipboard = ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
                val clip = ClipData.newPlainText("label", shareBody)
                // setPrimaryClip replaces whatever the clipboard held before.
                clipboard!!.setPrimaryClip(clip)
                Toast.makeText(
                    requireActivity().applicationContext,
                    "Copied",
                    Toast.LENGTH_SHORT
                ).show()
            }
            R.id.tvShareCode -> {
                // Reuses the invite button's handler, so sharing the code follows the same
                // analytics event and coupon-code rules.
                binding.includeReferral.tvRefer.performClick()
            }
            R.id.ivDocVideo -> {
                firebaseAnalytics?.logEvent("LearnScr_header_docsVid_click", null)
                val recommendedIntent = Intent(getActivity(), RecommendedDocActivity::class.java)
                startActivity(recommendedIntent)


            }
            R.id.ivTest -> {
                // clickTime is recorded but never read in this branch.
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
                // Marks the item at index 8 as expanded, but only when the list has more than 8
                // courses; the list then shows every course.
                if (crl!!.size > 8) {
                    crl[8].setExpanded(true)
                }
                binding.includeMyCourses.cvViewMore1.visibility = View.GONE
                binding.includeMyCourses.cvViewLess1.visibility = View.VISIBLE
                // visibleCount set to the full size shows all courses; g() refreshes the adapter.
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
                // apply_emoney and selectedPlan carry the wallet offer; couponDiscount is sent
                // under the selectedPlan key.
                bundle.putBoolean("apply_emoney", true)
                bundle.putString("inviteCode", "VALMERIX200")
                bundle.putInt("selectedPlan", couponDiscount)
                bundle.putBoolean("banner", true)
                Log.d("coupon_applied", "onClick: $inviteToken")
                val intent = Intent(getActivity(), PaymentBaseActivity::class.java)
                intent.putExtras(bundle)

                startActivity(intent)
            }

            R.id.buyNow -> {
                // Unlike the apply and view-plans branches, no "banner" flag is sent here;
                // inviteCode is the stored token, or "" when none is saved.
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
                // Same extras as buyNow plus banner = true.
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

}
