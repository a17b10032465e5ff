package com.valmerix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.util.CustomTabLayout;

/**
 * Holds the views of discuss_question_home_fragment: the tab strip and its pager.
 */
public final class FragmentDiscussQuestionHomeBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View tabSeparator;

  /** The first argument is the number of the layout's variants, which this binding does not use. */
  public FragmentDiscussQuestionHomeBinding(int variant, @NonNull CustomTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull CoordinatorLayout rootView, @NonNull View tabSeparator) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.rootView = rootView;
    this.tabSeparator = tabSeparator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
