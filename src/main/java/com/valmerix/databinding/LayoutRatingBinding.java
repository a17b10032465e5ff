/*
 * Rating panel as a ViewBinding, so code that takes any ViewBinding can reach its root through
 * getRoot. The inflate overloads inflate layout_rating and pass its root to bind, which finds the
 * four views in field order and throws NullPointerException naming the first absent id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** Rating with feedback (layout_rating): the choices, a feedback box and its submit button. */
public final class LayoutRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final RadioGroup rgRating;

  private LayoutRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull EditText etFeedback, @NonNull LinearLayout llRating, @NonNull RadioGroup rgRating) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.llRating = llRating;
    this.rgRating = rgRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not applied and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root; with true, inflate would return
    // parent and the cast in bind would apply to parent instead.
    View root = inflater.inflate(R.layout.layout_rating, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // The generic findViewById infers TextView from the declaration, so a view of another class
      // under this id throws ClassCastException instead of being reported missing.
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      EditText etFeedback = rootView.findViewById(id);
      if (etFeedback == null) {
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

      // The root must be a LinearLayout or this cast throws.
      return new LayoutRatingBinding((LinearLayout) rootView, btnSubmit, etFeedback, llRating, rgRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
