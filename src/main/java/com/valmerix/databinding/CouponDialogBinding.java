/*
 * Holds a set of views for a RelativeLayout-rooted screen: a ListView, three TextViews, two
 * LinearLayouts and a nested NoDataBinding. It does no lookup of its own; the public constructor
 * takes each view from the caller and stores it as given.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of fragment_coursequestion, the course list of the discuss questions screen.
 */
public final class CouponDialogBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * A nested binding rather than a view; its root and views are reached through that class.
   */
  @NonNull
  public final NoDataBinding llNoDataView;

  @NonNull
  public final LinearLayout lrMainContent;

  @NonNull
  public final LinearLayout lrShimmerLayout;

  @NonNull
  public final ListView rvCourses;

  @NonNull
  public final TextView tvCourseQuestionH;

  @NonNull
  public final TextView tvQuotes;

  @NonNull
  public final TextView tvsubheading;

  public CouponDialogBinding(@NonNull RelativeLayout rootLayout, @NonNull NoDataBinding llNoDataView,
      @NonNull LinearLayout lrMainContent, @NonNull LinearLayout lrShimmerLayout,
      @NonNull ListView rvCourses, @NonNull TextView tvCourseQuestionH, @NonNull TextView tvQuotes,
      @NonNull TextView tvsubheading) {
    this.rootLayout = rootLayout;
    this.llNoDataView = llNoDataView;
    this.lrMainContent = lrMainContent;
    this.lrShimmerLayout = lrShimmerLayout;
    this.rvCourses = rvCourses;
    this.tvCourseQuestionH = tvCourseQuestionH;
    this.tvQuotes = tvQuotes;
    this.tvsubheading = tvsubheading;
  }

  /**
   * Returns rootLayout, the same object callers can also read from the public field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
