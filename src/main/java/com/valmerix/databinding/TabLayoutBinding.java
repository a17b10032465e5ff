/*
 * Wraps a ConstraintLayout root and the TabLayout under it as a ViewBinding. There is no inflate
 * or bind here, so the caller finds both views and passes them to the public constructor.
 */
package com.valmerix.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/** The views of tab_layout_diff; ui/TabLayout looks them up and builds this binding itself. */
public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLView;

  public TabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLView) {
    this.rootView = rootView;
    this.tabLView = tabLView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
