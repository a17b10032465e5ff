package com.valmerix.fragment

import com.valmerix.humanities.R
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.ExtraCoursesAdapter
import com.valmerix.adapter.FeaturedCoursesAdapter
import com.valmerix.adapter.GetStartedAdapter
import com.valmerix.adapter.IncludedInPackageAdapter
import com.valmerix.adapter.SubCoursesAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogButtonsBinding
import com.valmerix.databinding.DialogHowToImproveBinding
import com.valmerix.databinding.DialogLearnEarnBinding
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.GetStartedData
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Fragment that fills the course list, payment, referral, practice feedback and get-started
 * sections of the Learn screen from saved preferences and loaded data.
 */
class LearnFragmentNew : BaseFragment<FragmentLearnBinding>(), HomeActivity.HomeActivityCallback, View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    var courseGridAdapter: SubCoursesAdapter? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isInfinity = false
    var couponDiscount = 0
    var inviteToken: String? = null
    var preferences: SharedPreferences? = null
    var paymentNote: String? = null
    var categoryName: String? = null
    var catId: String? = null
    var bannerAdapter: ExtraCoursesAdapter? = null
    var featuredCoursesAdapter: FeaturedCoursesAdapter? = null
    var countDownTimer: CountDownTimer? = null
    var isDialogShown = false
    var getStartedAdapter: GetStartedAdapter? = null
    var isActivationComplete = false
    var isLoaded = false
    var isRefreshing = false
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = LinkedHashMap()
    var courseList: ArrayList<Course>? = null
    /**
     * -1 means not yet known, which makes isOfferEligible return false.
     */
    var contentLevel = -1
    var pendingCount = -1
    var courseListAdapter: CourseListAdapter2? = null
    val getStartedBlockList = ArrayList<GetStartedData.Block>()
    val displayItems = ArrayList<Any>()
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    val bannerSlides = ArrayList<AnalysisData.CourseItem>()
    val featuredCourses = ArrayList<AnalysisData.CourseItem>()

    fun refreshCourses(refresh: Boolean) {
        val size = courseList!!.size
        // At most nine courses are shown. With 14 courses the limit is 9 and the label reads "View
        // 5 more".
        val limit = if (size <= 9) {
            val lim = courseList!!.size
            binding.layoutCourses.llViewMore.visibility = View.GONE
            binding.layoutCourses.cvMoreCourses.visibility = View.VISIBLE
            lim
        } else {
            val more = courseList!!.size - 9
            binding.layoutCourses.llViewMore.visibility = View.VISIBLE
            (binding.layoutCourses.tvViewMore as TextView).text = "View $more more"
            // Index 8 is the last visible row, so its divider is turned off when more items are
            // hidden below it.
            courseList!![8].setShowDivider(false)
            binding.layoutCourses.cvMoreCourses.visibility = View.GONE
            9
        }
        courseMap.clear()
        courseIds.clear()
        val mutableSet = LinkedHashSet<String>()
        val jsontring = preferences!!.getString(AppConstants.SAVED_COURSE_IDS, "")
        val gson = Gson()
        val userPreference = if (!TextUtils.isEmpty(jsontring)) {
            val type = object : TypeToken<LinkedHashSet<String>>() {}.type
            gson.fromJson<LinkedHashSet<String>>(jsontring, type)
        } else mutableSet

        val list = ArrayList(userPreference)
        for (course in courseList!!) {
            // Courses sharing an id collapse to one entry. The later course wins, but the id keeps
            // its first position in the map.
            courseMap[course.courseId] = course
        }
        val keyList = ArrayList(courseMap.keys)
        courseIds.addAll(keyList)

        // Saved course ids are moved to the front in their saved order
        list.forEach { userPreference ->
            if (keyList.contains(userPreference)) {
                // Each matching saved id is inserted at index 0, so the last saved id ends up
                // first. With saved [a, b] and courses [x, a, b], the result is [b, a, x].
                courseIds.remove(userPreference)
                courseIds.add(0, userPreference)
            }
        }

        courseListAdapter!!.itemLimit = limit
        // With refresh set, the adapter already attached is notified. Otherwise the adapter is
        // attached to the list for the first time.
        if (refresh)
            courseListAdapter!!.notifyDataSetChanged()
        else {
            (binding.layoutCourses.rvCourses as RecyclerView).adapter = courseListAdapter
        }
    }

    fun showCouponCode(couponCode: String){
        val referralInfoHTML = "or Share Code: " + CommonUtil.fromHtml("<b>$couponCode<b>")

        val tvReferralInfo = SpannableString(referralInfoHTML)
        // Index 13 is the end of "or Share Code", so the colon, space and code are all bold.
        tvReferralInfo.setSpan(StyleSpan(Typeface.BOLD), 13, referralInfoHTML.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.layoutReferral.tvReferralInfo.text = tvReferralInfo
        binding.layoutReferral.tvReferralInfo.movementMethod = LinkMovementMethod.getInstance()
        // The code is stored so showLearnAndEarnPopup can show it later.
        preferences!!.edit().putString("user_coupon_code", couponCode).apply()
    }

    fun showEnrolledCount() {
        var number = preferences!!.getLong("enrolled_student_count", 0)
        val enrolledCount = when {
            // For 100,000 and above, the count is truncated to hundred-thousands. 345,678 becomes
            // "300,000+", and 2,345,678 becomes "2300,000+".
            number / 100000 != 0L -> {
                val prefix = number / 100000
                "$prefix" + "00,000+"
            }
            else -> {
                // Below 100,000 the count is truncated to thousands, so 45,678 becomes "45,000+".
                // Under 1,000, number is zeroed and the default message is used instead.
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

        // An empty listener still makes the view clickable, so taps on it are consumed there and
        // do not pass to views beneath.
        binding.layoutAbout.root.setOnClickListener { }
    }

    fun showPaymentDetails() {
        preferences!!.getString("payment_catid", "")
        val currency = preferences!!.getString("total_emoney_currency", "")
        if (!isInfinity) {
            // Prices are shown only when the saved payment belongs to the current category.
            // Otherwise the payment block is hidden and updateBannerVisibility is called instead.
            if (catId == preferences!!.getString("payment_catid", "")){
                couponDiscount = preferences!!.getInt(AppConstants.COUPON_DISCOUNT, 0)
                binding.layoutPayment.tvCategory.text = "for ${categoryName}"
                val actualPrice = currency + preferences!!.getString("payment_actual_amount", "")
                val discountedPrice = currency + preferences!!.getString("payment_final_amount", "")
                // The last two characters of each price string are dropped. If currency and amount
                // together are shorter than two characters, substring throws.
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
                    // With currency "₹" and note "200", this reads "- ₹200".
                    binding.layoutPayment.tvDiscount.text =  java.lang.String.format(
                        "- %s%s",
                        currency,paymentNote
                    )
                }
            } else {
                updateBannerVisibility(categoryName!!, catId!!)
                binding.layoutPayment.clPayment.visibility = View.GONE
            }
        } else {
            updateBannerVisibility(categoryName!!, catId!!)
            binding.layoutPayment.clPayment.visibility = View.GONE
        }
    }

    fun showRenewAdContent(){
        binding.layoutRenewAd.clRenewAd.visibility = View.VISIBLE
        binding.layoutRenewAd.llRenewContent.visibility = View.VISIBLE
        binding.layoutRenewAd.llTimer.visibility = View.GONE
    }

    fun startRenewAdTimer(diff:Long){
        binding.layoutRenewAd.clRenewAd.visibility = View.VISIBLE
        firebaseAnalytics!!.logEvent("LearnScr_renew_ad_view", null)
        countDownTimer = RenewAdCountDownTimer(
            diff,
            this
        ).start()
    }

    fun showHowToImprovePopup(){
        val view = layoutInflater.inflate(R.layout.dialog_how_to_improve, null, false)
        // missingId always holds the id being looked up, so the exception below names the first
        // view that was not found.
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
                        // This is reached only when every required child view exists. Any null
                        // lookup falls through to the throw.
                        val dialogBinding = DialogHowToImproveBinding(view as RelativeLayout, etUserInput, llTitle,
                            buttonsBinding, tvContentTitle)

                        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                            .setView(dialogBinding.root)
                            .setCancelable(true)

                        val alert: AlertDialog = builder.create()
                        // The dialog is shown only while the activity is alive. Exceptions from
                        // showing it are swallowed, and the click listeners are still set.
                        try {
                            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                alert.show()
                                if(alert.window != null) {
                                    val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                                    // A transparent background with a 20 px inset leaves a margin
                                    // around the dialog content.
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

    fun setBannerVisible(visible: Boolean) {
        if (visible) {
            binding.layoutGetStarted.clGetStarted.visibility = View.VISIBLE
        } else {
            binding.layoutGetStarted.clGetStarted.visibility = View.GONE
        }
    }

    fun showLearnAndEarnPopup(){
        firebaseAnalytics!!.logEvent("Popup_LearnEarn_view", null)
        val binding1 = DialogLearnEarnBinding.inflate(layoutInflater)
        binding1.tvTitle.setText("Learn & Earn together")
        binding1.tvShareLink.visibility = View.VISIBLE
        // The stored coupon from showCouponCode is shown only when it is non-empty.
        if (!TextUtils.isEmpty(preferences!!.getString("user_coupon_code", ""))) {
            val couponCode = preferences!!.getString("user_coupon_code", "")
            binding1.tvCouponCode.text = couponCode
        }
        val emoneyStr = preferences!!.getString("converted_earn_emoney", "")

        val navMenuTitle = "Share your invite code and\nearn $emoneyStr for every\nfriend you invite"
        binding1.tvInviteMessage.setText(navMenuTitle)

        // The three step texts need the reward amount. When it is empty, the layout's own step
        // text is kept, though the invite message above still embeds the empty string.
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

        binding1.btnInvite.setOnClickListener { mBottomSheetDialog.dismiss() }
        binding1.ivClose.setOnClickListener { mBottomSheetDialog.dismiss() }
        binding1.tvShareLink.setOnClickListener { mBottomSheetDialog.dismiss() }
        try {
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

    fun showPracticeFeedback(objAnalysis: AnalysisData){
        // The lists are cleared and refilled in place, so adapters built earlier on these same
        // lists see the new data after notifyDataSetChanged.
        featuredCourses.clear()
        bannerSlides.clear()
        featuredCourses.addAll(objAnalysis.weakTopics)
        bannerSlides.addAll(objAnalysis.incorrectQuestions)

        // The practice section is hidden only when both lists are empty. Each sub-block is shown
        // or hidden on its own list.
        if ((featuredCourses.size == 0) && (bannerSlides.size == 0)){
            binding.layoutPractice.llPractice.visibility = View.GONE
        } else {
            binding.layoutPractice.llPractice.visibility = View.VISIBLE

            if (bannerSlides.size != 0) {
                // The adapter is created only on the first non-empty load. Later loads reuse it.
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

    fun startDelayedAnimation(){
        // Nothing is scheduled if the fragment is detached or the adapter is not yet created.
        if (!isAdded || getStartedAdapter == null) return
        val totalVisible = getStartedBlockList.size
        getStartedBlockList.size
        // Single-element arrays let the posted lambda change these counts. Only one step runs, one
        // second after the call.
        val completedCount = intArrayOf(0)
        val animatedCount = intArrayOf(0)

        // Looper.myLooper() is null on a thread without a looper, so this must run on a looper
        // thread such as the main thread.
        Handler(Looper.myLooper()!!).postDelayed({
            if (completedCount[0] < totalVisible) {
                completedCount[0]++
                animatedCount[0]++
                getStartedAdapter?.notifyDataSetChanged()
            }
        }, 1000)
    }

    override fun isOfferEligible(): Boolean {
        // The offer requires more than one activation entry, activation not complete, and both
        // levels loaded (not -1). On top of that, contentLevel must be under 8 or pendingCount
        // under 2. Level 5 with 4 pending qualifies, level 9 with 1 pending qualifies, and level 9
        // with 3 pending does not.
        val visibleCount = countActivatedPrefs()
        return (
                (activationPrefsMap!!.size > 1) &&
                        (visibleCount <= activationPrefsMap!!.size) &&
                        !isActivationComplete &&
                        (contentLevel > -1 &&
                                pendingCount > -1 &&
                                (contentLevel < 8 || pendingCount < 2)))
    }

    fun updateGreeting(){
        (binding.layoutGetStarted.tvGreeting as TextView).text = String.format("Hi %s!", CommonUtil.getUserName(activity))
        // A category name of "0" means unset, so the saved "catName" preference is used instead.
        // That value also defaults to "0".
        if (categoryName.equals("0", ignoreCase = true)) {
            categoryName = preferences!!.getString("catName", "0")
        }
        (binding.layoutGetStarted.tvGetStartedTitle as TextView).text =
            String.format("Lets get started for %s with ValmeRix", categoryName)
    }

    fun setupCourseGrid(courseList: List<Course>) {
        // More than five courses use a 3-column vertical grid capped at nine, so 12 courses show
        // nine plus "View 3 more". Five or fewer use a two-row horizontal grid showing all of
        // them.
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
}
