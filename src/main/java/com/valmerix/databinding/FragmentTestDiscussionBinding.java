/*
 * A plain holder for the discussion screen's views, filled through the public constructor by a
 * caller that finds each view itself. With no bind or inflate, nothing checks that the views exist
 * or have the declared types. The LinearLayout root is exposed both as the public rootView field
 * and through getRoot.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_test_discussion that TestDiscussionFragment touches.
 */
public final class FragmentTestDiscussionBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lrFilterLayout;

  @NonNull
  public final LinearLayout lrShimmer;

  @NonNull
  public final LinearLayout lrUpgrade;

  /**
   * Nested binding for the empty-state layout, supplied already bound.
   */
  @NonNull
  public final NoDataBinding nodata;

  @NonNull
  public final ProgressBar progressbarsmallnew;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlUpgradeBtn;

  @NonNull
  public final RecyclerView rvDiscussions;

  @NonNull
  public final TextView tvQuotes;

  @NonNull
  public final TextView tvTestName;

  /**
   * Stores the eleven arguments unchanged, in field order, with no checks.
   */
  public FragmentTestDiscussionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lrFilterLayout,
      @NonNull LinearLayout lrShimmer, @NonNull LinearLayout lrUpgrade, @NonNull NoDataBinding nodata,
      @NonNull ProgressBar progressbarsmallnew, @NonNull RelativeLayout rlList,
      @NonNull RelativeLayout rlUpgradeBtn, @NonNull RecyclerView rvDiscussions, @NonNull TextView tvQuotes,
      @NonNull TextView tvTestName) {
    this.rootView = rootView;
    this.lrFilterLayout = lrFilterLayout;
    this.lrShimmer = lrShimmer;
    this.lrUpgrade = lrUpgrade;
    this.nodata = nodata;
    this.progressbarsmallnew = progressbarsmallnew;
    this.rlList = rlList;
    this.rlUpgradeBtn = rlUpgradeBtn;
    this.rvDiscussions = rvDiscussions;
    this.tvQuotes = tvQuotes;
    this.tvTestName = tvTestName;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as the public rootView field.
    return rootView;
  }
}
