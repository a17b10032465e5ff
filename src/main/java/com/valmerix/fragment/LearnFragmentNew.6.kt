package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.AnalyticCountObserver
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.StartedBlockObserver
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.InterestAdapter
import com.valmerix.asynctask.StartedBlockFetcher
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.datamodels.UserData
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.DiscussTabViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LearnFragmentNew : BaseFragment(), HomeActivity.HomeActivityCallback, View.OnClickListener,
	PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {
	var mUserdata: UserData? = null
	var mContext: Context? = null
	var userCacheManager: UserCacheManager? = null
	var sharedPreferences: SharedPreferences? = null
	var discussTabViewModel: DiscussTabViewModel? = null
	var catName: String? = null
	var catId: String? = null
	var infinityTimer: InfinityCountDownTimer? = null
	var secondaryTimer: SecondaryCountDownTimer? = null
	var countDownTimer: CountDownTimer? = null
	val getStartedBlockList: ArrayList<GetStartedBlock.ChecklistItem> = ArrayList()
	val learnItems: ArrayList<Any> = ArrayList()
	val courseMap: LinkedHashMap<String, Course> = LinkedHashMap()
	var interestAdapter: InterestAdapter? = null
	var courseListAdapter: CourseListAdapter2? = null
	var infinityTimeLeft = 0L

	val purchaseReceiverFromCRMLink: CrmPurchaseReceiver = CrmPurchaseReceiver()
	val purchaseReceiver: PurchaseReceiver = PurchaseReceiver()
	val profileUpdatedReceiver: ProfileUpdatedReceiver = ProfileUpdatedReceiver()
	val activationReceiver: ActivationReceiver = ActivationReceiver()
	val enrolledCourseReceiver: EnrolledCourseReceiver = EnrolledCourseReceiver()
	val firstTimeCatNameReceiver: FirstTimeCatNameReceiver = FirstTimeCatNameReceiver()

	lateinit var mainRepository: MainRepository
	var feedItems: ArrayList<FeedItem>? = null
	var selectedPosition = 0
	var activationPrefsMap: LinkedHashMap<String, Boolean>? = null
	var isInfinityTimerHidden = false
	var isDataLoaded = false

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
		}
	}

	override fun onPause() {
		super.onPause()
		// One catch covers the whole block, so an exception at any step skips every step after it.
		// That includes a ParseException from the saved date or a null preference.
		try {
			// The flag is only ever cleared here, never set back to true.
			if ((requireBinding() as FragmentLearnBinding).bannerLayout.root.visibility == View.GONE) sharedPreferences!!.edit()
				.putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
			sharedPreferences!!.edit().putString("catId", catId).apply()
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
				if (apiCallDate.isNotEmpty()) {
					val sdf =
						SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
					val calApi = sdf.parse(apiCallDate)
					val diffApi = Date().time - calApi!!.time
					// toHours truncates the difference. A call made 5 h 59 min ago gives 5, so no
					// fetch happens.
					if (TimeUnit.MILLISECONDS.toHours(diffApi) >= 6) {
						val startedBlockFetcher = StartedBlockFetcher(
							mainRepository
						)
						val fragmentActivity = requireActivity()
						val preferences = sharedPreferences!!
						// The activity and preferences are captured before launch, so the
						// coroutine never calls requireActivity() itself after the fragment may
						// have been detached.
						CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
							startedBlockFetcher
								.fetchData(preferences, fragmentActivity)
						}
					}
				}
			} else {
				// With no saved call date, the block is always fetched.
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
				// This pairs with the activity-level registration in onResume. The other receivers
				// use LocalBroadcastManager and live from onCreate to onDestroy.
				requireActivity().unregisterReceiver(purchaseReceiverFromCRMLink)
			}
			if (sharedPreferences!!.getBoolean("infinity_tIMER_show", false)) {
				// This stores infinityTimeLeft in the same seconds unit that onResume multiplies
				// by 1000. It is written only while the offer timer is shown.
				sharedPreferences!!.edit().putLong("infinity_time_long", infinityTimeLeft).apply()
			}
			infinityTimer?.cancel()
			secondaryTimer?.cancel()
			countDownTimer?.cancel()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onResume() {
		super.onResume()
		// This returns before any binding access when the fragment is not active.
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
		discussTabViewModel!!.fetchSavedData("courseId_list")


		// Cached courses and get-started items are redrawn on return without a new request.
		if (courseMap.size > 0) updateCourseList(true)
		interestAdapter?.notifyDataSetChanged()
		if (getStartedBlockList.size != 0) updateGetStartedViews()
		if (activity != null)
			// The receiver is registered before the pending-subscription broadcast below, so this
			// fragment's own receiver can get it.
			requireActivity().registerReceiver(purchaseReceiverFromCRMLink, IntentFilter("purchased_broadcast"))
		if (sharedPreferences != null && mContext != null) {
			getWeakTopics()
			// The pending flag is consumed: it is broadcast once and then cleared, so a later
			// resume does not resend it.
			if (sharedPreferences?.getBoolean("offline_subscription__recieved", false) == true) {
				val intent = Intent("purchased_broadcast")
				requireActivity().sendBroadcast(intent)
				sharedPreferences!!.edit().putBoolean("offline_subscription__recieved", false)
					.apply()
			}
			refreshSubscriptionViews()

			catId = sharedPreferences!!.getString("catId", "0")
			// catName is reloaded only when it equals "0", ignoring case. A null catName compares
			// unequal and stays null.
			if (catName.equals("0", true)) catName = sharedPreferences!!.getString("catName", "0")
			if (mUserdata != null && mUserdata!!.userUsedBundles != null) {
				if (mUserdata!!.userUsedBundles!!.isNotEmpty()) {
					checkBundleExpiry()
				}
			}
			// This throws NumberFormatException when the stored catId is not an integer.
			Integer.parseInt(catId!!)
		}
		if (isFragmentActive()) loadLearnContent()
		if (sharedPreferences!!.getBoolean("infinity_tIMER_show", false)) {
			val remaning = Ref.LongRef()
			// infinity_time_long is kept in seconds and converted to milliseconds here. For
			// example, 172800 s becomes 172,800,000 ms, which is 48 h.
			remaning.element = sharedPreferences!!.getLong("infinity_time_long", 0) * 1000

			// Reset the offer timer to 48 hours when it is missing or out of range
			if (remaning.element > 172800000 || remaning.element == 0L) {
				val calendar = Calendar.getInstance()
				calendar.time = Date()
				calendar.add(Calendar.DAY_OF_MONTH, 2)
				// The expiry is two days from now, formatted as 12-hour time with AM/PM.
				val currentDateandTime: String = SimpleDateFormat(
					"MM/dd/yyyy hh:mm:ss a", Locale.US
				).format(calendar.time)
				infinityTimeLeft =
					(2 * 24 * 60 * 60).toLong()
				sharedPreferences!!.edit().putLong("infinity_time_long", infinityTimeLeft).apply()
				sharedPreferences!!.edit().putString("infinity_time_date", currentDateandTime).apply()
			}

			// This is read again after a possible reset, so the timer starts from the value just
			// stored and not from the stale one.
			remaning.element = sharedPreferences!!.getLong("infinity_time_long", 0) * 1000
			// The text is shown only when the timer is not hidden and time remains. Otherwise it
			// is hidden.
			if (!isInfinityTimerHidden && remaning.element > 0) {
				((requireBinding() as FragmentLearnBinding).infinityTime.tvInfinityTime as TextView).visibility =
					View.VISIBLE
				// The previous timer is cancelled first, so only one timer ticks.
				infinityTimer?.cancel()
				infinityTimer = InfinityCountDownTimer(remaning, this)
				infinityTimer!!.start()
			} else
				((requireBinding() as FragmentLearnBinding).infinityTime.tvInfinityTime as TextView).visibility =
					View.GONE
		}

		if (activity != null)
			(activity as HomeActivity).bottomBar.visibility = View.VISIBLE

		val per_month_cost = sharedPreferences!!.getString(
			"per_month_cost",
			"99"
		)
		// The defaults give "Premium Plans starting at ₹99/month".
		val currency = sharedPreferences!!.getString("total_emoney_currency", "\u20b9")

		((requireBinding() as FragmentLearnBinding).premiumPlanLayout.tvPlanPrice as TextView).text = String.format(
			"Premium Plans starting at %s%s/month",
			currency, per_month_cost
		)

		val myCourseListClickCount = sharedPreferences!!.getInt("my_course_list_click_count", 0)
		if (myCourseListClickCount == 1 || myCourseListClickCount == 2) {
			courseListAdapter?.notifyDataSetChanged()
		}

		// Continue-learning is refreshed only while its container is visible.
		if ((requireBinding() as FragmentLearnBinding).continueLearningLayout.container.visibility == View.VISIBLE) {
			updateContinueLearning()
		}
	}

	fun countActivatedPrefs(): Int {
		// This counts keys whose preference is true; the map's own values are ignored. For
		// example, 3 keys with 2 true preferences give 2.
		val size = activationPrefsMap!!.keys.count { sharedPreferences!!.getBoolean(it, false) }
		return size
	}

	fun fetchGetStartedBlock() {
		val commonParams = CommonParams.Builder()
		commonParams.add(userCacheManager!!.token, "token")
		commonParams.add("YOUR_API_KEY", "apiKey")
		viewModel2.getStartedBlock(CommonParams(commonParams).map)
		viewModel2.getStartedBlockResponse()!!
			.observe(viewLifecycleOwner, StartedBlockObserver(this, 1))
	}

	fun getWeakTopics() {
		// When this returns true, the cached analysis is bypassed and the test is loaded again.
		if (CommonUtil.consumeNewTestFlag(sharedPreferences!!)) {
			loadWeakTopicTest()
		} else {
			val weakTopicData =
				sharedPreferences!!.getString("weak_topic_test_caching", null)

			// Cached JSON is used when present. Otherwise the test is loaded.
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
		updateGetStartedViews()
	}

	fun loadBannerAds() {
		// Banners are shown only to users with no used bundle for the current catId.
		if (!CommonUtil.hasUsedBundle(userCacheManager!!, catId)) {
			if (discussTabViewModel == null) {
				discussTabViewModel = ViewModelProvider(this)[DiscussTabViewModel::class.java]
			}
			discussTabViewModel!!.fetchSavedData("saved_banner_ad_click")
			discussTabViewModel!!.savedBannerClickLiveData.observe(
				viewLifecycleOwner,
				CouponLinkObserver(this, 0)
			)

			val utcMillis = System.currentTimeMillis()
			// A missing timestamp defaults to 0, so the first visit always requests the list.
			val diff = utcMillis - sharedPreferences!!.getLong("banner_list_api_hit", 0L)
			val diffHours = Math.round(diff.toFloat())
			// The banner list is requested from the API at most once a day, otherwise the saved one is used
			if (diffHours >= 86400000) {
				val commonParams = CommonParams.Builder()
				commonParams.add(userCacheManager!!.token, "token")
				commonParams.add("YOUR_API_KEY", "apiKey")
				viewModel2.showLearnTabBannerAdsList(CommonParams(commonParams).map)
				viewModel2.getGetBannersListLiveData()
					.observe(viewLifecycleOwner, BannerListObserver(this, 0))
			} else {

				discussTabViewModel!!.fetchSavedData("saved_banner_ad_learn")
				discussTabViewModel!!.savedBannerLearnLiveData.observe(
					viewLifecycleOwner,
					AnalyticCountObserver(this, 3)
				)
			}
		}
	}

}
