/*
 * Binds a gift confirmation dialog under a LinearLayout root: a close control, status and contact
 * texts, the gift code, sharing instructions and three buttons. Either inflate overload builds the
 * tree and calls bind. bind looks up eleven views with ViewBindings.findChildViewById in a fixed
 * order; the first absent one stops the search, and its resource name goes into the
 * NullPointerException. Because the class implements ViewBinding, getRoot also serves code that
 * only knows that interface.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of dialog_gift that its users touch; after bind succeeds every field is non-null.
 */
public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so a Button in the layout under this id still fits, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView successText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView giftCodeText;

  @NonNull
  public final TextView shareWithText;

  @NonNull
  public final TextView stepOneText;

  @NonNull
  public final TextView stepTwoText;

  /**
   * The three buttons are typed Button; an ImageButton under these ids would not fit, since
   * ImageButton does not extend Button.
   */
  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button whatsAppButton;

  @NonNull
  public final Button doneButton;

  private DialogGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull TextView successText, @NonNull TextView emailText, @NonNull TextView phoneText, @NonNull TextView giftCodeText, @NonNull TextView shareWithText, @NonNull TextView stepOneText, @NonNull TextView stepTwoText, @NonNull Button shareButton, @NonNull Button whatsAppButton, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.successText = successText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.giftCodeText = giftCodeText;
    this.shareWithText = shareWithText;
    this.stepOneText = stepOneText;
    this.stepTwoText = stepTwoText;
    this.shareButton = shareButton;
    this.whatsAppButton = whatsAppButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root; the separate addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      // Searches the children of rootView only; if rootView is not a ViewGroup, every lookup
      // returns null and this first id is the one reported.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.successText;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.giftCodeText;
      TextView giftCodeText = ViewBindings.findChildViewById(rootView, id);
      if (giftCodeText == null) {
        break missingId;
      }

      id = R.id.shareWithText;
      TextView shareWithText = ViewBindings.findChildViewById(rootView, id);
      if (shareWithText == null) {
        break missingId;
      }

      id = R.id.stepOneText;
      TextView stepOneText = ViewBindings.findChildViewById(rootView, id);
      if (stepOneText == null) {
        break missingId;
      }

      id = R.id.stepTwoText;
      TextView stepTwoText = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoText == null) {
        break missingId;
      }

      // From here the lookups are typed Button; a plain TextView under one of these ids throws
      // ClassCastException at the assignment rather than breaking out.
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.whatsAppButton;
      Button whatsAppButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Arguments follow the constructor order; swapping two same-typed ones, such as the two step
      // texts, would compile and silently bind the wrong view.
      return new DialogGiftBinding((LinearLayout) rootView, closeButton, successText, emailText, phoneText, giftCodeText, shareWithText, stepOneText, stepTwoText, shareButton, whatsAppButton, doneButton);
    }
    // Example: if phoneText is absent, closeButton, successText and emailText were found, id holds
    // R.id.phoneText, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
