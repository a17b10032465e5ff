/*
 * Holds seventy-two views under a NestedScrollView root, two of them as the nested bindings
 * ContentStateBinding and ShimmerLayoutBinding. Nothing here looks up or checks a view: the
 * constructor stores whatever it is given, and getRoot hands the root back. Callers must therefore
 * pass every view, already found and of the right type, in parameter order.
 */
package com.valmerix.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wefika.flowlayout.FlowLayout;

/**
 * The views of activity_other_profile_comparison that NewCompProfileActivity touches. The
 * activity looks them up itself (inflateBinding) and hands them to the constructor in this order.
 */
public final class ActivityOtherProfileComparisonBinding implements ViewBinding {
  /**
   * Private, so it is reachable only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every view field is public and final, set once in the constructor and read directly by
   * callers.
   */
  @NonNull
  public final TextView byUser;

  @NonNull
  public final TextView enrolledCourseTv;

  /**
   * The eleven ImageView fields from ivClose to ivTrophyUpVotes share one type, so the compiler
   * does not check their argument order.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImageFollowing;

  @NonNull
  public final ImageView ivImageFollwers;

  @NonNull
  public final ImageView ivInfinity;

  @NonNull
  public final ImageView ivMoreNew;

  @NonNull
  public final ImageView ivMoreNew1;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final ImageView ivTrophyCorrectAns;

  @NonNull
  public final ImageView ivTrophyLevel;

  @NonNull
  public final ImageView ivTrophyStudyTime;

  @NonNull
  public final ImageView ivTrophyUpVotes;

  /**
   * RoundedImageView comes from the makeramen roundedimageview library; a plain ImageView does not
   * fit this parameter.
   */
  @NonNull
  public final RoundedImageView ivUserImage;

  /**
   * The seven ll fields, from llAllCourses to llTotalUpvotes, are all LinearLayout and sit next to
   * each other in the parameter list.
   */
  @NonNull
  public final LinearLayout llAllCourses;

  @NonNull
  public final LinearLayout llBundle;

  @NonNull
  public final LinearLayout llContentCreated;

  @NonNull
  public final LinearLayout llCorrectAnswers;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llTotalStudyTime;

  @NonNull
  public final LinearLayout llTotalUpvotes;

  /**
   * The seven parent fields, patrent5Start, teacherParent and toolbar are all ConstraintLayout, so
   * the compiler cannot catch two of them passed in the wrong positions.
   */
  @NonNull
  public final ConstraintLayout parentCount;

  @NonNull
  public final ConstraintLayout parentCurPrep;

  @NonNull
  public final ConstraintLayout parentDisTimeLine;

  @NonNull
  public final ConstraintLayout parentEnrolledCourse;

  @NonNull
  public final ConstraintLayout parentFandF;

  @NonNull
  public final ConstraintLayout parentMain;

  @NonNull
  public final ConstraintLayout parentTopScoring;

  @NonNull
  public final ConstraintLayout patrent5Start;

  /**
   * The only CardView among the containers.
   */
  @NonNull
  public final CardView profileParent;

  /**
   * Holds a whole nested binding rather than a view. Its own views are reached through it, and its
   * root is not stored here separately.
   */
  @NonNull
  public final ContentStateBinding rlPlaceholder;

  /**
   * rvAllCourses and the seven other RecyclerView fields, topScoringByOther among them, arrive as
   * given; this class sets no adapter on any of them.
   */
  @NonNull
  public final RecyclerView rvAllCourses;

  @NonNull
  public final RecyclerView rvBundlePackage;

  /**
   * A FlowLayout, a ViewGroup from the wefika flowlayout library rather than a RecyclerView, so it
   * takes no adapter, and any items go in as child views.
   */
  @NonNull
  public final FlowLayout rvCatEnrolled;

  @NonNull
  public final RecyclerView rvContentCreted;

  @NonNull
  public final RecyclerView rvDiscussTimeLine;

  @NonNull
  public final RecyclerView rvEnrolledCourseYouCanJoin;

  @NonNull
  public final RecyclerView rvPopularCourses;

  @NonNull
  public final RecyclerView rvRatedFiveStar;

  /**
   * Another nested binding; like rlPlaceholder, the caller must build it before this constructor
   * runs.
   */
  @NonNull
  public final ShimmerLayoutBinding shimmerLayout;

  @NonNull
  public final ConstraintLayout teacherParent;

  /**
   * Typed ConstraintLayout, not a Toolbar widget.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * A RecyclerView, placed by name among the t fields rather than beside the rv ones.
   */
  @NonNull
  public final RecyclerView topScoringByOther;

  @NonNull
  public final TextView topScoringUserName;

  /**
   * Thirty TextViews, from byUser to tvViewMoreTeacherCourse, form the largest same-typed group,
   * so an argument shifted by one among them still compiles.
   */
  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAllCourse;

