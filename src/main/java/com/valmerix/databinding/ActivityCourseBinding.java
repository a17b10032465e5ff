/*
 * Gives typed, direct access to the widgets of the activity_course layout, so callers use fields
 * instead of searching the view tree themselves. A caller either calls inflate, which builds the
 * tree from the layout resource and can add it to a parent, or hands an existing tree to bind;
 * both routes end in bind. bind finds every required view by id, casts it to the declared widget
 * class, and wraps the three included sub-layouts in their own binding objects. Only when every
 * lookup succeeds does it call the private constructor, which stores all of them in final fields.
 * Otherwise it throws a NullPointerException naming the first missing id, so a half-filled object
 * is never returned.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.humanities.R;
import com.valmerix.util.CustomFontButton;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldRadioButton;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.wefika.flowlayout.FlowLayout;

/**
 * The class is final and its constructor private, so instances come only from bind, directly or
 * through inflate. Each instance belongs to one view tree, and none of its fields changes after
 * construction.
 */
public final class ActivityCourseBinding {
  /**
   * The top view of the bound tree, handed out through getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's outermost element must be a RelativeLayout or binding fails
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is a final reference to one view found under rootView. They are marked
   * non-null because bind builds the object only after every lookup succeeds. The views themselves
   * stay mutable and are changed through these references.
   */
  @NonNull
  public final Button btnDone1;

  /**
   * Declared as CustomFontButton rather than Button, so the view with this id must be that class
   * or a subclass for bind's cast to pass. btnDone1 only needs to be some Button.
   */
  @NonNull
  public final CustomFontButton btnDone6;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvDemoCourseContent;

  @NonNull
  public final CardView cvDemoLeaveCourse;

  @NonNull
  public final CardView cvDescription;

  @NonNull
  public final CardView cvDescriptionInclude;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final CardView cvFeedback;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final CardView cvLeaveCourse;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvProgress;

  @NonNull
  public final CardView cvRaiseDemand;

  @NonNull
  public final CardView cvRating;

  @NonNull
  public final CardView cvRelatedForum;

  @NonNull
  public final CardView cvSearchCourse;

  @NonNull
  public final CardView cvShareCourse;

  @NonNull
  public final CardView cvUpgrade;

  @NonNull
  public final CardView cvUserName;

  @NonNull
  public final CardView cvViewMoreOthers;

  /**
   * The only EditText among the fields. Text the user types is held by this view, not copied into
   * the binding.
   */
  @NonNull
  public final EditText etComment;

  /**
   * Typed as FlowLayout from the com.wefika.flowlayout library, so the matching view in the layout
   * must be that class for the cast in bind to pass.
   */
  @NonNull
  public final FlowLayout flBadges;

  /**
   * Not a view but a binding for an included sub-layout. bind finds the view with id infinity,
   * passes it to InfinityBinding.bind and stores the result here, so that sub-layout's widgets are
   * reached through this object.
   */
  @NonNull
  public final InfinityBinding infinityBinding;

  @NonNull
  public final ImageView ivCourseCompleted;

  @NonNull
  public final ImageView ivCourseContent;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final ImageView ivRaiseDemand;

  @NonNull
  public final ImageView ivShareCourse;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContentDoneStats;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfinityBanner1;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llRelatedCourses;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final ProgressBar pbCourseProgress;

  /**
   * Built the same way from the view with id rating, through RatingBinding.bind.
   */
  @NonNull
  public final RatingBinding ratingBinding;

  @NonNull
  public final LatoBoldRadioButton rbAverage;

  @NonNull
  public final LatoBoldRadioButton rbExcellent;

  @NonNull
  public final LatoBoldRadioButton rbPoor;

  /**
   * Built from the view with id renew through RenewBinding.bind. Like the other two nested
   * bindings, it is created partway through the lookup sequence, at its id's place in the order.
   */
  @NonNull
  public final RenewBinding renewBinding;

  @NonNull
  public final RadioGroup rgRating;

  /**
   * The three RecyclerViews are only found and stored. bind sets no adapter or layout manager on
   * them, so the caller must do that before they show any items.
   */
  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvRelatedCourses;

  @NonNull
  public final RecyclerView rvSubCourses;

  @NonNull
  public final LatoRegularText text1;

  @NonNull
  public final LatoBoldText text2;

