package com.valmerix.ui

import com.valmerix.humanities.R
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.activity.ActivityClickListener
import com.valmerix.activity.ActivityClickListener2
import com.valmerix.activity.LearnClickListener
import com.valmerix.activity.LearnTabClickListener
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapterk.HeaderAdapter
import com.valmerix.adapterk.WeakTopicAdapter
import com.valmerix.datamodels.AnalysisData
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.datamodels.Test
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.fragments.AnalysisBottomSheetFragment
import com.valmerix.ui.fragments.BaseFragActivity
import com.valmerix.ui.fragments.CategoryFilterDialogFragment
import com.valmerix.util.UserCacheManager
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Response

@Keep
class AnalysisFragNewKot : BaseFragment() {

    private lateinit var userCacheManager: UserCacheManager
    private var courseId: String? = null
    private var catName: String? = null
    private var allTimeTist: ArrayList<String>? = null
    private var enrolledCategory: CourseDictionary? = null
    private var isFromMyAnalysis: Boolean? = null
    private var selectedDuration: Int? = null
    private var bottomSheetDialogFrag: AnalysisBottomSheetFragment? = null
    private var analysesArr: ArrayList<Any>? = null
    private var test: ArrayList<Any>? = null
    private var insightGoodNew: ArrayList<String>? = null
    private var insightBadNew: ArrayList<String>? = null
    private var contents: ArrayList<Any>? = null
    private var testArrayList: ArrayList<Test>? = null
    private var weakTopic: ArrayList<AnalysisData.CourseItem>? = null
    private var sdfAPI: SimpleDateFormat? = null
    private var sdfItem: SimpleDateFormat? = null
    private var mResponseList: ArrayList<CoursesListForStatsFilterData>? = null
    private var timelineList: ArrayList<Content>? = null
    private var coursesNames: ArrayList<String>? = null

    private val mHeaderAdapter: HeaderAdapter = HeaderAdapter()
    private val mWeakTopicAdapter: WeakTopicAdapter = WeakTopicAdapter()

