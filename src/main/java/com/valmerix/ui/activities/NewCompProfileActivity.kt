/*
 * Shows another user's profile next to the signed-in user's own figures, with course, content,
 * discussion and top-result lists for that user. onCreate reads the signed-in user from
 * UserCacheManager and the target "user_id" from the intent extras. It then attaches click
 * listeners and "view more" toggles, and starts coroutine fetches on lifecycleScope. Last, it
 * registers one observer per CommonViewModel LiveData stream, each given this activity so it can
 * update the screen. inflateBinding builds the view binding by looking up each required child view
 * in a fixed order, and it throws on the first one that is missing. The three click callbacks
 * passed to the adapters turn a tapped item into an Intent for a viewer or test screen.
 */
package com.valmerix.ui.activities

import com.valmerix.humanities.R
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valmerix.activity.ActivityActionClickListener
import com.valmerix.activity.ActivityDataObserver
import com.valmerix.activity.ActivityLinkClickListener
import com.valmerix.activity.ActivityMenuClickListener
import com.valmerix.activity.ActivityViewClickListener
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.FlagClickListener
import com.valmerix.activity.ItemsObserver
import com.valmerix.activity.ListDataObserver
import com.valmerix.activity.ResponseObserver
import com.valmerix.activity.ResultDataObserver
import com.valmerix.activity.StateObserver
import com.valmerix.activity.SwitchClickListener
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.activity.ToggleStateClickListener
import com.valmerix.activity.UpdateObserver
import com.valmerix.adapter.CreatedCoursesAdapter
import com.valmerix.adapter.EnrolledCourseAdapter
import com.valmerix.adapter.RatedCourseAdapter
import com.valmerix.adapter.TeacherCourseAdapter
import com.valmerix.adapter.TopScoringAdapter
import com.valmerix.adapterk.FeedCourseAdapter
import com.valmerix.adapterk.TeacherContentAdapter
import com.valmerix.adapterk.TopResultsAdapter
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ActivityOtherProfileComparisonBinding
import com.valmerix.databinding.ContentStateBinding
import com.valmerix.databinding.ShimmerLayoutBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.Feed
import com.valmerix.datamodels.TopScoringResponse
import com.valmerix.datamodels.UserData
import com.valmerix.fragment.ContentObserver
import com.valmerix.model.AllCourse
import com.valmerix.model.OtherUserInfoNew
import com.valmerix.model.OtherUsersTopResultsItem
import com.valmerix.model.Popular
import com.valmerix.model.ProfileData
import com.valmerix.model.UploadedTeachcontent
import com.valmerix.ui.UiDataObserver
import com.valmerix.ui.UiStateObserver
import com.valmerix.util.CommonUtil
import com.valmerix.util.DimensionUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewholderk.CommonViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.firebase.analytics.FirebaseAnalytics
import com.makeramen.roundedimageview.RoundedImageView
import com.wefika.flowlayout.FlowLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Holds the screen's state as public fields: data lists, adapters, flags and the other user's
 * info. The observers and coroutine blocks built in onCreate receive this instance, so they can
 * reach these fields.
 */
class NewCompProfileActivity : Hilt_NewCompProfileActivity() {

