/*
 * Wraps the layout_actions row, whose only looked-up view is the rating text. It implements
 * ViewBinding, so it can be passed where that interface's getRoot is expected. inflate defers to
 * bind, which returns a full binding or throws, naming the missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The action row of the content screen (layout_actions). */
public final class LayoutActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRating;

  private LayoutActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends its layout params here; attaching happens below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionsBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvRating;
      // The generic findViewById infers TextView from the assignment, so a view of another type
      // under this id throws ClassCastException here.
      TextView tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      return new LayoutActionsBinding((LinearLayout) rootView, tvRating);
    }
    // Only reached through the break when tvRating was null; the message then names id/tvRating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
