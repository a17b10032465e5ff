package com.valmerix.fragment

import com.valmerix.humanities.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.activity.HomeActivity.HomeActivityCallback
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.LearnClickListener
import com.valmerix.activity.LearnScrollListener
import com.valmerix.activity.LearnTabClickListener
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapter.CourseSelectAdapter
import com.valmerix.adapter.RecommendedContentAdapter
import com.valmerix.databinding.FragmentLearnBinding
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.getstarted.ChecklistItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener

/**
 * Serves as its own click listener, radio-group listener and payment-details listener, so most
 * views route their clicks through this one instance.
 */
class LearnFragmentNew : BaseFragment(), HomeActivityCallback, View.OnClickListener,
    PaymentRelatedDetailsListener, RadioGroup.OnCheckedChangeListener {

    var appEventsLogger: com.facebook.appevents.AppEventsLogger? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * In the shown code this ends up as the "show the bottom sheet" flag: each branch of
     * showGetStartedDialog sets it, and the dialog appears only if it is true afterwards.
     */
    var isPaused = false
    var preferences: SharedPreferences? = null
    var categoryName: String? = null
    var catId: String? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Keys match the SharedPreferences keys one for one, so the in-memory map and the stored flags
     * can be kept in step.
     */
    var activationPrefsMap: LinkedHashMap<String, Boolean>? = null
    var enrolledCourses: ArrayList<Course>? = null

    val recommendedContent = ArrayList<Content>()
    val getStartedBlockList = ArrayList<ChecklistItem?>()
    val displayItems = ArrayList<Any>()
    val allContents = ArrayList<Content?>()
    val recommendedTests = ArrayList<Test>()
    /**
     * LinkedHashMap keeps insertion order, so iterating yields courses in the order they were
     * added.
     */
    val courseMap = LinkedHashMap<String, Course>()
    val courseIds = ArrayList<String>()
    val tabNames = ArrayList<String>()

    /**
     * Every line casts binding, so binding must already be a FragmentLearnBinding or this throws
     * ClassCastException. The last two views get their own listener objects instead of this
     * fragment.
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
     * Must run while the fragment is attached, because requireActivity() on the next line throws
     * IllegalStateException otherwise.
     */
    fun showGetStartedDialog(blockType: Int, position: Int) {
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        if (activity != null && isAdded) {
            var blockHandled = false
            // Cleared first so a branch that starts an activity instead of filling the list leaves
            // the dialog hidden.
            isPaused = false
            val view =
                LayoutInflater.from(activity).inflate(R.layout.dialog_recommended_list,
                    null)

            val tvHeader = view.findViewById<TextView>(R.id.tvHeader)
            val rvRecommendedList = view.findViewById<RecyclerView>(R.id.rvRecommendedList)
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
                    // Every element of allContents must be non-null here, or the !! throws. The
                    // type match ignores case and accepts only "t" or "p".
                    for (content in allContents) {
                        if (!TextUtils.isEmpty(content!!.contentType()) && (content.contentType().equals("t", true)
                                    || content.contentType().equals("p", true))) {
                            docs.add(content)
                        }
                    }
                    // Keeps at most the first 5 matches; 8 docs give 5 rows, 3 give 3. Copying
                    // into a new ArrayList detaches the adapter's list from docs.
                    val mList = ArrayList(docs.subList(0, Math.min(docs.size, 5)))
                    // With no matching docs there is nothing to list, so this opens the full
                    // activity and leaves isPaused false, which keeps the sheet hidden.
                    if (mList.size == 0) {
                        isPaused = false
                        val gson = Gson()
                        val extras = Bundle()
                        extras.putString("enrolled_course", gson.toJson(enrolledCourses))
                        extras.putString("recommended_content", gson.toJson(recommendedContent))
                        // The boolean extra differs by branch: "recommended" here and "viewed" for
                        // videos.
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
                    // This branch only launches an activity, so isPaused stays false and the sheet
                    // is never shown.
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
                    getStartedBlockList.removeAt(position)
                    // The removal shrinks the list first, so the block lands second to last, not
                    // last. For [A,B,C,D,E] and position 1, the result is [A,C,D,B,E]. The list
                    // needs at least two items, because with one item the insert index becomes -1
                    // and throws.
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
                        if (!TextUtils.isEmpty(content!!.contentType()) && (content.contentType().equals("c", true)
                                    || content.contentType().equals("v", true))) {
                            videos.add(content)
                        }
                    }
                    // Same cap as docs: up to 5 entries whose type is "c" or "v", compared
                    // ignoring case.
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
                    // Lists enrolledCourses, which may still be null at this point.
                    rvRecommendedList.adapter = CourseSelectAdapter(activity, "Recommended", enrolledCourses, listener)
                    type = "Course"
                    blockHandled = true
                }

                // blockHandled stays false here, so the sheet is never shown for this type. The
                // block is still moved and saved below.
                5 -> {
                    isPaused = true
                    startActivity(Intent(activity, DynamicPopularTestActivity::class.java))
                    // Unlike branch 2, this asserts the entry is non-null before moving it.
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
                    // The in-memory map and the stored preference are updated together so that
                    // updateUserActivationStatus reads back the same value.
                    activationPrefsMap!!["user_activation_explore_course"] = true
                    preferences!!.edit().putBoolean("user_activation_explore_course", true).apply()
                    type = "Explore Course"
                    blockHandled = true
                }

                else -> blockHandled = true
            }
            // Runs for every blockType after the when, so the reordering done in branches 2 and 5
            // is saved as well.
            CommonUtil.put(requireActivity(), "get_started_block", Gson().toJson(getStartedBlockList))
            val bundle = Bundle()
            bundle.putString("type", type)
            firebaseAnalytics!!.logEvent("act_checklist_popup_view", bundle)
            // The content is set even when the sheet will not be shown. The view is already
            // inflated either way.
            bottomSheetDialog.setContentView(view)
            try {
                // The sheet is shown only if the host activity is still alive, the branch handled
                // the block, and the branch set isPaused. Any exception from show() is printed and
                // swallowed.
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
     * Each call installs a new scroll listener, replacing the previous one. Events are sent only
     * when catId is exactly "31", "136" or "137" (case ignored); a null or empty catId sends none.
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
     * Reloads from SharedPreferences the flag for each block type present in getStartedBlockList,
     * defaulting to false. Types with no block keep their current map value. An empty list changes
     * nothing, and repeated types just re-read the same key. Types outside 1–6 are ignored.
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

}
