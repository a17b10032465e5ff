/*
 * Holds the views of the content screen. The caller hands in the MotionLayout root and nine views,
 * and the constructor finds eight more beneath the same root, wrapping two of them in
 * LayoutContentBinding and LayoutActionsBinding. Every lookup goes through required, which throws
 * NullPointerException naming the missing id, so an instance exists only when all eight were
 * found. getRoot returns the stored root.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.ads.AdView;

import com.valmerix.humanities.R;
import com.valmerix.util.MyVideoView;

/**
 * The content screen cl2. ContentDisplayActivity looks up the views it requires itself and hands
 * them to the constructor; the rest of the views it uses are found here under the same root.
 */
public final class ActivityContentDisplayBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final CardView cvInfinityBanner2;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final MyVideoView mVideoView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final OtherOptionBinding otherOption;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvVideo;

  /** The frame of the native video player. */
  @NonNull
  public final FrameLayout videoLayout;

  /** Covers the player (thumbnail and loader) until the page has loaded. */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final WebView wvQuestion;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout llUnlockAd;

  @NonNull
  public final TextView tvUnlockAd;

  @NonNull
  public final LayoutContentBinding layoutContent;

  @NonNull
  public final LayoutActionsBinding layoutActions;

  public ActivityContentDisplayBinding(@NonNull MotionLayout rootView, @NonNull CardView cvInfinityBanner2,
      @NonNull ImageView ivThumbnail, @NonNull MyVideoView mVideoView, @NonNull MotionLayout motionLayout,
      @NonNull OtherOptionBinding otherOption, @NonNull ProgressBar pbLoader, @NonNull TextView text1,
      @NonNull TextView tvTitle, @NonNull WebView wvVideo) {
    this.rootView = rootView;
    this.cvInfinityBanner2 = cvInfinityBanner2;
    this.ivThumbnail = ivThumbnail;
    this.mVideoView = mVideoView;
    this.motionLayout = motionLayout;
    this.otherOption = otherOption;
    this.pbLoader = pbLoader;
    this.text1 = text1;
    this.tvTitle = tvTitle;
    this.wvVideo = wvVideo;
    // These lookups run only after the ten fields are set, and they run in field order. The first
    // missing id throws, and the half-built object is never returned.
    this.videoLayout = required(rootView, R.id.videoLayout);
    this.loadingView = required(rootView, R.id.loadingView);
    this.wvQuestion = required(rootView, R.id.wvQuestion);
    this.adView = required(rootView, R.id.adView);
    this.llUnlockAd = required(rootView, R.id.llUnlockAd);
    this.tvUnlockAd = required(rootView, R.id.tvUnlockAd);
    // Here required infers View, so any view carrying this id is accepted and handed to
    // LayoutContentBinding.bind.
    this.layoutContent = LayoutContentBinding.bind(required(rootView, R.id.layoutContent));
    this.layoutActions = LayoutActionsBinding.bind(required(rootView, R.id.layoutActions));
  }

  /**
   * The caller's target type fixes T, so a view of the wrong class fails with ClassCastException
   * at the caller's assignment rather than in this method. findViewById also matches the root
   * itself when the root carries the id.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }
}
