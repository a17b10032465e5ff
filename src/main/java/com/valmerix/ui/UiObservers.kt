/*
 * Two LiveData observers turn Retrofit list responses into the lists on another user's profile
 * screen. Each one reads the body and stores the list on NewCompProfileActivity. It hides the
 * list's section when the list is empty, then attaches a vertical LinearLayoutManager and an
 * adapter to the RecyclerView. The course observer builds a new EnrolledCourseAdapter on every
 * update, while the content observer reuses the activity's courseClickAdapter.
 */
package com.valmerix.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Feed
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.ContentNavigator
import retrofit2.Response

// Observers of another user's profile (NewCompProfileActivity) for its course and content lists.

/** The courses the user is enrolled in (1); a tap opens the course. */
class UiDataObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<ArrayList<Course>?>> {
    override fun onChanged(value: Response<ArrayList<Course>?>) {
        val views = activity.binding as ActivityOtherProfileComparisonBinding
        // An unsuccessful response has a null body, so it shows up as an empty, hidden section and
        // not as an error.
        val courses = value.body() ?: ArrayList()
        activity.courseList = courses
        // The click lambda captures this update's list, so a tapped position indexes the same
        // courses the adapter shows.
        val adapter = EnrolledCourseAdapter(activity, courses, null) { position, _ ->
            ContentNavigator.openCourse(activity, courses[position].courseId)
        }
        activity.enrolledAdapter = adapter
        views.parentEnrolledCourse.visibility = if (courses.isEmpty()) View.GONE else View.VISIBLE
        views.rvEnrolledCourseYouCanJoin.layoutManager = LinearLayoutManager(activity)
        views.rvEnrolledCourseYouCanJoin.adapter = adapter
    }
}

/** The content the user created (1); a tap opens it (NewCompProfileActivity's feed click). */
class UiStateObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<ArrayList<Feed>?>> {
    override fun onChanged(value: Response<ArrayList<Feed>?>) {
        val views = activity.binding as ActivityOtherProfileComparisonBinding
        val feeds = value.body() ?: ArrayList()
        activity.contentList = feeds
        activity.courseClickAdapter.setItems(feeds)
        // For example, a reply of zero feeds sets llContentCreated to GONE, and one feed makes it
        // VISIBLE.
        views.llContentCreated.visibility = if (feeds.isEmpty()) View.GONE else View.VISIBLE
        views.rvContentCreted.layoutManager = LinearLayoutManager(activity)
        views.rvContentCreted.adapter = activity.courseClickAdapter
    }
}
