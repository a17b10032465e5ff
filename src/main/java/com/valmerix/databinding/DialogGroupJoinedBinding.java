/*
 * Binds a group-joined message with a group name, a message text and a go-to-group action under a
 * RelativeLayout root. inflate creates the tree and hands it to bind, which finds the three texts
 * in order and throws naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_group_joined that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogGroupJoinedBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvGoToGroup;

  /**
   * Private, so instances come only from bind, with all three views checked.
   */
  private DialogGroupJoinedBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvGroupName, @NonNull TextView tvMessage, @NonNull TextView tvGoToGroup) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.tvMessage = tvMessage;
    this.tvGoToGroup = tvGoToGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupJoinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the new root, not the parent, is returned; addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_group_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupJoinedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvGroupName;
      // View.findViewById checks rootView itself as well as its descendants, unlike
      // findChildViewById, so a match on the root would be returned and cast.
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvGoToGroup;
      TextView tvGoToGroup = rootView.findViewById(id);
      if (tvGoToGroup == null) {
        break missingId;
      }
      // Casts the root to RelativeLayout; another root type throws ClassCastException even when
      // all three texts exist.
      return new DialogGroupJoinedBinding((RelativeLayout) rootView, tvGroupName, tvMessage, tvGoToGroup);
    }
    // If tvGroupName and tvMessage exist but tvGoToGroup does not, id still holds R.id.tvGoToGroup
    // here, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
