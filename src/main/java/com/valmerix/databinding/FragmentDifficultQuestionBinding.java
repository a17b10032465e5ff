/*
 * Holds the views of the difficult-questions screen for a caller that has already found them;
 * there is no inflate or bind, and the public constructor stores its arguments unchecked.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_difficult_question: a heading, the question list and its loading/error state.
 */
public final class FragmentDifficultQuestionBinding {
  /**
   * Unlike most bindings here, rootView itself is public, so getRoot() and this field give the
   * same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A nested binding object for the placeholder, not a view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final ContentStateBinding llPlaceHolder;

  @NonNull
  public final RecyclerView rvDifficultQuestions;

  @NonNull
  public final TextView tvCourseQuestionH;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubheading;

  public FragmentDifficultQuestionBinding(@NonNull RelativeLayout rootView, @NonNull ContentStateBinding llPlaceHolder,
      @NonNull RecyclerView rvDifficultQuestions, @NonNull TextView tvCourseQuestionH, @NonNull TextView tvHeading,
      @NonNull TextView tvSubheading) {
    this.rootView = rootView;
    this.llPlaceHolder = llPlaceHolder;
    this.rvDifficultQuestions = rvDifficultQuestions;
    this.tvCourseQuestionH = tvCourseQuestionH;
    this.tvHeading = tvHeading;
    this.tvSubheading = tvSubheading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
