/*
 * Binds a play_store_rate tree: a LinearLayout root holding the comment box and its container, the
 * rating row with its RadioGroup, and two nested bindings built from sub-trees. inflate builds the
 * tree and defers to bind. bind finds each view in a fixed order and hands the playStorePrompt and
 * shareAfterRating sub-trees to those types' own bind methods. It builds this binding only when
 * every lookup has succeeded.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The quick rating of a content item (play_store_rate): the choices, a comment box, then a prompt or the share panel. */
public final class PlayStoreRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final RadioGroup rgRating;

  /**
   * A full PlayStorePromptBinding, so its views are reached as playStorePrompt.tvRate and
   * playStorePrompt.tvLater.
   */
  @NonNull
  public final PlayStorePromptBinding playStorePrompt;

  @NonNull
  public final ShareAfterRatingBinding shareAfterRating;

  private PlayStoreRateBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment, @NonNull LinearLayout llComment, @NonNull LinearLayout llRating, @NonNull RadioGroup rgRating, @NonNull PlayStorePromptBinding playStorePrompt, @NonNull ShareAfterRatingBinding shareAfterRating) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llComment = llComment;
    this.llRating = llRating;
    this.rgRating = rgRating;
    this.playStorePrompt = playStorePrompt;
    this.shareAfterRating = shareAfterRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayStoreRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayStoreRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent makes the
    // addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.play_store_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayStoreRateBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      // The order decides the message: etComment is checked first, so a tree lacking both
      // etComment and rgRating reports etComment.
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.rgRating;
      RadioGroup rgRating = rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.playStorePrompt;
      View playStorePromptView = rootView.findViewById(id);
      if (playStorePromptView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, naming tvRate or tvLater, if the
      // sub-tree lacks either. That happens before shareAfterRating is looked up. That bind also
      // casts the sub-tree's root to LinearLayout.
      PlayStorePromptBinding playStorePrompt = PlayStorePromptBinding.bind(playStorePromptView);

      id = R.id.shareAfterRating;
      View shareAfterRatingView = rootView.findViewById(id);
      if (shareAfterRatingView == null) {
        break missingId;
      }
      // Here only the presence of the sub-tree is checked; whatever else it needs is left to
      // ShareAfterRatingBinding.bind, which runs inside this call.
      ShareAfterRatingBinding shareAfterRating = ShareAfterRatingBinding.bind(shareAfterRatingView);

      return new PlayStoreRateBinding((LinearLayout) rootView, etComment, llComment, llRating, rgRating, playStorePrompt, shareAfterRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
