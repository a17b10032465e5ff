/*
 * Groups the views of one screen layout into final fields so callers reach them without repeated
 * lookups. It has no inflate or bind method: whoever calls the public constructor must already
 * have found every view, and the constructor only stores what it is given. Two fields,
 * llWeakTopics and nodataView, are holder objects for nested layouts rather than views. getRoot
 * hands back the outer RelativeLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_attempted_test that AttemptedTestFragment touches.
 */
public final class AttemptedTestBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvMarkedForReview;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvUnAttemptedTest;

  /**
   * A holder for an included layout, not a view itself; the views inside it are reached through
   * that holder's own fields.
   */
  @NonNull
  public final WeakTopicsBinding llWeakTopics;

  @NonNull
  public final LinearLayout lrHeading;

  @NonNull
  public final LinearLayout lrShimmerLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final NestedScrollView mScroll;

  /**
   * Also a nested holder, reached the same way as llWeakTopics.
   */
  @NonNull
  public final NoDataBinding nodataView;

  @NonNull
  public final ProgressBar progressbarsmallnew;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvAttempTestTv;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvQuotes;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvViewMoreOthers;

  @NonNull
  public final View view0;

  public AttemptedTestBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvMarkedForReview,
      @NonNull CardView cvOtherOptions, @NonNull CardView cvUnAttemptedTest,
      @NonNull WeakTopicsBinding llWeakTopics, @NonNull LinearLayout lrHeading,
      @NonNull LinearLayout lrShimmerLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull NestedScrollView mScroll, @NonNull NoDataBinding nodataView,
      @NonNull ProgressBar progressbarsmallnew, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvAttempTestTv, @NonNull TextView tvDate, @NonNull TextView tvQuotes,
      @NonNull TextView tvRank, @NonNull TextView tvScore, @NonNull TextView tvViewMoreOthers,
      @NonNull View view0) {
    this.rootView = rootView;
    this.cvMarkedForReview = cvMarkedForReview;
    this.cvOtherOptions = cvOtherOptions;
    this.cvUnAttemptedTest = cvUnAttemptedTest;
    this.llWeakTopics = llWeakTopics;
    this.lrHeading = lrHeading;
    this.lrShimmerLayout = lrShimmerLayout;
    this.mRecyclerView = mRecyclerView;
    this.mScroll = mScroll;
    this.nodataView = nodataView;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rlContent = rlContent;
    this.tvAttempTestTv = tvAttempTestTv;
    this.tvDate = tvDate;
    this.tvQuotes = tvQuotes;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvViewMoreOthers = tvViewMoreOthers;
    this.view0 = view0;
  }

  /**
   * Returns the exact object passed in as rootView, the outermost view of the layout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
