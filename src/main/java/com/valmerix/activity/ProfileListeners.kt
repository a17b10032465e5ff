package com.valmerix.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.valmerix.adapter.RatedCourseAdapter
import com.valmerix.adapter.TopScoringAdapter
import com.valmerix.adapterk.FeedCourseAdapter
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailData
import com.valmerix.datamodels.Feed
import com.valmerix.datamodels.TopScoringResponse
import com.valmerix.humanities.R
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.ProfileData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.DimensionUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import retrofit2.Response

// The click listeners and observers of another user's profile (NewCompProfileActivity). The number
// each is built with names the part of the screen it serves there.

private val NewCompProfileActivity.views
    get() = binding as ActivityOtherProfileComparisonBinding

/** token and apiKey with the profile's user id under the name the request reads. */
fun NewCompProfileActivity.profileParams(userIdName: String): HashMap<String, String> =
    CommonParams.Builder().add(userCacheManager.token, "token").add("YOUR_API_KEY", "apiKey")
        .add(userId ?: "", userIdName).build().getMap()

/**
 * "View more" / "View less" of one section: expanded, its list shows all its rows; collapsed, the
 * first few. The ref holds true while the next click expands.
 */
fun toggleSection(expand: Ref.BooleanRef, label: TextView, list: View) {
    val params = list.layoutParams
    params.height = if (expand.element) ViewGroup.LayoutParams.WRAP_CONTENT else DimensionUtil.dpToPx(180)
    list.layoutParams = params
    label.setText(if (expand.element) R.string.view_less else R.string.view_more)
    expand.element = !expand.element
}

/** Shows a list section with its rows, or hides it when there are none. */
private fun showSection(section: View, list: RecyclerView, adapter: RecyclerView.Adapter<*>, count: Int) {
    section.visibility = if (count == 0) View.GONE else View.VISIBLE
    if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
}

/** The close button (8): leaves the profile. */
class ActivityViewClickListener(private val activity: NewCompProfileActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/** The more button (9): a menu to block this user. */
class ActivityMenuClickListener(private val activity: NewCompProfileActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val menu = PopupMenu(activity, v)
        menu.menu.add(R.string.block_user)
        menu.setOnMenuItemClickListener {
            activity.lifecycleScope.launch {
                val response = activity.viewModel.blockUser(activity.profileParams("BlockedUserId"))
                if (response.isSuccessful) {
                    activity.views.tvBlocked.visibility = View.VISIBLE
                    activity.views.tvFollow.visibility = View.GONE
                } else {
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show()
                }
            }
            true
        }
        menu.show()
    }
}

/** The Infinity link (7): the subscription plans. */
class ActivityLinkClickListener(private val activity: NewCompProfileActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, SubscriptionPaymentActivity::class.java))
    }
}

/** The follow button (7): follows or unfollows this user; ResponseObserver shows the answer. */
class ActivityActionClickListener(private val activity: NewCompProfileActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.lifecycleScope.launch {
            activity.viewModel.followUnFollow(activity.profileParams("PeopleUserId"))
        }
    }
}

/** "View more" of the rated-five-stars section (6). */
class ToggleStateClickListener(
    private val code: Int,
    private val expand: Ref.BooleanRef,
    private val activity: NewCompProfileActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        toggleSection(expand, activity.views.tvVIewMoreRated5Star, activity.views.rvRatedFiveStar)
    }
}

/** "View more" of the teacher's courses (3). */
class FlagClickListener(
    private val expand: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val list = activity.requireViewById<View>(R.id.lvCreatedCourses)
        toggleSection(expand, activity.views.tvViewMoreTeacherCourse, list)
    }
}

/** "View more" of the discussion timeline (2). */
class SwitchClickListener(
    private val code: Int,
    private val expand: Ref.BooleanRef,
    private val activity: NewCompProfileActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        toggleSection(expand, activity.views.tvViewMoreDisTimeLine, activity.views.rvDiscussTimeLine)
    }
}

