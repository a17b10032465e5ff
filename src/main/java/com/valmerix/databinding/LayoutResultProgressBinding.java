/*
 * Inflates or wraps the result screen's progress panel: a ProgressWheel, a status container with
 * its message, and the no-internet layout. The inflate overloads delegate to bind, which finds the
 * four views in field order and throws NullPointerException naming the first id it cannot find.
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
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of layout_result_progress, the result screen's spinner and status message.
 */
public final class LayoutResultProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final LinearLayout noInternetLayout;

  private LayoutResultProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressWheel progressWheel, @NonNull LinearLayout statusContainer, @NonNull TextView statusMessage, @NonNull LinearLayout noInternetLayout) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.statusContainer = statusContainer;
    this.statusMessage = statusMessage;
    this.noInternetLayout = noInternetLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout_ attributes on the root are not applied and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the panel's own root for bind; parent only supplies LayoutParams
    // and is joined below.
    View root = inflater.inflate(R.layout.layout_result_progress, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressWheel;
      // The explicit cast requires the view under this id to be a ProgressWheel; any other class
      // throws ClassCastException, not the missing-view message.
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = (LinearLayout) rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusMessage;
      TextView statusMessage = (TextView) rootView.findViewById(id);
      if (statusMessage == null) {
        break missingId;
      }

      // Checked last, so if statusMessage and noInternetLayout are both absent, only statusMessage
      // is reported.
      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = (LinearLayout) rootView.findViewById(id);
      if (noInternetLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout.
      return new LayoutResultProgressBinding((LinearLayout) rootView, progressWheel, statusContainer, statusMessage, noInternetLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
