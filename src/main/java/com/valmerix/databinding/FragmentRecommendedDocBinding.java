/*
 * A plain holder with no bind or inflate: the caller finds each view itself and passes it to the
 * public constructor, and the @NonNull annotations are not checked at run time. Two fields are
 * nested bindings for included layouts, and the rest are framework or AndroidX widgets. All fields
 * are final, so a binding stays tied to the views it was built with.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_recommended_doc (recommended and trending content, the upgrade banners and
 * the viewed / saved cards), built by hand by RecommendedDocFragment.
 */
public final class FragmentRecommendedDocBinding {
  /**
   * Public here, unlike the private rootView of the generated bindings; getRoot returns this same
   * object.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CardView cvSavedVideoDocs;

  @NonNull
  public final CardView cvViewedVideoDocs;

  @NonNull
  public final LayoutInfinityOldBinding infinityOld;

  @NonNull
  public final LayoutInfinityBannerBinding llInfinityBanner;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llTrendingContent;

  @NonNull
  public final NestedScrollView nScrollView;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvTrendingContent;

  /**
   * Arguments follow the field order and are stored as given, with no lookup, cast or null check,
   * so a null argument leaves a null field.
   */
  public FragmentRecommendedDocBinding(@NonNull RelativeLayout root,
      @NonNull CardView cvSavedVideoDocs, @NonNull CardView cvViewedVideoDocs,
      @NonNull LayoutInfinityOldBinding infinityOld,
      @NonNull LayoutInfinityBannerBinding llInfinityBanner, @NonNull LinearLayout llNoData,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llRecommendedContent,
      @NonNull LinearLayout llTrendingContent, @NonNull NestedScrollView nScrollView,
      @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvTrendingContent) {
    this.root = root;
    this.cvSavedVideoDocs = cvSavedVideoDocs;
    this.cvViewedVideoDocs = cvViewedVideoDocs;
    this.infinityOld = infinityOld;
    this.llInfinityBanner = llInfinityBanner;
    this.llNoData = llNoData;
    this.llParent = llParent;
    this.llRecommendedContent = llRecommendedContent;
    this.llTrendingContent = llTrendingContent;
    this.nScrollView = nScrollView;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvTrendingContent = rvTrendingContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
