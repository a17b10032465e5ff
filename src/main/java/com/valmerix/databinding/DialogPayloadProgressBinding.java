/*
 * Wraps dialog_payload_progress, exposed only through its LinearLayout root. No child views are
 * looked up: inflate builds the tree and bind simply casts it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The progress sheet, dialog_payload_progress (inflated by TestFragment; no view is touched). */
public final class DialogPayloadProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogPayloadProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payload_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayloadProgressBinding bind(@NonNull View rootView) {
    // Never throws for missing views, since none are required. Only a root that is not a
    // LinearLayout fails here, with ClassCastException.
    return new DialogPayloadProgressBinding((LinearLayout) rootView);
  }
}
