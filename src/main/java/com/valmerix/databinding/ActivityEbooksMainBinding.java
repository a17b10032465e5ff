package com.valmerix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of activity_ebooks_main that its users touch. Its user inflates the layout and
 * hands the views in (the leading int is unused).
 */
public final class ActivityEbooksMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ebookContainer;

  public ActivityEbooksMainBinding(int unused, @NonNull FrameLayout ebookContainer,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ebookContainer = ebookContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
