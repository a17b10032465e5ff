/*
 * Groups the views of a recent-questions screen so callers reach them through fields instead of
 * repeated lookups. Instances come only from the public constructor, which stores each view as
 * given. The class has no inflate or bind step of its own, so whoever builds it must supply views
 * that are already inflated.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_recent_question: a heading, the question list and its loading/error state.
 */
public final class RecentQuestionBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ContentStateBinding placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCourseQuestionH;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubheading;

  public RecentQuestionBinding(@NonNull RelativeLayout rootLayout, @NonNull ContentStateBinding placeholder,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCourseQuestionH, @NonNull TextView tvHeading,
      @NonNull TextView tvSubheading, int variant) {
    this.rootLayout = rootLayout;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.tvCourseQuestionH = tvCourseQuestionH;
    this.tvHeading = tvHeading;
    this.tvSubheading = tvSubheading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as the public rootLayout field.
    return rootLayout;
  }
}