    /**
     * Set in onCreate from the user cache, and null when the cache has no user.
     */
    var currentUserData: UserData? = null
    /**
     * Comes from the "sourceUrl" extra and is an empty string when the intent has no extras; in
     * the code shown it is only written to the log.
     */
    var sourceUrl: String? = null
    var otherUserInfo: OtherUserInfoNew? = null
    var userAbout: String? = null
    /**
     * Kept as a String from the "user_id" extra; onCreate parses it to an Int to decide between
     * fetching the profile and showing the blocked-user dialog.
     */
    var userId: String? = null
    var isFollowing: Boolean = false
    var enrolledAdapter: EnrolledCourseAdapter? = null
    var contentList: ArrayList<Feed>? = null
    var profileData: ProfileData? = null
    var courseList: ArrayList<Course>? = null
    var progressDialog: androidx.appcompat.app.AlertDialog? = null
    var teacherCourseAdapter: TeacherCourseAdapter? = null
    var topScoringAdapter: TopScoringAdapter? = null
    var userTitle: String? = null
    var ratedAdapter: RatedCourseAdapter? = null
    var chipLayoutParams: FlowLayout.LayoutParams? = null
    var enrolledList: ArrayList<Any>? = null
    var categoryList: ArrayList<Any>? = null
    var userFullName: String? = null
    var userNameText: String? = null
    var selectedCategory: String? = null
    /**
     * The three lateinit fields are assigned near the start of onCreate; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: FirebaseAnalytics
    lateinit var userCacheManager: UserCacheManager
    lateinit var preferences: SharedPreferences
    var createdCoursesAdapter: CreatedCoursesAdapter? = null
    /**
     * A val, so the list reference never changes; callers can only change its contents.
     */
    val teacherContents = ArrayList<UploadedTeachcontent>()
    /**
     * The viewModels() delegate creates this lazily on first access and scopes it to the activity,
     * so it outlives configuration changes; its LiveData fields are observed at the end of
     * onCreate.
     */
    val viewModel: CommonViewModel by viewModels()
    var isFirstLoad: Boolean = true
    var isLoading: Boolean? = false
    var searchQuery: String = ""
    /**
     * Built when the activity object is constructed, before onCreate; the function reference only
     * runs on a click, so it never touches the Context before the activity is set up.
     */
    val topResultsAdapter = TopResultsAdapter(::onTestItemClicked)
    /**
     * These pixel sizes are computed once, at construction, from 15, 10 and 25 dp.
     */
    val paddingLarge = DimensionUtil.dpToPx(15)
    val paddingMedium = DimensionUtil.dpToPx(10)
    val paddingXLarge = DimensionUtil.dpToPx(25)
    val popularCourses = ArrayList<Popular>()
    val allCourses = ArrayList<AllCourse>()
    val topScorers = ArrayList<TopScoringResponse.Item>()
    var lastScrollState: Int = -2
    var pendingPosition: Int = -2
    /**
     * Feed items from this adapter go to onCourseItemClicked, and uploaded teacher content from
     * the next adapter goes to onTeacherContentClick.
     */
    val courseClickAdapter = FeedCourseAdapter(::onCourseItemClicked)
    val teacherContentAdapter = TeacherContentAdapter(::onTeacherContentClick)

    /**
     * Opens a tapped feed item. It starts with ContentDisplayActivity and switches to
     * DocViewerActivity only for types "t" and "p". For example, a "p" item opens
     * DocViewerActivity and any other type opens ContentDisplayActivity. Either way the item gets
     * the same extras: position, conId, contentType and an icon link.
     */
    private fun onCourseItemClicked(feed: Feed, position: Int) {
        var openIntent = Intent(this, ContentDisplayActivity::class.java)
        val extras = Bundle()
        extras.putInt("position", position)
        extras.putLong("conId", feed.getConId())
        // The target is picked before the Bundle is attached, so the extras end up on whichever
        // Intent is chosen.
        if (feed.getType() == "t" || feed.getType() == "p") {
            openIntent = Intent(this, DocViewerActivity::class.java)
        }
        extras.putString("contentType", feed.getType())
        // TextUtils.isEmpty treats both null and "" as empty, so the thumbnail link is used
        // whenever there is no icon link.
        if (TextUtils.isEmpty(feed.getIconLink())) {
            extras.putString("content_icon_link", feed.getThumbnailLink())
        } else {
            extras.putString("content_icon_link", feed.getIconLink())
        }
        // putExtras copies the Bundle's entries into the Intent, so the Bundle must be fully
        // filled before this call.
        openIntent.putExtras(extras)
        startActivity(openIntent)
    }

    /**
     * Works the same way as onCourseItemClicked, but for uploaded teacher content. Here
     * contentType is put into the extras before the viewer is chosen, which is harmless because
     * the Bundle is only attached at the end.
     */
    private fun onTeacherContentClick(teachcontent: UploadedTeachcontent, position: Int) {
        var openIntent = Intent(this, ContentDisplayActivity::class.java)
        val extras = Bundle()
        extras.putInt("position", position)
        // Converted to Long so that "conId" has the same type as the Long value sent for feed
        // items.
        extras.putLong("conId", teachcontent.getConId().toLong())
        extras.putString("contentType", teachcontent.getType())
        if (teachcontent.getType() == "t" || teachcontent.getType() == "p") {
            openIntent = Intent(this, DocViewerActivity::class.java)
        }
        if (TextUtils.isEmpty(teachcontent.getIconLink())) {
            extras.putString("content_icon_link", teachcontent.getThumbnailLink())
        } else {
            extras.putString("content_icon_link", teachcontent.getIconLink())
        }
        openIntent.putExtras(extras)
        startActivity(openIntent)
    }

