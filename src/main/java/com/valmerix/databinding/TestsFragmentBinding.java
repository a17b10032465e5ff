/*
 * Inflates or wraps tests_fragment and keeps its RelativeLayout root plus four LinearLayouts:
 * contentView and the date, rank and score columns. inflate delegates to bind, which looks the
 * four up in that order. It returns a binding only when all four are present and otherwise throws
 * with the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of tests_fragment that TestAttemptsFragment touches through its binding; the
 * fragment finds the others by id.
 */
public final class TestsFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout dateColumn;

  @NonNull
  public final LinearLayout rankColumn;

  @NonNull
  public final LinearLayout scoreColumn;

  private TestsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentView,
      @NonNull LinearLayout dateColumn, @NonNull LinearLayout rankColumn, @NonNull LinearLayout scoreColumn) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dateColumn = dateColumn;
    this.rankColumn = rankColumn;
    this.scoreColumn = scoreColumn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params.
    // attachToParent true then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.tests_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if contentView and dateColumn resolve but rankColumn does not, id holds
    // R.id.rankColumn when the break fires. scoreColumn is never searched, and the exception names
    // rankColumn.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = (LinearLayout) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dateColumn;
      LinearLayout dateColumn = (LinearLayout) rootView.findViewById(id);
      if (dateColumn == null) {
        break missingId;
      }

      id = R.id.rankColumn;
      LinearLayout rankColumn = (LinearLayout) rootView.findViewById(id);
      if (rankColumn == null) {
        break missingId;
      }

      id = R.id.scoreColumn;
      LinearLayout scoreColumn = (LinearLayout) rootView.findViewById(id);
      if (scoreColumn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new TestsFragmentBinding((RelativeLayout) rootView, contentView, dateColumn, rankColumn,
          scoreColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
