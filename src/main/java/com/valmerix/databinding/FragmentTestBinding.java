/*
 * One holder shared by two unrelated layouts. Each public constructor fills its own group of
 * fields and writes null into the other group. Nothing records which constructor ran, so a caller
 * must know its own layout and read only that group. rootView and rootLayout always reference the
 * same RelativeLayout, and getRoot returns it whichever constructor was used.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Built by hand by its two users, each from its own layout: TestFragment from fragment_test (a
 * course's tests with the attempted / not attempted tabs) and StudyActivity from activity_study
 * (the study history). The fields of the other layout stay null.
 */
public final class FragmentTestBinding {
  /**
   * Assigned together with rootLayout in both constructors, so the two never differ.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** The root again, under the name TestFragment reads. */
  @NonNull
  public final RelativeLayout rootLayout;

  // fragment_test
  @Nullable
  public final CardView cvDynamicTest;

  /** The attempted / not attempted header (llHeader). */
  @Nullable
  public final LinearLayout legendLayout;

  /**
   * Non-null only when the test-screen constructor was used.
   */
  @Nullable
  public final NestedScrollView mScroll;

  /**
   * Nested binding for the test screen's empty state, passed in already bound by the caller.
   */
  @Nullable
  public final NoDataBinding noData;

  /** The test list (rvCourseContents). */
  @Nullable
  public final RecyclerView contentRecycler;

  @Nullable
  public final TextView tvAttempted;

  @Nullable
  public final TextView tvNotAttempted;

  // activity_study
  @Nullable
  public final ContentStateBinding llPlaceHolder;

  @Nullable
  public final LinearLayout lrNoSTUDY;

  @Nullable
  public final ProgressBar progressbarsmallnew;

  @Nullable
  public final RecyclerView rvStudyHistory;

  /**
   * shimmerStudy and toolbar are nested bindings that the caller builds before constructing this
   * one.
   */
  @Nullable
  public final ShimmerLayoutBinding2 shimmerStudy;

  @Nullable
  public final ToolbarBinding toolbar;

  @Nullable
  public final TextView tvStartLearning;

  /**
   * Test-screen constructor. Its parameter names (llHeader, nodataView, rvCourseContents) differ
   * from the fields they fill (legendLayout, noData, contentRecycler), so search by field name
   * when tracing reads.
   */
  public FragmentTestBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvDynamicTest,
      @NonNull LinearLayout llHeader, @NonNull NestedScrollView mScroll,
      @NonNull NoDataBinding nodataView, @NonNull RecyclerView rvCourseContents,
      @NonNull TextView tvAttempted, @NonNull TextView tvNotAttempted) {
    // The chained assignment gives both root fields the same reference.
    this.rootView = this.rootLayout = rootView;
    this.cvDynamicTest = cvDynamicTest;
    this.legendLayout = llHeader;
    this.mScroll = mScroll;
    this.noData = nodataView;
    this.contentRecycler = rvCourseContents;
    this.tvAttempted = tvAttempted;
    this.tvNotAttempted = tvNotAttempted;
    // Nulls are written explicitly because a final field must be assigned in every constructor.
    // Reading any of these from a test-screen binding yields null.
    this.llPlaceHolder = null;
    this.lrNoSTUDY = null;
    this.progressbarsmallnew = null;
    this.rvStudyHistory = null;
    this.shimmerStudy = null;
    this.toolbar = null;
    this.tvStartLearning = null;
  }

  /**
   * Study-history constructor; it takes only the activity_study views and mirrors the first
   * constructor's pattern.
   */
  public FragmentTestBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentStateBinding llPlaceHolder, @NonNull LinearLayout lrNoSTUDY,
      @NonNull ProgressBar progressbarsmallnew, @NonNull RecyclerView rvStudyHistory,
      @NonNull ShimmerLayoutBinding2 shimmerStudy, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvStartLearning) {
    this.rootView = this.rootLayout = rootView;
    // The test-screen group is nulled here; for example contentRecycler is null, so a study caller
    // must use rvStudyHistory instead.
    this.cvDynamicTest = null;
    this.legendLayout = null;
    this.mScroll = null;
    this.noData = null;
    this.contentRecycler = null;
    this.tvAttempted = null;
    this.tvNotAttempted = null;
    this.llPlaceHolder = llPlaceHolder;
    this.lrNoSTUDY = lrNoSTUDY;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rvStudyHistory = rvStudyHistory;
    this.shimmerStudy = shimmerStudy;
    this.toolbar = toolbar;
    this.tvStartLearning = tvStartLearning;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