    /**
     * Starts the test instructions screen with an empty "courseId" and the tapped item's quiz
     * guid.
     */
    private fun onTestItemClicked(item: OtherUsersTopResultsItem, position: Int) {
        val intent = Intent(this, TestInstructionsActivity::class.java)
        intent.putExtra("courseId", "")
        intent.putExtra("quizGuid", item.getQuizGuid())
        startActivity(intent)
    }

    /**
     * The order matters. The content view is set first, then the cache, preferences and analytics
     * are set up, and then the extras are read. Listeners are attached next, then the fetches are
     * launched, and the LiveData observers are registered last.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The cast needs binding to be an ActivityOtherProfileComparisonBinding, or it throws
        // ClassCastException; every later "binding as" cast in this class has the same
        // requirement.
        setContentView((binding as ActivityOtherProfileComparisonBinding).root)

        profileData = ProfileData()
        courseList = ArrayList()
        contentList = ArrayList()
        ArrayList<Any>()
        analytics = FirebaseAnalytics.getInstance(this)
        userCacheManager = UserCacheManager(this)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        CommonUtil.initForActivity(this)

        // getUserData is called up to three times here. When it returns null, a fixed placeholder
        // name is used; otherwise the name comes from getName() and can still be null.
        currentUserData = userCacheManager.getUserData()
        userFullName =
            if (userCacheManager.getUserData() == null) "Acme User" else userCacheManager.getUserData()?.getName()

        // Bundle.getString(key, default) returns the default "" only when the key is missing or
        // mapped to null. A missing Bundle is handled separately by the null check.
        sourceUrl = if (intent?.extras == null) {
            ""
        } else {
            intent?.extras?.getString("sourceUrl", "")
        }
        // userId comes out null only if the extras Bundle itself disappears between the check and
        // the read; otherwise it is the extra's value or "".
        userId = if (intent?.extras != null) {
            intent?.extras?.getString("user_id", "")
        } else {
            ""
        }
        Log.d("NewCompProfileActivity", "onCreate: ---sourceURL--$sourceUrl")
        Log.d("NewCompProfileActivity", "onCreate: ---userId--$userId")
        Log.d("NewCompProfileActivity", "onCreate: ---currentUserData--$currentUserData")

        (binding as ActivityOtherProfileComparisonBinding).shimmerLayout.tvQuotes.text = CommonUtil.getRandomQuote(this)

        (binding as ActivityOtherProfileComparisonBinding).ivClose.setOnClickListener(ActivityViewClickListener(this, 8))
        (binding as ActivityOtherProfileComparisonBinding).ivMoreNew.setOnClickListener(ActivityMenuClickListener(this, 9))
        (binding as ActivityOtherProfileComparisonBinding).ivMoreNew1.setOnClickListener(ProfileClickListener(this, 0))
        (binding as ActivityOtherProfileComparisonBinding).tvInfinityNew.setOnClickListener(ActivityLinkClickListener(this, 7))
        (binding as ActivityOtherProfileComparisonBinding).tvFollow.setOnClickListener(ActivityActionClickListener(this, 7))

        // Each "view more" toggle keeps its own state, starting as true
        val viewMoreToggle = Ref.BooleanRef()
        // Ref.BooleanRef is a mutable holder passed by reference, so any change a listener makes
        // through it lasts between clicks, and each section has its own holder.
        viewMoreToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvViewMore1.setOnClickListener(
            ProfileToggleClickListener(viewMoreToggle, this, 0)
        )

        // The enrolled-course section uses ProfileExpandClickListener with code 1.
        val enrolCourseToggle = Ref.BooleanRef()
        enrolCourseToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvViewMoreEnrolCourse.setOnClickListener(
            ProfileExpandClickListener(enrolCourseToggle, this, 1)
        )

        // ToggleStateClickListener and SwitchClickListener take the code as the first argument and
        // the flag second, unlike the other toggle listeners.
        val rated5StarToggle = Ref.BooleanRef()
        rated5StarToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvVIewMoreRated5Star.setOnClickListener(
            ToggleStateClickListener(6, rated5StarToggle, this)
        )

        val teacherCourseToggle = Ref.BooleanRef()
        teacherCourseToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvViewMoreTeacherCourse.setOnClickListener(
            FlagClickListener(teacherCourseToggle, this, 3)
        )

        val disTimeLineToggle = Ref.BooleanRef()
        disTimeLineToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvViewMoreDisTimeLine.setOnClickListener(
            SwitchClickListener(2, disTimeLineToggle, this)
        )

        // Uses the same listener class as the enrolled-course toggle, but with code 0 and its own
        // flag, so expanding one section does not change the other's state.
        val conCreatedToggle = Ref.BooleanRef()
        conCreatedToggle.element = true
        (binding as ActivityOtherProfileComparisonBinding).tvViewMoreConCreated.setOnClickListener(
            ProfileExpandClickListener(conCreatedToggle, this, 0)
        )

        // A null or empty userId skips this whole block: no profile fetch and no dialog. A parse
        // failure becomes 0. For example, "42" becomes 42 and starts the fetch; "0", "-5", "abc"
        // or "99999999999" (too large for Int, so toInt throws) all lead to the blocked-user
        // dialog.
        if (!TextUtils.isEmpty(userId)) {
            val userIDInt: Int? = try {
                userId?.toInt()
            } catch (_: Exception) {
                0
            }
            // userIDInt can only be null if userId were null, and the isEmpty check above already
            // rules that out.
            if (userIDInt != null) {
                if (userIDInt > 0) {
                    Log.d("NewCompProfileActivity", "onCreate: .....>0")
                    // The coroutine runs in lifecycleScope, so it is cancelled when the activity
                    // is destroyed.
                    lifecycleScope.launch(block = FetchOtherUserProfileBlock(this, null))
                } else {
                    // Shown for any id of 0 or less, including ids that could not be parsed;
                    // BlockedUserDialogListener receives the activity so it can act when the
                    // button is pressed.
                    CommonDialog(this).showAlert(
                        null,
                        "This user has been deleted/blocked",
                        getString(R.string.okay),
                        false,
                        BlockedUserDialogListener(this)
                    )
                }
            }
        }

        // This launch runs whatever happened above, so the profile data fetch starts even when
        // userId was empty or the blocked dialog is showing.
        lifecycleScope.launch(block = FetchProfileDataBlock(this, null))

        // Observers are registered after the launches; this is fine because LiveData gives its
        // current value to an observer once it becomes active. Updates arrive only while the
        // activity is at least STARTED, and the observers are removed on destroy.
        viewModel.userCourses.observe(this, UiDataObserver(this, 1))
        viewModel.feedList.observe(this, UiStateObserver(this, 1))
        viewModel.userProfile.observe(this, ContentObserver(this, 2))
        viewModel.courseDetails.observe(this, ActivityDataObserver(this, 2))
        viewModel.otherUserInfo.observe(this, ListDataObserver(this, 3))
        viewModel.ratedCourses.observe(this, ResultDataObserver(this, 1))
        viewModel.topScoringUsers.observe(this, StateObserver(this, 3))
        viewModel.courseFollow.observe(this, ResponseObserver(this, 3))
        viewModel.profileCourses.observe(this, ItemsObserver(this, 4))
        viewModel.discussList.observe(this, UpdateObserver(this, 3))

        (binding as ActivityOtherProfileComparisonBinding).profileParent.visibility = View.VISIBLE
    }

    // Inflates the layout and resolves every required child view; the first missing id is reported
    override fun inflateBinding(): ViewBinding {
        // With a null parent, the root's own layout_* attributes from the XML are not turned into
        // LayoutParams at this point.
        val view = layoutInflater.inflate(R.layout.activity_other_profile_comparison, null, false)
        // id always holds the id being looked up, so the throw after the run block can name the
        // view that was missing.
        var id = R.id.byUser
        // Each "?: return@run" leaves the block at the first view that is missing. The success
        // path instead uses a non-local return to return the binding from inflateBinding.
        run {
            val byUser = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.currentPrepTv
            // Views that are looked up but not kept are still required: if one is missing,
            // inflation stops, even though the binding never stores it.
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.cvCount
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = R.id.cvFollowers
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = R.id.cvFollowing
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = R.id.disTimTv
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.enrolledCourseTv
            val enrolledCourseTv = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.fandfl
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivImageFollowing
            val ivImageFollowing = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivImageFollwers
            val ivImageFollwers = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivInfinity
            val ivInfinity = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivMoreNew
            val ivMoreNew = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivMoreNew1
            val ivMoreNew1 = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivStar5
            val ivStar5 = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivTrophyCorrectAns
            val ivTrophyCorrectAns = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivTrophyLevel
            val ivTrophyLevel = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivTrophyStudyTime
            val ivTrophyStudyTime = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivTrophyUpVotes
            val ivTrophyUpVotes = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivUserImage
            val ivUserImage = ViewBindings.findChildViewById<View>(view, id) as RoundedImageView? ?: return@run
            id = R.id.llAllCourses
            val llAllCourses = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llBundle
            val llBundle = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llContainer
            ViewBindings.findChildViewById<View>(view, id) as RelativeLayout? ?: return@run
            id = R.id.llContentCreated
            val llContentCreated = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llCorrectAnswers
            val llCorrectAnswers = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llLevel
            val llLevel = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llMainAllParent
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.llPopular
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llTotalStudyTime
            val llTotalStudyTime = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.llTotalUpvotes
            val llTotalUpvotes = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.lvCreatedCourses
            ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.parentCount
            val parentCount = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentCurPrep
            val parentCurPrep = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentDisTimeLine
            val parentDisTimeLine = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentEnrolledCourse
            val parentEnrolledCourse = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentFandF
            val parentFandF = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentMain
            val parentMain = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.parentTopScoring
            val parentTopScoring = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.patrent5Start
            val patrent5Start = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.profileParent
            val profileParent = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = R.id.rated5Start
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.rlPlaceholder
            // This lookup has no type cast, so any View type is accepted; it is wrapped in its own
            // ContentStateBinding.
            val rlPlaceholder = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val placeholderBinding = ContentStateBinding.bind(rlPlaceholder)
            id = R.id.rvAllCourses
            val rvAllCourses = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvBundlePackage
            val rvBundlePackage = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvCatEnrolled
            val rvCatEnrolled = ViewBindings.findChildViewById<View>(view, id) as FlowLayout? ?: return@run
            id = R.id.rvContentCreted
            val rvContentCreted = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvDiscussTimeLine
            val rvDiscussTimeLine = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvEnrolledCourseYouCanJoin
            val rvEnrolledCourseYouCanJoin = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvPopularCourses
            val rvPopularCourses = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.rvRatedFiveStar
            val rvRatedFiveStar = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.shimmerLayout
            // The shimmer layout is checked in two steps: shimmerFrameLayout must exist before
            // tvQuotes is looked up. shimmerId records which step failed.
            val shimmerLayout = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            var shimmerId = R.id.shimmerFrameLayout
            val tvQuotes = if (ViewBindings.findChildViewById<View>(shimmerLayout, shimmerId) as ShimmerFrameLayout? != null) {
                shimmerId = R.id.tvQuotes
                ViewBindings.findChildViewById<View>(shimmerLayout, shimmerId) as TextView?
            } else {
                null
            }
            // Missing views inside the shimmer layout are reported here with their own nested id,
            // not through the outer id and return@run. For example, if shimmerFrameLayout is
            // missing, shimmerId still holds its id and the message names it.
            if (tvQuotes == null) {
                val resourceName = shimmerLayout.resources.getResourceName(shimmerId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The cast requires the shimmer root to be a LinearLayout, or it throws
            // ClassCastException. The frame layout found above only decides whether tvQuotes is
            // looked up; it is not passed to the binding.
            val shimmerBinding = ShimmerLayoutBinding(shimmerLayout as LinearLayout, tvQuotes)
            id = R.id.teacherParent
            val teacherParent = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.topScoringByOther
            val topScoringByOther = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = R.id.topScoringUserName
            val topScoringUserName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvAbout
            val tvAbout = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvAllCourse
            val tvAllCourse = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvBlocked
            val tvBlocked = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvBundleName
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvContentCretaedTv
            val tvContentCretaedTv = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCourseAndUsers
            val tvCourseAndUsers = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCreatedCourse
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvFollow
            val tvFollow = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvFollowersLabel
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvFollowersValue
            val tvFollowersValue = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvFollowingLabel
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvFollowingValue
            val tvFollowingValue = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvInfinityNew
            val tvInfinityNew = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvOtherUserCorrectAnswers
            val tvOtherUserCorrectAnswers = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvOtherUserLevel
            val tvOtherUserLevel = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvOtherUserName1
            val tvOtherUserName1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvOtherUserTotalStudyTime
            val tvOtherUserTotalStudyTime = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvOtherUserTotalUpvotes
            val tvOtherUserTotalUpvotes = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvPopularCourses
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvSeeMore
            val tvSeeMore = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserCorrectAnswers
            val tvUserCorrectAnswers = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserLevel
            val tvUserLevel = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserName1
            val tvUserName1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserTotalStudyTime
            val tvUserTotalStudyTime = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUserTotalUpvotes
            val tvUserTotalUpvotes = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvVIewMoreRated5Star
            val tvVIewMoreRated5Star = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvViewMore1
            val tvViewMore1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvViewMoreConCreated
            val tvViewMoreConCreated = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvViewMoreDisTimeLine
            val tvViewMoreDisTimeLine = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvViewMoreEnrolCourse
            val tvViewMoreEnrolCourse = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvViewMoreTeacherCourse
            val tvViewMoreTeacherCourse = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvWelcomeBack
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.vTop
            val vTop = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The root must be a NestedScrollView. The arguments must follow the binding
            // constructor's parameter order exactly, and only the views kept in variables are
            // passed.
            return ActivityOtherProfileComparisonBinding(
                view as NestedScrollView,
                byUser, enrolledCourseTv, ivClose, ivImageFollowing, ivImageFollwers,
                ivInfinity, ivMoreNew, ivMoreNew1, ivStar5, ivTrophyCorrectAns,
                ivTrophyLevel, ivTrophyStudyTime, ivTrophyUpVotes, ivUserImage, llAllCourses,
                llBundle, llContentCreated, llCorrectAnswers, llLevel,
                llTotalStudyTime, llTotalUpvotes, parentCount, parentCurPrep,
                parentDisTimeLine, parentEnrolledCourse, parentFandF, parentMain,
                parentTopScoring, patrent5Start, profileParent, placeholderBinding, rvAllCourses,
                rvBundlePackage, rvCatEnrolled, rvContentCreted, rvDiscussTimeLine,
                rvEnrolledCourseYouCanJoin, rvPopularCourses, rvRatedFiveStar, shimmerBinding, teacherParent,
                toolbar, topScoringByOther, topScoringUserName, tvAbout,
                tvAllCourse, tvBlocked, tvContentCretaedTv, tvCourseAndUsers, tvFollow,
                tvFollowersValue, tvFollowingValue, tvInfinityNew, tvOtherUserCorrectAnswers, tvOtherUserLevel,
                tvOtherUserName1, tvOtherUserTotalStudyTime, tvOtherUserTotalUpvotes, tvSeeMore, tvUserCorrectAnswers,
                tvUserLevel, tvUserName, tvUserName1, tvUserTotalStudyTime, tvUserTotalUpvotes,
                tvVIewMoreRated5Star, tvViewMore1, tvViewMoreConCreated, tvViewMoreDisTimeLine, tvViewMoreEnrolCourse,
                tvViewMoreTeacherCourse, vTop
            )
        }
        // Reached only through return@run, so id holds the id of the first missing view;
        // getResourceName turns it into its "package:type/entry" name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Sets the user name's top margin to the _12sdp dimension in pixels, with getDimension's Float
     * cut down by toInt. The cast requires tvUserName to sit directly inside a ConstraintLayout.
     */
    fun addUserNameTopMargin() {
        val params =
            (binding as ActivityOtherProfileComparisonBinding).tvUserName.layoutParams as ConstraintLayout.LayoutParams
        // Changing the margin field alone has no visible effect; setting layoutParams again and
        // requesting layout lets the next layout pass use the new margin.
        params.topMargin = resources.getDimension(com.intuit.sdp.R.dimen._12sdp).toInt()
        (binding as ActivityOtherProfileComparisonBinding).tvUserName.layoutParams = params
        (binding as ActivityOtherProfileComparisonBinding).tvUserName.requestLayout()
    }

    /**
     * Undoes addUserNameTopMargin by setting the margin to 0, with the same ConstraintLayout
     * parent requirement and the same reassign-and-relayout steps.
     */
    fun resetUserNameTopMargin() {
        val params =
            (binding as ActivityOtherProfileComparisonBinding).tvUserName.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 0
        (binding as ActivityOtherProfileComparisonBinding).tvUserName.layoutParams = params
        (binding as ActivityOtherProfileComparisonBinding).tvUserName.requestLayout()
    }

    /**
     * Every call launches a new RefreshProfileBlock coroutine in lifecycleScope. Nothing here
     * cancels or waits for an earlier one, so two quick calls run two refreshes, and both are
     * cancelled if the activity is destroyed.
     */
    fun reloadProfile() {
        lifecycleScope.launch(block = RefreshProfileBlock(this, null))
    }
}
