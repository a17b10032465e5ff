/*
 * Bundles already-found views of one joined-member row so a caller can reach each through a field.
 * Nothing here inflates a layout or looks views up, so whoever calls the constructor must find
 * every view first. getRoot then hands back that same root object.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the views of layout_infinity_with_user_joined, the study group's "a member joined the
 * plan" row.
 */
public final class ItemInfinityJoinedBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final RoundedImageView ivUserImage;

  @NonNull
  public final RelativeLayout llUserAction;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvNameAndAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSeparator;

  public ItemInfinityJoinedBinding(@NonNull LinearLayout root, @NonNull ImageView ivCourseImage,
      @NonNull RoundedImageView ivUserImage, @NonNull RelativeLayout llUserAction,
      @NonNull LinearLayout rootLayout, @NonNull CardView mCardView, @NonNull TextView tvNameAndAction,
      @NonNull TextView tvTitle, @NonNull View viewSeparator) {
    this.root = root;
    this.ivCourseImage = ivCourseImage;
    this.ivUserImage = ivUserImage;
    this.llUserAction = llUserAction;
    this.rootLayout = rootLayout;
    this.mCardView = mCardView;
    this.tvNameAndAction = tvNameAndAction;
    this.tvTitle = tvTitle;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Same object as the public root field.
    return root;
  }
}