/** The other user's profile (3): name, picture, about, follow state and figures beside mine. */
class ListDataObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<OtherUserInfoNew>> {
    override fun onChanged(value: Response<OtherUserInfoNew>) {
        val views = activity.views
        views.shimmerLayout.root.visibility = View.GONE
        val info = value.body()
        if (!value.isSuccessful || info == null) {
            views.rlPlaceholder.root.visibility = View.VISIBLE
            views.rlPlaceholder.tvPlaceholder.text = value.message()
            return
        }
        activity.otherUserInfo = info
        activity.isFollowing = info.isFollowing
        views.tvUserName.text = info.name
        views.tvOtherUserName1.text = info.name
        views.tvAbout.text = info.aboutMe
        if (!info.imageUrl.isNullOrEmpty()) Picasso.get().load(info.imageUrl).into(views.ivUserImage)
        views.tvFollowersValue.text = info.followers.toString()
        views.tvFollowingValue.text = info.following.toString()
        views.tvOtherUserLevel.text = info.level.toString()
        views.tvOtherUserCorrectAnswers.text = info.correctAnswers.toString()
        views.tvOtherUserTotalStudyTime.text = info.totalMinutes
        views.tvOtherUserTotalUpvotes.text = info.upvotes.toString()
        views.tvFollow.setText(if (info.isFollowing) R.string.unfollow else R.string.follow)
    }
}

/** The answer to follow / unfollow (3): the profile is read again to show the new state. */
class ResponseObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<String>> {
    override fun onChanged(value: Response<String>) {
        if (value.isSuccessful) {
            activity.reloadProfile()
        } else {
            Toast.makeText(activity, value.message(), Toast.LENGTH_SHORT).show()
        }
    }
}

/** The other user's top test results (4). */
class ItemsObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<ProfileData>> {
    override fun onChanged(value: Response<ProfileData>) {
        val results = value.body()?.topResults ?: ArrayList()
        activity.profileData = value.body()
        activity.topResultsAdapter.setItems(results)
        showSection(activity.views.parentTopScoring, activity.views.topScoringByOther, activity.topResultsAdapter, results.size)
    }
}

/** The users who scored best (3), in the top-scoring section. */
class StateObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<TopScoringResponse>> {
    override fun onChanged(value: Response<TopScoringResponse>) {
        activity.topScorers.clear()
        activity.topScorers.addAll(value.body()?.items ?: ArrayList())
        val adapter = TopScoringAdapter(activity.topScorers)
        activity.topScoringAdapter = adapter
        showSection(activity.views.parentTopScoring, activity.views.topScoringByOther, adapter, activity.topScorers.size)
    }
}

/** The courses the user rated five stars (1). */
class ResultDataObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<ArrayList<Course>?>> {
    override fun onChanged(value: Response<ArrayList<Course>?>) {
        val courses = value.body() ?: ArrayList()
        val adapter = RatedCourseAdapter(courses)
        activity.ratedAdapter = adapter
        showSection(activity.views.patrent5Start, activity.views.rvRatedFiveStar, adapter, courses.size)
    }
}

/** A teacher's course details (2): the teacher section shows while there are any. */
class ActivityDataObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<CourseDetailData?>> {
    override fun onChanged(value: Response<CourseDetailData?>) {
        activity.views.teacherParent.visibility = if (value.body() == null) View.GONE else View.VISIBLE
    }
}

/** The user's discussion timeline (3). */
class UpdateObserver(private val activity: NewCompProfileActivity, private val code: Int) :
    Observer<Response<ArrayList<Feed>?>> {
    override fun onChanged(value: Response<ArrayList<Feed>?>) {
        val feeds = value.body() ?: ArrayList()
        val adapter = FeedCourseAdapter { _, _ -> }
        adapter.setItems(feeds)
        showSection(activity.views.parentDisTimeLine, activity.views.rvDiscussTimeLine, adapter, feeds.size)
    }
}