  @NonNull
  public final LatoBoldText tvAnalysis;

  @NonNull
  public final LatoBoldText tvContentDone;

  @NonNull
  public final LatoBoldText tvCourseContents;

  @NonNull
  public final LatoBlackText tvCourseTitle;

  @NonNull
  public final LatoBoldText tvDemoCourseContent;

  @NonNull
  public final LatoRegularText tvDemoLeaveCourse;

  @NonNull
  public final LatoRegularText tvDescription;

  @NonNull
  public final LatoBoldText tvDynamicTest;

  @NonNull
  public final LatoBoldText tvEnrollNow;

  @NonNull
  public final LatoRegularText tvEnrolledUsers;

  @NonNull
  public final LatoBoldText tvLeaveCourse;

  @NonNull
  public final LatoRegularText tvProgress;

  @NonNull
  public final LatoBoldText tvRaiseDemand;

  @NonNull
  public final LatoRegularText tvRating;

  @NonNull
  public final LatoBoldText tvRelatedForum;

  @NonNull
  public final LatoBoldText tvSearchCourse;

  @NonNull
  public final LatoBoldText tvShareCourse;

  @NonNull
  public final LatoBoldText tvSubmit;

  @NonNull
  public final LatoBoldText tvTestsAttempted;

  @NonNull
  public final LatoRegularText tvUserName;

  @NonNull
  public final LatoBlackText tvViewMoreOthers;

