/*
 * Binds activity_leave_category: inflate builds the tree with no parent, and bind reads the back
 * button, title, message and class list from it by id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.humanities.R;

/**
 * Holds the views of activity_leave_category that LeaveCategoryActivity touches. After bind succeeds,
 * every field is non-null.
 */
public final class ActivityLeaveCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout llClasses;

  private ActivityLeaveCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackButton,
      @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull LinearLayout llClasses) {
    this.rootView = rootView;
    this.ivBackButton = ivBackButton;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.llClasses = llClasses;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and no overload here
    // takes a parent.
    return bind(inflater.inflate(R.layout.activity_leave_category, null, false));
  }

  @NonNull
  public static ActivityLeaveCategoryBinding bind(@NonNull View rootView) {
    // Each lookup is a plain findViewById on the root, which also matches the root itself. The
    // LinearLayout cast throws ClassCastException for any other root type.
    return new ActivityLeaveCategoryBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivBackButton),
        rootView.findViewById(R.id.tvTitle), rootView.findViewById(R.id.tvMessage), rootView.findViewById(R.id.llClasses));
  }
}
