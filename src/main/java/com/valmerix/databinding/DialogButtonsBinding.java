/*
 * Binds a two-button row, submit and cancel, under a LinearLayout root. inflate builds the tree
 * and delegates to bind, which finds the buttons by id, submit first, and throws naming the first
 * missing one.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_buttons that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnCancel;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, not the parent; addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // The generic findViewById returns Button by inference; a view of another type under this id
      // throws ClassCastException here instead of reaching the null check.
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }
      // A non-LinearLayout root fails this cast even when both buttons were found.
      return new DialogButtonsBinding((LinearLayout) rootView, btnSubmit, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
