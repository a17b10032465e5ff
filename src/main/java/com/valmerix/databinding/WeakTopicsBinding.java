/*
 * Wraps an existing weak_topics view: bind finds two RecyclerViews, rvHorizontal then rvVertical,
 * under a LinearLayout root and throws naming the first one absent. No inflate is offered, so the
 * view must already exist. rootView is public as well as returned by getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.humanities.R;

/**
 * Holds the views of weak_topics: a horizontal and a vertical list.
 */
public final class WeakTopicsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final RecyclerView rvVertical;

  private WeakTopicsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHorizontal,
      @NonNull RecyclerView rvVertical) {
    this.rootView = rootView;
    this.rvHorizontal = rvHorizontal;
    this.rvVertical = rvVertical;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeakTopicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvHorizontal;
      RecyclerView rvHorizontal = (RecyclerView) rootView.findViewById(id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.rvVertical;
      RecyclerView rvVertical = (RecyclerView) rootView.findViewById(id);
      if (rvVertical == null) {
        break missingId;
      }

      // Built only after both lookups returned non-null; the root must be a LinearLayout or the
      // cast throws.
      return new WeakTopicsBinding((LinearLayout) rootView, rvHorizontal, rvVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
