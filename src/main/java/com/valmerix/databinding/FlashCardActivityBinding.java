/*
 * Holds the views of the flashcard screen for a caller that has already found them. There is no
 * inflate or bind: the public constructor stores each argument in a final field, and getRoot gives
 * the root to code that works with any ViewBinding.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The flashcard screen activity_flash_card. FlashCardActivityNew looks up the views itself and
 * hands them to the constructor.
 */
public final class FlashCardActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The swipe hint over the cards. */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView crossImageView;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ProgressBar linearPgBar;

  @NonNull
  public final ConstraintLayout parentMainData;

  /** Loading and error state while the cards are fetched. */
  @NonNull
  public final ContentStateBinding rlPlaceholder;

  @NonNull
  public final MaterialTextView updatedQuestNumberTv;

  @NonNull
  public final ViewPager2 vPagerFlashCard;

  /**
   * No argument is checked, because the NonNull annotations are not enforced at run time; a null
   * passed in is stored and only fails when that field is used.
   */
  public FlashCardActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
      @NonNull ImageView crossImageView, @NonNull ImageView ivRetry, @NonNull ProgressBar linearPgBar,
      @NonNull ConstraintLayout parentMainData, @NonNull ContentStateBinding rlPlaceholder,
      @NonNull MaterialTextView updatedQuestNumberTv, @NonNull ViewPager2 vPagerFlashCard) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.crossImageView = crossImageView;
    this.ivRetry = ivRetry;
    this.linearPgBar = linearPgBar;
    this.parentMainData = parentMainData;
    // rlPlaceholder is a nested binding object, not a view; reach its own views through its
    // fields.
    this.rlPlaceholder = rlPlaceholder;
    this.updatedQuestNumberTv = updatedQuestNumberTv;
    this.vPagerFlashCard = vPagerFlashCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
