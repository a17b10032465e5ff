package com.valmerix.ui.activities

import android.view.View
import com.valmerix.activity.ActivityMenuClickListener
import com.valmerix.activity.profileParams
import com.valmerix.activity.toggleSection
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding
import com.valmerix.retrofit2.CommonParams
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Parts of another user's profile (NewCompProfileActivity): its second menu button, its "view
// more" toggles, the blocked-user dialog and the loads it launches on its lifecycleScope. A
// load's continuation argument is what compiled callers pass (null); the coroutine supplies its own.

private val NewCompProfileActivity.views
    get() = binding as ActivityOtherProfileComparisonBinding

/** The second more button: the same menu as the first. */
class ProfileClickListener(private val activity: NewCompProfileActivity, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        ActivityMenuClickListener(activity, 9).onClick(v)
    }
}

/** "View more" of the top results (0). */
class ProfileToggleClickListener(
    private val expand: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        toggleSection(expand, activity.views.tvViewMore1, activity.views.topScoringByOther)
    }
}

/** "View more" of the enrolled courses (1) or of the content created (0). */
class ProfileExpandClickListener(
    private val expand: Ref.BooleanRef,
    private val activity: NewCompProfileActivity,
    private val section: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (section == 1) {
            toggleSection(expand, activity.views.tvViewMoreEnrolCourse, activity.views.rvEnrolledCourseYouCanJoin)
        } else {
            toggleSection(expand, activity.views.tvViewMoreConCreated, activity.views.rvContentCreted)
        }
    }
}

/** The "deleted/blocked" alert: its button leaves the profile. */
class BlockedUserDialogListener(private val activity: NewCompProfileActivity) : CommonDialog.DialogCallback {
    override fun onRetry() {
        activity.finish()
    }
}

/** Loads the other user's profile into the view model (ListDataObserver shows it). */
class FetchOtherUserProfileBlock(
    private val activity: NewCompProfileActivity,
    private val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadOtherUserInfo(activity.profileParams("userId"))
    }
}

/** Loads my own profile for the comparison and the other user's top results. */
class FetchProfileDataBlock(
    private val activity: NewCompProfileActivity,
    private val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadUserProfile(
            CommonParams.Builder().add(activity.userCacheManager.token, "token").add("YOUR_API_KEY", "apiKey").build().getMap()
        )
        activity.viewModel.loadProfileCourses(activity.profileParams("userId"))
    }
}

/** Reads the other user's profile again (after following or unfollowing). */
class RefreshProfileBlock(
    private val activity: NewCompProfileActivity,
    private val continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loadOtherUserInfo(activity.profileParams("userId"))
    }
}
