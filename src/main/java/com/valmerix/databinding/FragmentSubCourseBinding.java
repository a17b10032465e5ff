package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_sub_course (a chapter's contents and its own chapters), built by hand by
 * SubCourseFragment.
 */
public final class FragmentSubCourseBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvSubCourses;

  /** The last argument is a marker SubCourseFragment passes (always 1); nothing reads it. */
  public FragmentSubCourseBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvDynamicTest,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvCourseContents,
      @NonNull RecyclerView rvSubCourses, int marker) {
    this.rootView = rootView;
    this.cvDynamicTest = cvDynamicTest;
    this.scrollView = scrollView;
    this.rvCourseContents = rvCourseContents;
    this.rvSubCourses = rvSubCourses;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
