package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The included layout renew (the renewal reminder) of activity_course. No code touches its inner views, so the binding
 * holds only its root.
 */
public final class RenewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RenewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RenewBinding((LinearLayout) rootView);
  }
}
