/*
 * Binds dialog_switch_app, two text labels, tvSwitchApp and tvCancel, under a LinearLayout root.
 * inflate builds the tree and delegates to bind, which finds both labels or throws with the
 * missing one's resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_switch_app that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogSwitchAppBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSwitchApp;

  @NonNull
  public final TextView tvCancel;

  private DialogSwitchAppBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSwitchApp, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvSwitchApp = tvSwitchApp;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root and not parent; addView attaches it
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_switch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSwitchApp;
      TextView tvSwitchApp = rootView.findViewById(id);
      if (tvSwitchApp == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      // Reached only when both labels were found; the LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new DialogSwitchAppBinding((LinearLayout) rootView, tvSwitchApp, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
