/*
 * Inflates or wraps the result screen's upgrade banner and exposes its card, text column, four
 * texts and two images. bind finds those eight views in field order and throws
 * NullPointerException naming the first absent id. adContainer is never searched for: it is the
 * root itself, passed to the constructor twice, so adContainer and getRoot return the same
 * LinearLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.valmerix.humanities.R;

/**
 * Holds the views of layout_result_ad_banner, the upgrade banner of the result screen (shown in two places).
 */
public final class LayoutResultAdBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changing its visibility or size changes the whole banner.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView iconImage;

  private LayoutResultAdBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer, @NonNull CardView cardView, @NonNull LinearLayout textLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView offerText, @NonNull TextView actionText, @NonNull ImageView bannerImage, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardView = cardView;
    this.textLayout = textLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.offerText = offerText;
    this.actionText = actionText;
    this.bannerImage = bannerImage;
    this.iconImage = iconImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from its layout_ attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the banner's root, which bind then casts; parent is used only
    // for LayoutParams.
    View root = inflater.inflate(R.layout.layout_result_ad_banner, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultAdBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = (LinearLayout) rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // If offerText alone is absent, cardView through subtitleText are found, id is left at
      // offerText, and actionText, bannerImage and iconImage are never looked up.
      id = R.id.offerText;
      TextView offerText = (TextView) rootView.findViewById(id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = (ImageView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The root fills two parameters, rootView and adContainer, and both casts need it to be a
      // LinearLayout.
      return new LayoutResultAdBannerBinding((LinearLayout) rootView, (LinearLayout) rootView, cardView, textLayout, titleText, subtitleText, offerText, actionText, bannerImage, iconImage);
    }
    // getResourceName turns the numeric id back into its package:id/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
