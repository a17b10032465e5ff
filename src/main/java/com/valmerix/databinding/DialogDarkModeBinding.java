/*
 * Binds a dark-mode choice of three radio buttons whose root is itself the radio group. inflate
 * creates the tree and calls bind. bind finds the follow-system, no and yes buttons in that order
 * and throws naming the first absent id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_dark_mode that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogDarkModeBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * Holds the same object as rootView: bind passes the root for both, so no lookup by a separate
   * group id happens.
   */
  @NonNull
  public final RadioGroup rgDarkMode;

  @NonNull
  public final RadioButton rbFollowSystem;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbYes;

  private DialogDarkModeBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup rgDarkMode, @NonNull RadioButton rbFollowSystem, @NonNull RadioButton rbNo, @NonNull RadioButton rbYes) {
    this.rootView = rootView;
    this.rgDarkMode = rgDarkMode;
    this.rbFollowSystem = rbFollowSystem;
    this.rbNo = rbNo;
    this.rbYes = rbYes;
  }

  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDarkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDarkModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order sets which id the exception names: rbFollowSystem first, then rbNo, then
      // rbYes.
      id = R.id.rbFollowSystem;
      RadioButton rbFollowSystem = rootView.findViewById(id);
      if (rbFollowSystem == null) {
        break missingId;
      }

      id = R.id.rbNo;
      RadioButton rbNo = rootView.findViewById(id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton rbYes = rootView.findViewById(id);
      if (rbYes == null) {
        break missingId;
      }
      // rootView is cast to RadioGroup twice, once for the private root and once for rgDarkMode; a
      // root of any other type throws ClassCastException.
      return new DialogDarkModeBinding((RadioGroup) rootView, (RadioGroup) rootView, rbFollowSystem, rbNo, rbYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
