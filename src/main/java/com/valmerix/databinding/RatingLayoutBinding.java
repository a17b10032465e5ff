/*
 * Binds a rating_layout tree, keeping its LinearLayout root and the single TextView
 * tvRatingQuestion. inflate builds the tree and passes it to bind, which checks for that one view
 * before building the binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The rating question of the content screen (rating_layout). */
public final class RatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRatingQuestion;

  private RatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRatingQuestion) {
    this.rootView = rootView;
    this.tvRatingQuestion = tvRatingQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingLayoutBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvRatingQuestion;
      TextView tvRatingQuestion = rootView.findViewById(id);
      if (tvRatingQuestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a LinearLayout.
      return new RatingLayoutBinding((LinearLayout) rootView, tvRatingQuestion);
    }
    // With one lookup, id can only hold R.id.tvRatingQuestion here, so the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
