/*
 * Binds dialog_message, a LinearLayout with two text labels, a coupon input and two buttons; as a
 * ViewBinding it also lets generic code reach its root. inflate builds the tree and calls bind.
 * bind searches only below the root and returns a binding once all five views are found; otherwise
 * it throws with the missing view's resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of dialog_message that its users touch; after bind succeeds every field is non-null.
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final EditText couponInput;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button shareLinkButton;

  private DialogMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull TextView messageText, @NonNull EditText couponInput, @NonNull Button applyButton, @NonNull Button shareLinkButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.couponInput = couponInput;
    this.applyButton = applyButton;
    this.shareLinkButton = shareLinkButton;
  }

  /**
   * Satisfies ViewBinding while narrowing the return type to LinearLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root and not parent, while parent
    // still supplies layout params; attaching happens through addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // unlike View.findViewById, so a root carrying this id would not count as a match.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.couponInput;
      EditText couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.shareLinkButton;
      Button shareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires a LinearLayout
      // root and throws ClassCastException otherwise.
      return new DialogMessageBinding((LinearLayout) rootView, closeButton, messageText, couponInput, applyButton, shareLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
