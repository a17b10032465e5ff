package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.Content
import com.valmerix.datamodels.Course
import com.valmerix.humanities.R
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.showBanners
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.TestKotActivity
import com.valmerix.ui.activities.DiscusQuestionsActivity
import retrofit2.Response

/*
 * Listeners and observers that several screens hand a "kind" number to (the Learn tab and the
 * analysis, test and discussion screens): each host's uses are handled by the host's branch. The
 * branches of hosts still out of the build are added by their owners.
 */

/** Learn tab: the category's courses kept from the last fetch fill the course grid; 3: the banner carousel's banners. */
class BannersListObserver @JvmOverloads constructor(private val host: Any, private val kind: Int = 0) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is LearnFragmentNew) {
            @Suppress("UNCHECKED_CAST")
            val courses = value as? ArrayList<Course> ?: return
            host.subCourses = courses
            if (host.isFragmentActive()) host.setupCourseGrid(courses)
        } else if (host is TestKotActivity && kind == 3) {
            // Banner carousel: the banner list fills the looping pager.
            @Suppress("UNCHECKED_CAST")
            val banners = (value as? Response<ArrayList<BannerData>>)?.body() ?: return
            host.bannersPagerAdapter.banners.clear()
            host.bannersPagerAdapter.banners.addAll(banners)
            host.bannersPagerAdapter.notifyDataSetChanged()
        } else if (host is AnalysisFragNewKot) {
            // Analysis screen, 2: the enrolled courses set up the category filter.
            host.onResponseInit62(host, value as Response<*>?)
        }
    }
}

/** Learn tab, 3: the banners kept from the last fetch fill the banner pager; 4: the analysis screen's counts. */
class AnalyticCountObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is LearnFragmentNew) {
            @Suppress("UNCHECKED_CAST")
            showBanners(host, value as? ArrayList<BannerData> ?: return)
        } else if (host is AnalysisFragNewKot) {
            onAnalyticCount(host, value)
        }
    }
}

/** Learn tab, 1: recently viewed content kept from the last fetch fills the continue-learning row. */
class BaseFragActivityObserver(private val host: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (host is LearnFragmentNew) {
            @Suppress("UNCHECKED_CAST")
            val contents = value as? ArrayList<Content> ?: return
            host.contentList.clear()
            host.contentList.addAll(contents)
            host.contentAdapter2?.notifyDataSetChanged()
        } else if (host is AnalysisFragNewKot) {
            // Analysis screen, 2: the duration picked in BaseFragActivity's time filter.
            host.initFragmentLambda15(host, value as Int?)
        }
    }
}

/** Learn tab, 5: "view all" of the recommendations; 6: a screen's back button goes back. */
class LearnClickListener(private val host: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (host is LearnFragmentNew && kind == 5) {
            host.firebaseAnalytics?.logEvent("LearnScr_recommended_view_all", null)
            host.startActivity(Intent(host.activity, RecommendedDocActivity::class.java)
                .putExtra("docsVideosList", Gson().toJson(host.recommendedContent)))
        } else if (kind == 6) {
            host.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

/** Learn tab, 3: the first scroll of the tab is counted; the tests screen's course list hands its taps here too. */
class LearnScrollListener(private val host: Fragment, private val kind: Int) : ItemClickListener, View.OnScrollChangeListener {
    private var scrolled = false

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (host is LearnFragmentNew && !scrolled && scrollY > 0) {
            scrolled = true
            host.firebaseAnalytics?.logEvent("LearnScr_scroll", null)
        }
    }

    override fun onItemClick(position: Int, view: View) {
        if (host is CoursesForTestFragment) {
            // Discuss's course list: the course heads the chapter list it opens.
            val course = host.courses[position]
            (host.requireActivity() as DiscusQuestionsActivity).updateHeader(course.title, course)
            NavHostFragment.findNavController(host).navigate(R.id.action_discussQuestionHomeFragment_to_chapterWiseTestsFragment,
                Bundle().apply { putString("courseId", course.courseId) })
        }
    }
}

/** Learn tab, 6: the money card opens the plans with the user's money applied. */
class EmoneyClickListener(private val host: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (host is LearnFragmentNew) {
            host.firebaseAnalytics?.logEvent("LearnScr_emoney_click", null)
            val bundle = Bundle()
            bundle.putString("catId", host.catId)
            bundle.putString("catName", host.categoryName)
            bundle.putString("courseId", "0")
            bundle.putString("source", "Learn Tab EMoney")
            bundle.putBoolean("apply_emoney", true)
            host.startActivity(Intent(host.activity, PaymentBaseActivity::class.java).putExtras(bundle))
        }
    }
}
