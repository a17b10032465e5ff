/*
 * Wraps the scholarship banner, binding no view but its LinearLayout root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valmerix.humanities.R;

/**
 * Holds layout_result_scholarship, the scholarship banner of the result screen.
 */
public final class LayoutResultScholarshipBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout container;

  private LayoutResultScholarshipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultScholarshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultScholarshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the banner root, not parent; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_result_scholarship, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultScholarshipBinding bind(@NonNull View rootView) {
    // No child is looked up, so this never raises the missing-view exception; it throws
    // ClassCastException only when rootView is not a LinearLayout.
    return new LayoutResultScholarshipBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