  @NonNull
  public final TextView tvBlocked;

  @NonNull
  public final TextView tvContentCretaedTv;

  @NonNull
  public final TextView tvCourseAndUsers;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowersValue;

  @NonNull
  public final TextView tvFollowingValue;

  @NonNull
  public final TextView tvInfinityNew;

  @NonNull
  public final TextView tvOtherUserCorrectAnswers;

  @NonNull
  public final TextView tvOtherUserLevel;

  @NonNull
  public final TextView tvOtherUserName1;

  @NonNull
  public final TextView tvOtherUserTotalStudyTime;

  @NonNull
  public final TextView tvOtherUserTotalUpvotes;

  @NonNull
  public final TextView tvSeeMore;

  /**
   * tvUserCorrectAnswers and tvOtherUserCorrectAnswers, like the other tvUser and tvOtherUser
   * pairs, are distinct fields of the same type, each set from its own argument.
   */
  @NonNull
  public final TextView tvUserCorrectAnswers;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final TextView tvUserTotalStudyTime;

  @NonNull
  public final TextView tvUserTotalUpvotes;

  @NonNull
  public final TextView tvVIewMoreRated5Star;

  @NonNull
  public final TextView tvViewMore1;

  @NonNull
  public final TextView tvViewMoreConCreated;

  @NonNull
  public final TextView tvViewMoreDisTimeLine;

  @NonNull
  public final TextView tvViewMoreEnrolCourse;

  @NonNull
  public final TextView tvViewMoreTeacherCourse;

  /**
   * Typed plain View, so a view of any class fits.
   */
  @NonNull
  public final View vTop;

  public ActivityOtherProfileComparisonBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView byUser,
      @NonNull TextView enrolledCourseTv,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivImageFollowing,
      @NonNull ImageView ivImageFollwers,
      @NonNull ImageView ivInfinity,
      @NonNull ImageView ivMoreNew,
      @NonNull ImageView ivMoreNew1,
      @NonNull ImageView ivStar5,
      @NonNull ImageView ivTrophyCorrectAns,
      @NonNull ImageView ivTrophyLevel,
      @NonNull ImageView ivTrophyStudyTime,
      @NonNull ImageView ivTrophyUpVotes,
      @NonNull RoundedImageView ivUserImage,
      @NonNull LinearLayout llAllCourses,
      @NonNull LinearLayout llBundle,
      @NonNull LinearLayout llContentCreated,
      @NonNull LinearLayout llCorrectAnswers,
      @NonNull LinearLayout llLevel,
      @NonNull LinearLayout llTotalStudyTime,
      @NonNull LinearLayout llTotalUpvotes,
      @NonNull ConstraintLayout parentCount,
      @NonNull ConstraintLayout parentCurPrep,
      @NonNull ConstraintLayout parentDisTimeLine,
      @NonNull ConstraintLayout parentEnrolledCourse,
      @NonNull ConstraintLayout parentFandF,
      @NonNull ConstraintLayout parentMain,
      @NonNull ConstraintLayout parentTopScoring,
      @NonNull ConstraintLayout patrent5Start,
      @NonNull CardView profileParent,
      @NonNull ContentStateBinding rlPlaceholder,
      @NonNull RecyclerView rvAllCourses,
      @NonNull RecyclerView rvBundlePackage,
      @NonNull FlowLayout rvCatEnrolled,
      @NonNull RecyclerView rvContentCreted,
      @NonNull RecyclerView rvDiscussTimeLine,
      @NonNull RecyclerView rvEnrolledCourseYouCanJoin,
      @NonNull RecyclerView rvPopularCourses,
      @NonNull RecyclerView rvRatedFiveStar,
      @NonNull ShimmerLayoutBinding shimmerLayout,
      @NonNull ConstraintLayout teacherParent,
      @NonNull ConstraintLayout toolbar,
      @NonNull RecyclerView topScoringByOther,
      @NonNull TextView topScoringUserName,
      @NonNull TextView tvAbout,
      @NonNull TextView tvAllCourse,
      @NonNull TextView tvBlocked,
      @NonNull TextView tvContentCretaedTv,
      @NonNull TextView tvCourseAndUsers,
      @NonNull TextView tvFollow,
      @NonNull TextView tvFollowersValue,
      @NonNull TextView tvFollowingValue,
      @NonNull TextView tvInfinityNew,
      @NonNull TextView tvOtherUserCorrectAnswers,
      @NonNull TextView tvOtherUserLevel,
      @NonNull TextView tvOtherUserName1,
      @NonNull TextView tvOtherUserTotalStudyTime,
      @NonNull TextView tvOtherUserTotalUpvotes,
      @NonNull TextView tvSeeMore,
      @NonNull TextView tvUserCorrectAnswers,
      @NonNull TextView tvUserLevel,
      @NonNull TextView tvUserName,
      @NonNull TextView tvUserName1,
      @NonNull TextView tvUserTotalStudyTime,
      @NonNull TextView tvUserTotalUpvotes,
      @NonNull TextView tvVIewMoreRated5Star,
      @NonNull TextView tvViewMore1,
      @NonNull TextView tvViewMoreConCreated,
      @NonNull TextView tvViewMoreDisTimeLine,
      @NonNull TextView tvViewMoreEnrolCourse,
      @NonNull TextView tvViewMoreTeacherCourse,
      @NonNull View vTop) {
    // Each assignment matches one parameter; no argument is copied, checked or transformed.
    this.rootView = rootView;
    this.byUser = byUser;
    this.enrolledCourseTv = enrolledCourseTv;
    this.ivClose = ivClose;
    this.ivImageFollowing = ivImageFollowing;
    this.ivImageFollwers = ivImageFollwers;
    this.ivInfinity = ivInfinity;
    this.ivMoreNew = ivMoreNew;
    this.ivMoreNew1 = ivMoreNew1;
    this.ivStar5 = ivStar5;
    this.ivTrophyCorrectAns = ivTrophyCorrectAns;
    this.ivTrophyLevel = ivTrophyLevel;
    this.ivTrophyStudyTime = ivTrophyStudyTime;
    this.ivTrophyUpVotes = ivTrophyUpVotes;
    this.ivUserImage = ivUserImage;
    this.llAllCourses = llAllCourses;
    this.llBundle = llBundle;
    this.llContentCreated = llContentCreated;
    this.llCorrectAnswers = llCorrectAnswers;
    this.llLevel = llLevel;
    this.llTotalStudyTime = llTotalStudyTime;
    this.llTotalUpvotes = llTotalUpvotes;
    this.parentCount = parentCount;
    this.parentCurPrep = parentCurPrep;
    this.parentDisTimeLine = parentDisTimeLine;
    this.parentEnrolledCourse = parentEnrolledCourse;
    this.parentFandF = parentFandF;
    this.parentMain = parentMain;
    this.parentTopScoring = parentTopScoring;
    this.patrent5Start = patrent5Start;
    this.profileParent = profileParent;
    // Stores the binding object itself, not its root view.
    this.rlPlaceholder = rlPlaceholder;
    this.rvAllCourses = rvAllCourses;
    this.rvBundlePackage = rvBundlePackage;
    this.rvCatEnrolled = rvCatEnrolled;
    this.rvContentCreted = rvContentCreted;
    this.rvDiscussTimeLine = rvDiscussTimeLine;
    this.rvEnrolledCourseYouCanJoin = rvEnrolledCourseYouCanJoin;
    this.rvPopularCourses = rvPopularCourses;
    this.rvRatedFiveStar = rvRatedFiveStar;
    // The same holds for shimmerLayout: the nested binding is kept whole.
    this.shimmerLayout = shimmerLayout;
    this.teacherParent = teacherParent;
    this.toolbar = toolbar;
    this.topScoringByOther = topScoringByOther;
    this.topScoringUserName = topScoringUserName;
    this.tvAbout = tvAbout;
    this.tvAllCourse = tvAllCourse;
    this.tvBlocked = tvBlocked;
    this.tvContentCretaedTv = tvContentCretaedTv;
    this.tvCourseAndUsers = tvCourseAndUsers;
    this.tvFollow = tvFollow;
    this.tvFollowersValue = tvFollowersValue;
    this.tvFollowingValue = tvFollowingValue;
    this.tvInfinityNew = tvInfinityNew;
    this.tvOtherUserCorrectAnswers = tvOtherUserCorrectAnswers;
    this.tvOtherUserLevel = tvOtherUserLevel;
    this.tvOtherUserName1 = tvOtherUserName1;
    this.tvOtherUserTotalStudyTime = tvOtherUserTotalStudyTime;
    this.tvOtherUserTotalUpvotes = tvOtherUserTotalUpvotes;
    this.tvSeeMore = tvSeeMore;
    this.tvUserCorrectAnswers = tvUserCorrectAnswers;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
    this.tvUserName1 = tvUserName1;
    this.tvUserTotalStudyTime = tvUserTotalStudyTime;
    this.tvUserTotalUpvotes = tvUserTotalUpvotes;
    this.tvVIewMoreRated5Star = tvVIewMoreRated5Star;
    this.tvViewMore1 = tvViewMore1;
    this.tvViewMoreConCreated = tvViewMoreConCreated;
    this.tvViewMoreDisTimeLine = tvViewMoreDisTimeLine;
    this.tvViewMoreEnrolCourse = tvViewMoreEnrolCourse;
    this.tvViewMoreTeacherCourse = tvViewMoreTeacherCourse;
    // vTop is the seventy-third and last argument; once it is set, every field has been assigned.
    this.vTop = vTop;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView type, so callers get the
   * scroll view's methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
