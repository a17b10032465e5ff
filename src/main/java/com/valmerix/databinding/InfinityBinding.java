package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The included layout infinity (the upgrade banner) of activity_course. No code touches its inner views, so the binding
 * holds only its root.
 */
public final class InfinityBinding {
  @NonNull
  private final LinearLayout rootView;

  private InfinityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InfinityBinding((LinearLayout) rootView);
  }
}