    /**
     * Handles the enrolled-category reply. Only an HTTP 200 with a non-null body is used. Any
     * other reply leaves enrolledCategory and the filter views as they were. The body must be a
     * CourseDictionary, and this cast sits outside the try below.
     */
    private fun onResponseInit62(kot: AnalysisFragNewKot, response: Response<*>?) {
        val dictionary: CourseDictionary
        if (response != null && response.code() == 200) {
            val obj = response.body()
            if (obj != null) {
                dictionary = obj as CourseDictionary
                // This is stored before the post, so the label and visibility steps below still
                // run on this dictionary if the post throws.
                kot.enrolledCategory = dictionary
                // The host type follows isFromMyAnalysis: true expects RecommendedTestActivity,
                // and false or null expects BaseFragActivity. A mismatch is caught and logged, so
                // the filter views below are still updated.
                try {
                    val isFromMyAnalysis = kot.isFromMyAnalysis
                    if (isFromMyAnalysis != null && isFromMyAnalysis != false) {
                        val activity = kot.getActivity()
                        (activity as RecommendedTestActivity).courseDictionary.postValue(dictionary)
                    } else {
                        val activity2 = kot.getActivity()
                        (activity2 as BaseFragActivity).courseDictionary.postValue(dictionary)
                    }
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    Log.d("AnalysisActivity", "onStart: /." + e.message)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                val enrolledCategory = kot.enrolledCategory
                val catList = enrolledCategory?.userCategoriesOfInterest
                // With exactly one category, the white arrow and that category's name are used.
                // Zero categories, several, or a null list keep the plain arrow and leave the
                // label text unchanged.
                val hasSingleCategory = enrolledCategory != null && catList != null && catList.size == 1
                if (hasSingleCategory) {
                    kot.binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.arrow_selector_white,
                        0
                    )
                    // Index 0 exists because hasSingleCategory required size 1. dictionary and
                    // enrolledCategory are the same object at this point.
                    val userCategoriesOfInterest = dictionary.userCategoriesOfInterest[0]
                    kot.binding.tvFilterCourse.text = userCategoriesOfInterest.categoryName
                } else {
                    kot.binding.tvFilterCourse.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.arrow_selector,
                        0
                    )
                }
                // filterCourse gets d.y with more than one category and d.r with one or none. A
                // null list calls neither.
                val enrolledCategory2 = kot.enrolledCategory
                if (enrolledCategory2 != null) {
                    val list = enrolledCategory2.userCategoriesOfInterest
                    if (list != null) {
                        if (list.size > 1) {
                            val layout = kot.binding.filterCourse
                            layout.visibility = View.VISIBLE
                        } else {
                            val layout2 = kot.binding.filterCourse
                            layout2.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a non-null count touches cvInsights. Zero takes d.y and any other value takes d.r. Null
     * leaves it as it is.
     */
    private fun onIntegerInit7(kot: AnalysisFragNewKot, num: Int?) {
        if (num != null) {
            val intValue = num

            if (intValue == 0) {
                Log.d("AnalysisActivity", "onCreate: /////$intValue")
                val layout = kot.binding.cvInsights
                layout.visibility = View.VISIBLE
            } else {
                val layout = kot.binding.cvInsights
                layout.visibility = View.GONE
            }
        }
    }

    private fun initViews() {
        val imageView = binding.toolbar.ivBackButton
        imageView.visibility = View.VISIBLE
        binding.toolbar.ivBackButton.setOnClickListener(LearnClickListener(this, 6))
        val arr = userCacheManager.userName.split(" ").toTypedArray()

        catName?.let {
            // If contains matches "Class" or "class", report-card wording is used. Otherwise, and also
            // when catName is null, the analysis wording is used with a visible 22sp title.
            if (it.contains("Class") ||
                it.contains("class")
            ) {
                binding.toolbar.tvTitle.text = arr[0].toString() + "'s Report Card"
                binding.tvAnalysisTitle.text = getString(R.string.report_card)
            } else {
                binding.toolbar.tvTitle.text = arr[0].toString() + "'s Analysis"
                binding.toolbar.tvTitle.visibility = View.VISIBLE
                binding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                binding.tvAnalysisTitle.text = getString(R.string.learning_analysis)
            }
        } ?:run {
            binding.toolbar.tvTitle.text = arr[0].toString() + "'s Analysis"
            binding.toolbar.tvTitle.visibility = View.VISIBLE
            binding.toolbar.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            binding.tvAnalysisTitle.text = getString(R.string.learning_analysis)
        }


        binding.rvHeader.adapter = mHeaderAdapter
        // The header starts with its first entry selected.
        mHeaderAdapter.selectedPosition = 0
        binding.filterTime.setOnClickListener(LearnTabClickListener(this, 11))
        binding.filterCourse.setOnClickListener(ActivityClickListener(this, 8))

        binding.rvWeakTopics.layoutManager = LinearLayoutManager(requireContext())
        binding.rvWeakTopics.adapter = mWeakTopicAdapter

        binding.tvViewMoreWeak.setOnClickListener(ActivityClickListener2(this, 6))
    }

    /**
     * The host must be a BaseFragActivity, or this cast throws.
     */
    private fun onCreateViewClick3(kot: AnalysisFragNewKot, view: View?) {
        val activity = kot.getActivity()
        (activity as BaseFragActivity).finish()
    }

    private fun onViewClick80(kot: AnalysisFragNewKot, view: View?) {
        // Nothing is shown until bottomSheetDialogFrag has been set. The sheet is shown under its
        // own tag, which may be null.
        var str: String? = null
        kot.firebaseAnalytics.logEvent("Analysis_time_filter_click", null)
        val bSDF = kot.bottomSheetDialogFrag
        if (bSDF != null) {
            val supportFragmentManager = kot.getChildFragmentManager()
            val bottomSheetDialogFrag = kot.bottomSheetDialogFrag
            if (bottomSheetDialogFrag != null) {
                str = bottomSheetDialogFrag.tag
            }
            bSDF.show(supportFragmentManager, str)
        }
    }

    /**
     * Opens the category filter only when there is more than one category. The list reaches
     * CategoryFilterDialogFragment through the Bundle under "CAT_LIST".
     */
    private fun onCreateViewClick2(kot: AnalysisFragNewKot, view: View?) {
        kot.firebaseAnalytics.logEvent("Analysis_category_filter_click", null)
        val catData = kot.enrolledCategory
        if (catData != null) {
            val list: Int?
            val catData2 = kot.enrolledCategory
            if (catData2 != null) {
                val list2 = catData2.userCategoriesOfInterest
                if (list2 != null) {
                    list = list2.size
                } else {
                    list = null
                }
            } else {
                list = null
            }
            if (list!! > 1) {
                val catData3 = kot.enrolledCategory
                if (catData3 != null) {
                    val catList = catData3.userCategoriesOfInterest
                    if (catList != null) {
                        val args = Bundle()
                        args.putSerializable("CAT_LIST", catList)
                        val courseListDialogFragment = CategoryFilterDialogFragment()
                        courseListDialogFragment.arguments = args
                        // This uses the activity's fragment manager, while the time filter uses
                        // this fragment's child manager.
                        courseListDialogFragment.show(kot.requireActivity().supportFragmentManager, courseListDialogFragment.tag)
                    }
                }
            }
        }
    }

    /**
     * Handles "view more" on weak topics. page is raised before the request, so the first tap from
     * page 0 asks for page 1 and keeps the stored topics. A null courseId is sent as "0".
     */
    private fun onCreateViewClick1(kot: AnalysisFragNewKot, view: View?) {
        kot.firebaseAnalytics.logEvent("Analysis_weakness_view_more_click", null)
        val layout = kot.binding.pbLoading
        layout.visibility = View.VISIBLE
        val layout2 = kot.binding.tvViewMoreWeak
        layout2.visibility = View.GONE
        kot.mViewModel.page = kot.mViewModel.page + 1
        val startCoursesId = kot.courseId
        kot.observeWeakTopic(
            startCoursesId ?: "0",
            kot.selectedDuration,
            kot.mViewModel.page
        )
    }

    private fun initializeList() {
        userCacheManager = UserCacheManager(requireContext())
        allTimeTist = ArrayList()
        testArrayList = ArrayList<Test>()

        allTimeTist?.add("All Time")
        allTimeTist?.add("Yesterday")
        allTimeTist?.add("7 days")
        allTimeTist?.add("30 days")

        analysesArr = ArrayList()
        test = ArrayList()
        insightGoodNew = ArrayList()
        insightBadNew = ArrayList()
        contents = ArrayList()
        weakTopic = ArrayList()
        coursesNames = ArrayList()
        timelineList = ArrayList()
        sdfAPI = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sdfItem = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        mResponseList = ArrayList()
    }

    /**
     * duration.toString() turns a null duration into the text "null". The other builders here pass
     * duration unchanged.
     */
    private fun observeCourseState(courseId: String, duration: Int?) {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "courseId")
        builder.add(duration.toString(), "days")
        val params = CommonParams(builder)
        mViewModel.getCourseStatsViewModel(params.map)
    }

    /**
     * The shimmer starts before the request, so it is shown while the category stats load.
     */
    private fun observeCourseStateByCategory(courseId: String, duration: Int?, catId: String) {
        startShimmerHideView()
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "courseId")
        builder.add(catId, "catId")
        builder.add(duration, "days")
        val params = CommonParams(builder)

        mViewModel.getCourseStatsByCategoryViewModel(params.map)
    }

    /**
     * userCacheManager is reassigned here, so this call does not depend on initializeList having
     * run first.
     */
    private fun observeDataForCourseListOfAttemptedTest() {
        userCacheManager = UserCacheManager(requireContext())
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        val params = CommonParams(builder)
        mViewModel.getCourseListOfAttemptedTestViewModel(params.map)
    }

    private fun observeGetUserAnalyticCount() {
        Log.d("AnalysisActivity", "observeGetUserAnalyticCount: --2")
        val build = CommonParams.Builder()
        build.add("YOUR_API_KEY", "apiKey")
        build.add(userCacheManager.token, "token")
        val params = CommonParams(build)
        mViewModel.getAnalticCountViewModel(params.map)
    }

    private fun observeTestAttempted() {
        val builder = CommonParams.Builder()
        builder.add(userCacheManager.token, "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        val params = CommonParams(builder)

        mViewModel.getAttemptTestVm(params.map)
    }

    private fun observeWeakTopic(courseId: String, duration: Int?, page: Int) {

        val build = CommonParams.Builder()
        build.add(userCacheManager.token, "token")
        build.add("YOUR_API_KEY", "apiKey")
        build.add(courseId, "courseId")
        build.add(duration, "days")
        build.add(page, "pageNumber")
        val params = CommonParams(build)

        // Page 0 means a fresh list, so stored weak topics are cleared before requesting it. Later
        // pages keep what is already stored.
        if(mViewModel.page==0){
            weakTopic?.clear()
        }

        // token and api key are left out of the log
        Log.d(
            "AnalysisActivity",
            "observeWeakTopic: .....4---" + params.map.filterKeys { it != "token" && it != "apiKey" }
        )
        mViewModel.getWeakTopicsPViewModel(params.map)
    }

    private fun observerAnalysisNewData() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.token, "token")
        builder.add(userCacheManager.getUserId(), "userid")
        val params = CommonParams(builder)
        mViewModel.getAnalysisViewModelNew(params.map)
    }

    private fun observerEnrolledCourse() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(userCacheManager.getUserId(), "UserId")
        builder.add(1, "ShowCourseProgress")
        builder.add(userCacheManager.token, "token")
        val params = CommonParams(builder)
        mViewModel.getEnrolledCourse(params.map)
    }

    companion object {

    }
}
