/*
 * Gives typed access to only the root of a font-style layout; inflate builds it and bind wraps it
 * without looking up any child.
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
 * The reading-style sheet, dialog_font_style (inflated by SubCourseFragment; no view is touched).
 */
public final class DialogFontStyleBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogFontStyleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach false, so the root is returned unattached and without
   * parent-derived layout params.
   */
  @NonNull
  public static DialogFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontStyleBinding bind(@NonNull View rootView) {
    // With no child lookup, bind never throws the missing-view NullPointerException; a root that
    // is not a LinearLayout fails this cast with ClassCastException instead.
    return new DialogFontStyleBinding((LinearLayout) rootView);
  }
}
