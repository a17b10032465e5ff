/*
 * Inflates or wraps the streak_toast layout and keeps its heading text, icon and message text with
 * the LinearLayout root. inflate passes the new view to bind, which resolves the three children in
 * order. The binding is built only if all three exist; otherwise bind throws a
 * NullPointerException that names the first missing ID. The root is stored in the public
 * rootLayout field, which getRoot returns.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of streak_toast, the reward toast shown after a test result.
 */
public final class StreakToastBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  private StreakToastBinding(@NonNull LinearLayout rootLayout, @NonNull TextView headingText,
      @NonNull ImageView iconView, @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.headingText = headingText;
    this.iconView = iconView;
    this.messageText = messageText;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StreakToastBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; callers place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreakToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it by hand after
    // inflation.
    View root = inflater.inflate(R.layout.streak_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreakToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headingText;
      TextView headingText = (TextView) rootView.findViewById(id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast. The casts above likewise fail with a
      // ClassCastException on a view of another type.
      return new StreakToastBinding((LinearLayout) rootView, headingText, iconView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
