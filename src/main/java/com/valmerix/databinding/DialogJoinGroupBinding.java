/*
 * Gives typed access to the five views of dialog_join_group: an alert image and four text labels
 * under a RelativeLayout root. inflate builds the tree and passes it to bind. bind resolves the
 * views in a fixed order and either returns a binding with every field set or throws.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_join_group that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogJoinGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvCancel;

  private DialogJoinGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAlert, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull TextView tvJoin, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvJoin = tvJoin;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the inflated root rather than parent,
    // while parent still supplies layout params; a non-null parent is required when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGroupBinding bind(@NonNull View rootView) {
    // id always holds the id of the view being looked up, so after a break it names the one that
    // failed. For example, if tvMessage is absent, ivAlert and tvTitle pass, id ends as
    // R.id.tvMessage, and the message reads "Missing required view with ID:
    // <package>:id/tvMessage".
    int id;
    missingId: {
      id = R.id.ivAlert;
      ImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      // Reached only when all five lookups returned a view; the cast throws ClassCastException for
      // any root that is not a RelativeLayout.
      return new DialogJoinGroupBinding((RelativeLayout) rootView, ivAlert, tvTitle, tvMessage, tvJoin, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
