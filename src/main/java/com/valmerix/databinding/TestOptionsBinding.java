/*
 * Inflates or wraps the test_options layout and keeps its LinearLayout root and two TextViews,
 * testOption and tvCategoryOption. inflate always goes through bind, which finds both ids under
 * the root and builds the binding, or throws naming the first one not found. rootView is public
 * and is also returned by getRoot.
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
 * Holds the views of test_options, the sheet of things to do with an attempted test.
 */
public final class TestOptionsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView testOption;

  @NonNull
  public final TextView tvCategoryOption;

  private TestOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView testOption,
      @NonNull TextView tvCategoryOption) {
    this.rootView = rootView;
    this.testOption = testOption;
    this.tvCategoryOption = tvCategoryOption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout params are dropped and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried. A break skips the constructor and leaves id naming the view that
    // was not found, for example tvCategoryOption when only testOption resolved.
    missingId: {
      id = R.id.testOption;
      TextView testOption = (TextView) rootView.findViewById(id);
      if (testOption == null) {
        break missingId;
      }

      id = R.id.tvCategoryOption;
      TextView tvCategoryOption = (TextView) rootView.findViewById(id);
      if (tvCategoryOption == null) {
        break missingId;
      }

      return new TestOptionsBinding((LinearLayout) rootView, testOption, tvCategoryOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
