/*
 * Wraps a ConstraintLayout root, an ImageView and a LoopingViewPager as a ViewBinding. With no
 * inflate or bind, the caller finds the three views and passes them to the public constructor.
 */
package com.valmerix.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valmerix.viewPagerLooping.LoopingViewPager;

/** The views of test_layout; ui/TestKotActivity looks them up and builds this binding itself. */
public final class TestActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final LoopingViewPager vpPager;

  /**
   * Stores the views as given; nothing here checks them for null or against rootView.
   */
  public TestActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView14,
      @NonNull LoopingViewPager vpPager) {
    this.rootView = rootView;
    this.imageView14 = imageView14;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