  /**
   * Only stores its arguments: it checks nothing and looks nothing up, relying on bind to have
   * proved each one non-null. Parameters follow the field order, so adding a view means adding it
   * at the same place in the fields, in this list, in the assignments and in the call at the end
   * of bind.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone1,
      @NonNull CustomFontButton btnDone6, @NonNull CardView cardView,
      @NonNull CardView cvAnalysis, @NonNull CardView cvDemoCourseContent,
      @NonNull CardView cvDemoLeaveCourse, @NonNull CardView cvDescription,
      @NonNull CardView cvDescriptionInclude, @NonNull CardView cvDynamicTest,
      @NonNull CardView cvFeedback, @NonNull CardView cvImage, @NonNull CardView cvLeaveCourse,
      @NonNull CardView cvOtherOptions, @NonNull CardView cvProgress,
      @NonNull CardView cvRaiseDemand, @NonNull CardView cvRating,
      @NonNull CardView cvRelatedForum, @NonNull CardView cvSearchCourse,
      @NonNull CardView cvShareCourse, @NonNull CardView cvUpgrade,
      @NonNull CardView cvUserName, @NonNull CardView cvViewMoreOthers,
      @NonNull EditText etComment, @NonNull FlowLayout flBadges,
      @NonNull InfinityBinding infinityBinding,
      @NonNull ImageView ivCourseCompleted, @NonNull ImageView ivCourseContent,
      @NonNull ImageView ivCourseImage, @NonNull ImageView ivRaiseDemand,
      @NonNull ImageView ivShareCourse, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llContentDoneStats, @NonNull LinearLayout llDescription,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llInfinityBanner1,
      @NonNull LinearLayout llRating, @NonNull LinearLayout llRelatedCourses,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llUserName,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull ProgressBar pbCourseProgress, @NonNull RatingBinding ratingBinding,
      @NonNull LatoBoldRadioButton rbAverage, @NonNull LatoBoldRadioButton rbExcellent,
      @NonNull LatoBoldRadioButton rbPoor, @NonNull RenewBinding renewBinding,
      @NonNull RadioGroup rgRating, @NonNull RecyclerView rvCourseContents,
      @NonNull RecyclerView rvRelatedCourses, @NonNull RecyclerView rvSubCourses,
      @NonNull LatoRegularText text1, @NonNull LatoBoldText text2, @NonNull LatoBoldText tvAnalysis,
      @NonNull LatoBoldText tvContentDone, @NonNull LatoBoldText tvCourseContents,
      @NonNull LatoBlackText tvCourseTitle, @NonNull LatoBoldText tvDemoCourseContent,
      @NonNull LatoRegularText tvDemoLeaveCourse, @NonNull LatoRegularText tvDescription,
      @NonNull LatoBoldText tvDynamicTest, @NonNull LatoBoldText tvEnrollNow,
      @NonNull LatoRegularText tvEnrolledUsers, @NonNull LatoBoldText tvLeaveCourse,
      @NonNull LatoRegularText tvProgress, @NonNull LatoBoldText tvRaiseDemand,
      @NonNull LatoRegularText tvRating, @NonNull LatoBoldText tvRelatedForum,
      @NonNull LatoBoldText tvSearchCourse, @NonNull LatoBoldText tvShareCourse,
      @NonNull LatoBoldText tvSubmit, @NonNull LatoBoldText tvTestsAttempted,
      @NonNull LatoRegularText tvUserName, @NonNull LatoBlackText tvViewMoreOthers) {
    // One-to-one copies, each argument going to the field of the same name. Swapping two
    // parameters of the same type, such as two CardViews, would still compile but bind the wrong
    // views to those fields.
    this.rootView = rootView;
    this.btnDone1 = btnDone1;
    this.btnDone6 = btnDone6;
    this.cardView = cardView;
    this.cvAnalysis = cvAnalysis;
    this.cvDemoCourseContent = cvDemoCourseContent;
    this.cvDemoLeaveCourse = cvDemoLeaveCourse;
    this.cvDescription = cvDescription;
    this.cvDescriptionInclude = cvDescriptionInclude;
    this.cvDynamicTest = cvDynamicTest;
    this.cvFeedback = cvFeedback;
    this.cvImage = cvImage;
    this.cvLeaveCourse = cvLeaveCourse;
    this.cvOtherOptions = cvOtherOptions;
    this.cvProgress = cvProgress;
    this.cvRaiseDemand = cvRaiseDemand;
    this.cvRating = cvRating;
    this.cvRelatedForum = cvRelatedForum;
    this.cvSearchCourse = cvSearchCourse;
    this.cvShareCourse = cvShareCourse;
    this.cvUpgrade = cvUpgrade;
    this.cvUserName = cvUserName;
    this.cvViewMoreOthers = cvViewMoreOthers;
    this.etComment = etComment;
    this.flBadges = flBadges;
    this.infinityBinding = infinityBinding;
    this.ivCourseCompleted = ivCourseCompleted;
    this.ivCourseContent = ivCourseContent;
    this.ivCourseImage = ivCourseImage;
    this.ivRaiseDemand = ivRaiseDemand;
    this.ivShareCourse = ivShareCourse;
    this.llComment = llComment;
    this.llContentDoneStats = llContentDoneStats;
    this.llDescription = llDescription;
    this.llFeedback = llFeedback;
    this.llInfinityBanner1 = llInfinityBanner1;
    this.llRating = llRating;
    this.llRelatedCourses = llRelatedCourses;
    this.llRoot = llRoot;
    this.llUserName = llUserName;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbCourseProgress = pbCourseProgress;
    this.ratingBinding = ratingBinding;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.renewBinding = renewBinding;
    this.rgRating = rgRating;
    this.rvCourseContents = rvCourseContents;
    this.rvRelatedCourses = rvRelatedCourses;
    this.rvSubCourses = rvSubCourses;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAnalysis = tvAnalysis;
    this.tvContentDone = tvContentDone;
    this.tvCourseContents = tvCourseContents;
    this.tvCourseTitle = tvCourseTitle;
    this.tvDemoCourseContent = tvDemoCourseContent;
    this.tvDemoLeaveCourse = tvDemoLeaveCourse;
    this.tvDescription = tvDescription;
    this.tvDynamicTest = tvDynamicTest;
    this.tvEnrollNow = tvEnrollNow;
    this.tvEnrolledUsers = tvEnrolledUsers;
    this.tvLeaveCourse = tvLeaveCourse;
    this.tvProgress = tvProgress;
    this.tvRaiseDemand = tvRaiseDemand;
    this.tvRating = tvRating;
    this.tvRelatedForum = tvRelatedForum;
    this.tvSearchCourse = tvSearchCourse;
    this.tvShareCourse = tvShareCourse;
    this.tvSubmit = tvSubmit;
    this.tvTestsAttempted = tvTestsAttempted;
    this.tvUserName = tvUserName;
    this.tvViewMoreOthers = tvViewMoreOthers;
  }

  /**
   * Returns the tree's top view exactly as bind received it, typed as RelativeLayout. For a
   * binding made by inflate(inflater), that view has no parent yet, so the caller must add it
   * somewhere before it can be shown.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. With a null parent the inflater has
   * no container to build layout parameters from, so the outer RelativeLayout's layout_ attributes
   * are not applied until the view is added to a container.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the activity_course layout and binds it. parent may be null only when attachToParent
   * is false; if attachToParent is true and parent is null, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's own attach flag, even when attaching is wanted. This
    // way inflate returns the layout's own top view rather than parent, which is what bind must
    // cast to RelativeLayout. A non-null parent is still used to build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. The view ends up in parent just as if the
      // inflater had attached it, but the value passed on to bind stays the inflated view.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only once the tree is already
    // inside parent. The caller gets no binding, but parent keeps the new child.
    return bind(root);
  }

  /**
   * Works on any tree whose top is a RelativeLayout, whether it came from inflate or was inflated
   * elsewhere. findViewById searches rootView and all of its descendants. Each result is cast to
   * the field's declared class, so a view with the right id but the wrong class causes a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // The labeled block turns every failed lookup into a jump: break missingId skips the remaining
    // lookups and the return, landing on the error code after the block. Because id is set just
    // before each lookup, it always holds the id that failed when the break runs.
    missingId: {
      // Lookups run in field order. For example, if the tree holds everything up to cvDescription
      // but has no cvDescriptionInclude, the first seven checks pass, id is set to
      // cvDescriptionInclude, findViewById returns null and the break fires. None of the later ids
      // are tried.
      id = R.id.btnDone1;
      Button btnDone1 = (Button) rootView.findViewById(id);
      if (btnDone1 == null) {
        break missingId;
      }

      // The same shape repeats for every id: set id, look up, cast, test for null. The null test
      // comes after the cast, and casting null succeeds in Java, so an absent view passes the cast
      // as null and is caught by the test.
      id = R.id.btnDone6;
      CustomFontButton btnDone6 = (CustomFontButton) rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvAnalysis;
      CardView cvAnalysis = (CardView) rootView.findViewById(id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvDemoCourseContent;
      CardView cvDemoCourseContent = (CardView) rootView.findViewById(id);
      if (cvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.cvDemoLeaveCourse;
      CardView cvDemoLeaveCourse = (CardView) rootView.findViewById(id);
      if (cvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvDescription;
      CardView cvDescription = (CardView) rootView.findViewById(id);
      if (cvDescription == null) {
        break missingId;
      }

      id = R.id.cvDescriptionInclude;
      CardView cvDescriptionInclude = (CardView) rootView.findViewById(id);
      if (cvDescriptionInclude == null) {
        break missingId;
      }

      id = R.id.cvDynamicTest;
      CardView cvDynamicTest = (CardView) rootView.findViewById(id);
      if (cvDynamicTest == null) {
        break missingId;
      }

      id = R.id.cvFeedback;
      CardView cvFeedback = (CardView) rootView.findViewById(id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CardView cvImage = (CardView) rootView.findViewById(id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.cvLeaveCourse;
      CardView cvLeaveCourse = (CardView) rootView.findViewById(id);
      if (cvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = (CardView) rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvProgress;
      CardView cvProgress = (CardView) rootView.findViewById(id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.cvRaiseDemand;
      CardView cvRaiseDemand = (CardView) rootView.findViewById(id);
      if (cvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.cvRating;
      CardView cvRating = (CardView) rootView.findViewById(id);
      if (cvRating == null) {
        break missingId;
      }

      id = R.id.cvRelatedForum;
      CardView cvRelatedForum = (CardView) rootView.findViewById(id);
      if (cvRelatedForum == null) {
        break missingId;
      }

      id = R.id.cvSearchCourse;
      CardView cvSearchCourse = (CardView) rootView.findViewById(id);
      if (cvSearchCourse == null) {
        break missingId;
      }

      id = R.id.cvShareCourse;
      CardView cvShareCourse = (CardView) rootView.findViewById(id);
      if (cvShareCourse == null) {
        break missingId;
      }

      id = R.id.cvUpgrade;
      CardView cvUpgrade = (CardView) rootView.findViewById(id);
      if (cvUpgrade == null) {
        break missingId;
      }

      id = R.id.cvUserName;
      CardView cvUserName = (CardView) rootView.findViewById(id);
      if (cvUserName == null) {
        break missingId;
      }

      id = R.id.cvViewMoreOthers;
      CardView cvViewMoreOthers = (CardView) rootView.findViewById(id);
      if (cvViewMoreOthers == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = (EditText) rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      // This id is spelled flBagdes while the field is flBadges, so a search for one name will not
      // find the other; the layout resource must use the id spelling for this lookup to succeed.
      id = R.id.flBagdes;
      FlowLayout flBadges = (FlowLayout) rootView.findViewById(id);
      if (flBadges == null) {
        break missingId;
      }

      // The include is found as a plain View, with no cast, because the widgets inside it are
      // handled by its own binding class.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // InfinityBinding.bind is called at once with the found view, before the remaining lookups
      // continue, so whatever that call does happens at this point in the sequence.
      InfinityBinding infinityBinding = InfinityBinding.bind(infinity);

      id = R.id.ivCourseCompleted;
      ImageView ivCourseCompleted = (ImageView) rootView.findViewById(id);
      if (ivCourseCompleted == null) {
        break missingId;
      }

      id = R.id.ivCourseContent;
      ImageView ivCourseContent = (ImageView) rootView.findViewById(id);
      if (ivCourseContent == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      ImageView ivCourseImage = (ImageView) rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivRaiseDemand;
      ImageView ivRaiseDemand = (ImageView) rootView.findViewById(id);
      if (ivRaiseDemand == null) {
        break missingId;
      }

      id = R.id.ivShareCourse;
      ImageView ivShareCourse = (ImageView) rootView.findViewById(id);
      if (ivShareCourse == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout llContentDoneStats = (LinearLayout) rootView.findViewById(id);
      if (llContentDoneStats == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = (LinearLayout) rootView.findViewById(id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = (LinearLayout) rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner1;
      LinearLayout llInfinityBanner1 = (LinearLayout) rootView.findViewById(id);
      if (llInfinityBanner1 == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = (LinearLayout) rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.llRelatedCourses;
      LinearLayout llRelatedCourses = (LinearLayout) rootView.findViewById(id);
      if (llRelatedCourses == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = (LinearLayout) rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = (LinearLayout) rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbCourseProgress;
      ProgressBar pbCourseProgress = (ProgressBar) rootView.findViewById(id);
      if (pbCourseProgress == null) {
        break missingId;
      }

      // Same pattern as the infinity include: find the container view by id, stop if it is absent,
      // otherwise wrap it in its own binding.
      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      RatingBinding ratingBinding = RatingBinding.bind(rating);

      id = R.id.rbAverage;
      LatoBoldRadioButton rbAverage = (LatoBoldRadioButton) rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      LatoBoldRadioButton rbExcellent = (LatoBoldRadioButton) rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      LatoBoldRadioButton rbPoor = (LatoBoldRadioButton) rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      // The third and last include handled this way, wrapped through RenewBinding.bind on the next
      // step.
      id = R.id.renew;
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      RenewBinding renewBinding = RenewBinding.bind(renew);

      id = R.id.rgRating;
      RadioGroup rgRating = (RadioGroup) rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = (RecyclerView) rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }

      id = R.id.rvRelatedCourses;
      RecyclerView rvRelatedCourses = (RecyclerView) rootView.findViewById(id);
      if (rvRelatedCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCourses;
      RecyclerView rvSubCourses = (RecyclerView) rootView.findViewById(id);
      if (rvSubCourses == null) {
        break missingId;
      }

      // text1 and text2 are found by their ids like any other view. Their classes differ,
      // LatoRegularText and LatoBoldText, so each view must match its own declared class.
      id = R.id.text1;
      LatoRegularText text1 = (LatoRegularText) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      LatoBoldText text2 = (LatoBoldText) rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      LatoBoldText tvAnalysis = (LatoBoldText) rootView.findViewById(id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      LatoBoldText tvContentDone = (LatoBoldText) rootView.findViewById(id);
      if (tvContentDone == null) {
        break missingId;
      }

      id = R.id.tvCourseContents;
      LatoBoldText tvCourseContents = (LatoBoldText) rootView.findViewById(id);
      if (tvCourseContents == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      LatoBlackText tvCourseTitle = (LatoBlackText) rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvDemoCourseContent;
      LatoBoldText tvDemoCourseContent = (LatoBoldText) rootView.findViewById(id);
      if (tvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.tvDemoLeaveCourse;
      LatoRegularText tvDemoLeaveCourse = (LatoRegularText) rootView.findViewById(id);
      if (tvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LatoRegularText tvDescription = (LatoRegularText) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDynamicTest;
      LatoBoldText tvDynamicTest = (LatoBoldText) rootView.findViewById(id);
      if (tvDynamicTest == null) {
        break missingId;
      }

      id = R.id.tvEnrollNow;
      LatoBoldText tvEnrollNow = (LatoBoldText) rootView.findViewById(id);
      if (tvEnrollNow == null) {
        break missingId;
      }

      id = R.id.tvEnrolledUsers;
      LatoRegularText tvEnrolledUsers = (LatoRegularText) rootView.findViewById(id);
      if (tvEnrolledUsers == null) {
        break missingId;
      }

      id = R.id.tvLeaveCourse;
      LatoBoldText tvLeaveCourse = (LatoBoldText) rootView.findViewById(id);
      if (tvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      LatoRegularText tvProgress = (LatoRegularText) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRaiseDemand;
      LatoBoldText tvRaiseDemand = (LatoBoldText) rootView.findViewById(id);
      if (tvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.tvRating;
      LatoRegularText tvRating = (LatoRegularText) rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRelatedForum;
      LatoBoldText tvRelatedForum = (LatoBoldText) rootView.findViewById(id);
      if (tvRelatedForum == null) {
        break missingId;
      }

      id = R.id.tvSearchCourse;
      LatoBoldText tvSearchCourse = (LatoBoldText) rootView.findViewById(id);
      if (tvSearchCourse == null) {
        break missingId;
      }

      id = R.id.tvShareCourse;
      LatoBoldText tvShareCourse = (LatoBoldText) rootView.findViewById(id);
      if (tvShareCourse == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText tvSubmit = (LatoBoldText) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      LatoBoldText tvTestsAttempted = (LatoBoldText) rootView.findViewById(id);
      if (tvTestsAttempted == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      LatoRegularText tvUserName = (LatoRegularText) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, control falls through to the constructor call below
      // instead of breaking out.
      id = R.id.tvViewMoreOthers;
      LatoBlackText tvViewMoreOthers = (LatoBlackText) rootView.findViewById(id);
      if (tvViewMoreOthers == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The cast of rootView
      // is where a tree whose top view is not a RelativeLayout fails with a ClassCastException,
      // and it happens only after all child lookups have succeeded.
      return new ActivityCourseBinding((RelativeLayout) rootView, btnDone1, btnDone6, cardView,
          cvAnalysis, cvDemoCourseContent, cvDemoLeaveCourse, cvDescription, cvDescriptionInclude,
          cvDynamicTest, cvFeedback, cvImage, cvLeaveCourse, cvOtherOptions, cvProgress,
          cvRaiseDemand, cvRating, cvRelatedForum, cvSearchCourse, cvShareCourse, cvUpgrade,
          cvUserName, cvViewMoreOthers, etComment, flBadges, infinityBinding, ivCourseCompleted,
          ivCourseContent, ivCourseImage, ivRaiseDemand, ivShareCourse, llComment,
          llContentDoneStats, llDescription, llFeedback, llInfinityBanner1, llRating,
          llRelatedCourses, llRoot, llUserName, mScroll, mSwipeRefreshLayout, pbCourseProgress,
          ratingBinding, rbAverage, rbExcellent, rbPoor, renewBinding, rgRating, rvCourseContents,
          rvRelatedCourses, rvSubCourses, text1, text2, tvAnalysis, tvContentDone, tvCourseContents,
          tvCourseTitle, tvDemoCourseContent, tvDemoLeaveCourse, tvDescription, tvDynamicTest,
          tvEnrollNow, tvEnrolledUsers, tvLeaveCourse, tvProgress, tvRaiseDemand, tvRating,
          tvRelatedForum, tvSearchCourse, tvShareCourse, tvSubmit, tvTestsAttempted, tvUserName,
          tvViewMoreOthers);
    }
    // Runs only after a break. getResourceName turns the stored integer id back into the
    // resource's full name, of the form package:id/entry, so the message names the view rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying that name, for example "Missing required view
    // with ID: <package>:id/etComment" when etComment is the first view found absent. concat joins
    // the fixed prefix, which ends in a space, directly to the name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
