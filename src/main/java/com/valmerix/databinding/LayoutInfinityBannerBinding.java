/*
 * Finds the upgrade banner's views by their layout ids and stores them under ad-style field names,
 * so callers written against those names can drive the banner. There is no inflate method. bind
 * needs an already inflated root, checks eight ids in order and builds the binding only when all
 * of them are found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.humanities.R;

/**
 * The upgrade banner layout_infinity_banner, its views under the names RecommendedDocFragment
 * reads.
 */
public final class LayoutInfinityBannerBinding {
  /**
   * Same object as root; getRoot returns this one.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The root again, under the name its users read. */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView adActionView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final ImageView ivAdIcon;

  @NonNull
  public final ImageView ivAdImage;

  @NonNull
  public final TextView tvAdDescription;

  @NonNull
  public final TextView tvAdSubtitle;

  @NonNull
  public final TextView tvAdTitle;

  private LayoutInfinityBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adActionView, @NonNull CardView adContainer,
      @NonNull LinearLayout adLayout, @NonNull ImageView ivAdIcon, @NonNull ImageView ivAdImage,
      @NonNull TextView tvAdDescription, @NonNull TextView tvAdSubtitle,
      @NonNull TextView tvAdTitle) {
    this.rootView = rootView;
    this.root = rootView;
    this.adActionView = adActionView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.ivAdIcon = ivAdIcon;
    this.ivAdImage = ivAdImage;
    this.tvAdDescription = tvAdDescription;
    this.tvAdSubtitle = tvAdSubtitle;
    this.tvAdTitle = tvAdTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfinityBannerBinding bind(@NonNull View rootView) {
    // Each lookup uses the layout's id, not the field's name: tvStart fills adActionView,
    // cvInfinityBanner fills adContainer, and so on down to tvAdMainText, which fills tvAdTitle.
    // id keeps the last id tried for the throw below.
    int id;
    missingId: {
      id = R.id.tvStart;
      TextView adActionView = (TextView) rootView.findViewById(id);
      if (adActionView == null) {
        break missingId;
      }
      id = R.id.cvInfinityBanner;
      // The cast throws ClassCastException if the view under this id is not a CardView; a null
      // result reaches the check.
      CardView adContainer = (CardView) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.llInfinityBannerMain;
      LinearLayout adLayout = (LinearLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      id = R.id.ivLogo;
      ImageView ivAdIcon = (ImageView) rootView.findViewById(id);
      if (ivAdIcon == null) {
        break missingId;
      }
      id = R.id.ivBannerAd;
      ImageView ivAdImage = (ImageView) rootView.findViewById(id);
      if (ivAdImage == null) {
        break missingId;
      }
      // tvAdSubText2 maps to the description and tvAdSubText to the subtitle; swapping these ids
      // would swap the texts callers set.
      id = R.id.tvAdSubText2;
      TextView tvAdDescription = (TextView) rootView.findViewById(id);
      if (tvAdDescription == null) {
        break missingId;
      }
      id = R.id.tvAdSubText;
      TextView tvAdSubtitle = (TextView) rootView.findViewById(id);
      if (tvAdSubtitle == null) {
        break missingId;
      }
      id = R.id.tvAdMainText;
      TextView tvAdTitle = (TextView) rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }
      // Runs only after all eight ids resolved; the root must be a LinearLayout or the cast
      // throws.
      return new LayoutInfinityBannerBinding((LinearLayout) rootView, adActionView, adContainer, adLayout, ivAdIcon, ivAdImage, tvAdDescription, tvAdSubtitle, tvAdTitle);
    }
    // The message names the layout id, not the field: a missing ivLogo reports id/ivLogo, though
    // the field is ivAdIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
