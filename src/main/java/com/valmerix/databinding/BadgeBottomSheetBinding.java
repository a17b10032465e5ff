/*
 * Wraps a bottom sheet layout: inflate builds the view tree from R.layout.badge_bottom_sheet, and
 * bind then finds six required child views by id and stores them with the root in final fields.
 * The constructor is private, so bind is the only way to get an instance, and a returned object
 * never holds a missing view. A missing view makes bind throw a NullPointerException whose message
 * carries the resource name of the absent id. The root is kept private and is reached through
 * getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of badge_bottom_sheet that its users touch; after bind succeeds, none is null.
 */
public final class BadgeBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCountOnly;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvMessage;

  private BadgeBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView tvTitle, @NonNull TextView tvCountOnly, @NonNull TextView tvCount, @NonNull TextView tvCountLabel, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvTitle = tvTitle;
    this.tvCountOnly = tvCountOnly;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static BadgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent without attaching it. Attaching is done separately below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.badge_bottom_sheet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBottomSheetBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it while id
    // still holds the id that was not found. For example, if tvCount is missing, id equals
    // R.id.tvCount when the block is left.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvCountOnly;
      TextView tvCountOnly = (TextView) rootView.findViewById(id);
      if (tvCountOnly == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCountLabel;
      TextView tvCountLabel = (TextView) rootView.findViewById(id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new BadgeBottomSheetBinding((LinearLayout) rootView, closeButton, tvTitle, tvCountOnly, tvCount, tvCountLabel, tvMessage);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
