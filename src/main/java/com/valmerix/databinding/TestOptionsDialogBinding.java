/*
 * Inflates or wraps test_options_dialog and exposes its LinearLayout root with two TextViews,
 * attemptAgainText and viewResultText. Both inflate overloads delegate to bind, which finds the
 * two views in order and builds the binding only when both exist.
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

/**
 * Holds the views of test_options_dialog: retake the test or view its result.
 */
public final class TestOptionsDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attemptAgainText;

  @NonNull
  public final TextView viewResultText;

  private TestOptionsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView attemptAgainText,
      @NonNull TextView viewResultText) {
    this.rootView = rootView;
    this.attemptAgainText = attemptAgainText;
    this.viewResultText = viewResultText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent only supplies layout params. The addView below attaches the root when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.test_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out with id still set. The error
    // therefore names attemptAgainText before viewResultText.
    missingId: {
      id = R.id.attemptAgainText;
      TextView attemptAgainText = (TextView) rootView.findViewById(id);
      if (attemptAgainText == null) {
        break missingId;
      }

      id = R.id.viewResultText;
      TextView viewResultText = (TextView) rootView.findViewById(id);
      if (viewResultText == null) {
        break missingId;
      }

      return new TestOptionsDialogBinding((LinearLayout) rootView, attemptAgainText, viewResultText);
    }
    // getResourceName turns the int id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
