package com.valmerix.databinding;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Holds the views of fragment_chapter_wise_tests: the chapter list with its loading and empty states.
 */
public final class BannerBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lrTopHeading;

  @NonNull
  public final NoDataBinding nodataView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ShimmerLayoutBinding2 shimmerLayout;

  /** The last argument is the number of the layout's variants, which this binding does not use. */
  public BannerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lrTopHeading,
      @NonNull NoDataBinding nodataView, @NonNull ExpandableListView listView,
      @NonNull ShimmerLayoutBinding2 shimmerLayout, int variant) {
    this.rootView = rootView;
    this.lrTopHeading = lrTopHeading;
    this.nodataView = nodataView;
    this.listView = listView;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
