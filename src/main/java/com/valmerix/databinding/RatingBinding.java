package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The included layout rating (the rating prompt) of activity_course. No code touches its inner views, so the binding
 * holds only its root.
 */
public final class RatingBinding {
  @NonNull
  private final LinearLayout rootView;

  private RatingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RatingBinding((LinearLayout) rootView);
  }
}
