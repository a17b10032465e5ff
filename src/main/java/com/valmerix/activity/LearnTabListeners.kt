package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.CourseSelectAdapter
import com.valmerix.adapter.InterestAdapter
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.RecommendationResponse
import com.valmerix.datamodels.StartedBlock
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.CommonUtil
import retrofit2.Response

/*
 * The Learn tab's listeners and observers that its code names in this package (each one's kind
 * numbers the Learn tab's use of it).
 */

/** 3: the plan strip's close button hides the strip. */
class BannerCloseClickListener(
    private val kind: Int, private val fromTxt: String?, private val bannerText: String?, private val fragment: LearnFragmentNew,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics?.logEvent("LearnScr_infinity_strip_close", null)
        fragment.binding.infinityStrip.root.visibility = View.GONE
    }
}

/** 3: the offer banner opens the plans for the category the banner names. */
class BannerVisibleClickListener(
    private val kind: Int, private val fragment: LearnFragmentNew, private val fromTxt: String?, private val bannerText: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.firebaseAnalytics?.logEvent("LearnScr_offer_banner_click", null)
        val bundle = Bundle()
        bundle.putString("catId", fragment.catId)
        bundle.putString("catName", fragment.categoryName)
        bundle.putString("courseId", "0")
        bundle.putString("source", "Learn Tab Offer Banner")
        bundle.putString("ad_text", bannerText)
        fragment.startActivity(Intent(fragment.activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}

/** 1: a course of "my courses" opens; the taps are counted for the list's tips. */
class CourseListClickListener(private val fragment: LearnFragmentNew, private val kind: Int) : CourseListAdapter2.OnCourseClickListener {
    override fun onCourseClick(course: Course, position: Int) {
        val prefs = fragment.preferences!!
        prefs.edit().putInt("my_course_list_click_count", prefs.getInt("my_course_list_click_count", 0) + 1).apply()
        fragment.startActivity(Intent(fragment.activity, CourseActivity::class.java).putExtra("courseId", course.courseId))
    }
}

/**
 * 1: a category chip switches the tab to that category (its courses are loaded again); a
 * get-started step opens the sheet for that step.
 */
class InterestClickListener(private val fragment: LearnFragmentNew, private val kind: Int) :
    CategoryAdapter.OnCategoryClickListener, InterestAdapter.OnStepClickListener {
    override fun onCategoryClick(position: Int) {
        val category = fragment.categoriesOfInterest?.getOrNull(position) ?: return
        fragment.catId = category.catId.toString()
        fragment.categoryName = category.catName
        fragment.courseListAdapter?.selectedFilter = category.catName
        fragment.onCategorySelected(category.catName, true)
    }

    override fun onStepClick(blockType: Int, position: Int) {
        fragment.showGetStartedDialog(blockType, position)
    }
}

/** 1: a partner course opens. */
class PartnerCourseListener(private val fragment: LearnFragmentNew, private val kind: Int) : CourseSelectAdapter.OnCourseSelectedListener {
    override fun onCourseSelected(course: Course, position: Int) {
        fragment.startActivity(Intent(fragment.activity, CourseActivity::class.java).putExtra("courseId", course.courseId))
    }
}

/** 1: the recommendations kept from the last fetch are shown. */
class ProfileObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<RecommendationResponse?> {
    override fun onChanged(value: RecommendationResponse?) {
        if (value != null && fragment.isFragmentActive()) fragment.showRecommendations(value)
    }
}

/** 3: scrolls the tab to the rating card (the "scrollTo" start); 2: the rating card goes once a rating is given. */
class RatingDelayTask(private val fragment: LearnFragmentNew, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isFragmentActive()) return
        val binding = fragment.binding
        if (kind == 3) {
            binding.scrollView.smoothScrollTo(0, binding.recommendLayout.root.top)
        } else {
            binding.recommendLayout.llRecommendRating.visibility = View.GONE
        }
    }
}

/** 1: the get-started steps from the server: kept for later starts and shown. */
class StartedBlockObserver(private val fragment: LearnFragmentNew, private val kind: Int) : Observer<Response<StartedBlock>> {
    override fun onChanged(value: Response<StartedBlock>) {
        val blocks = value.body()?.blocks ?: return
        CommonUtil.put(fragment.requireActivity(), "get_started_block", Gson().toJson(blocks))
        fragment.getStartedBlockList.clear()
        fragment.getStartedBlockList.addAll(blocks)
        if (!fragment.isFragmentActive()) return
        fragment.interestAdapter?.notifyDataSetChanged()
        fragment.updateUserActivationStatus()
        fragment.setBannerVisible(blocks.isNotEmpty())
    }
}
