/*
 * Groups views that have already been found for a screen with a CoordinatorLayout root: a fragment
 * container, a ConstraintLayout toolbar, two images and a title. It neither inflates nor looks up
 * views, so whoever constructs it supplies every reference.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Holds the views of activity_discuss_question: the toolbar header and the navigation container.
 */
public final class DiscussQuestionBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given references unchanged; the NonNull marks are annotations only, and nothing
   * here checks them at run time.
   */
  public DiscussQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fcvContainer, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivCourseImage, @NonNull ConstraintLayout toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
    this.ivBackButton = ivBackButton;
    this.ivCourseImage = ivCourseImage;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
