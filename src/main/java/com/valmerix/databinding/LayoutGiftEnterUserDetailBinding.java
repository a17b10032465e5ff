/*
 * Holds the name, email and phone fields of the gift recipient form, each as a TextInputLayout
 * plus a TextInputEditText, and the text that proceeds to payment. inflate builds
 * R.layout.layout_gift_enter_user_detail and hands the root to bind, which resolves the seven ids
 * in order. The private constructor runs only when all of them resolve, so callers get every field
 * set or a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmerix.humanities.R;

/**
 * Holds the views of layout_gift_enter_user_detail that its users touch; after bind succeeds every field is non-null.
 */
public final class LayoutGiftEnterUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as its own field beside etNameGift, so callers can reach both the TextInputLayout and the
   * edit text; the email and phone pairs follow the same pattern.
   */
  @NonNull
  public final TextInputLayout filledTextFieldGiftName;

  @NonNull
  public final TextInputEditText etNameGift;

  @NonNull
  public final TextInputLayout filledTextFieldEmail;

  @NonNull
  public final TextInputEditText etEmailGift;

  @NonNull
  public final TextInputLayout filledTextFieldPhone;

  @NonNull
  public final TextInputEditText etPhoneGift;

  @NonNull
  public final TextView tvProceedToPayment;

  private LayoutGiftEnterUserDetailBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout filledTextFieldGiftName, @NonNull TextInputEditText etNameGift, @NonNull TextInputLayout filledTextFieldEmail, @NonNull TextInputEditText etEmailGift, @NonNull TextInputLayout filledTextFieldPhone, @NonNull TextInputEditText etPhoneGift, @NonNull TextView tvProceedToPayment) {
    this.rootView = rootView;
    this.filledTextFieldGiftName = filledTextFieldGiftName;
    this.etNameGift = etNameGift;
    this.filledTextFieldEmail = filledTextFieldEmail;
    this.etEmailGift = etEmailGift;
    this.filledTextFieldPhone = filledTextFieldPhone;
    this.etPhoneGift = etPhoneGift;
    this.tvProceedToPayment = tvProceedToPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftEnterUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the form without a parent or attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftEnterUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent lends only its layout params here; the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.layout_gift_enter_user_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftEnterUserDetailBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.filledTextFieldGiftName;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // and returns null for a root that is not a ViewGroup. The inferred cast throws
      // ClassCastException for a view of another type.
      TextInputLayout filledTextFieldGiftName = ViewBindings.findChildViewById(rootView, id);
      if (filledTextFieldGiftName == null) {
        break missingId;
      }

      id = R.id.etNameGift;
      TextInputEditText etNameGift = ViewBindings.findChildViewById(rootView, id);
      if (etNameGift == null) {
        break missingId;
      }

      id = R.id.filledTextFieldEmail;
      TextInputLayout filledTextFieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (filledTextFieldEmail == null) {
        break missingId;
      }

      id = R.id.etEmailGift;
      TextInputEditText etEmailGift = ViewBindings.findChildViewById(rootView, id);
      if (etEmailGift == null) {
        break missingId;
      }

      id = R.id.filledTextFieldPhone;
      TextInputLayout filledTextFieldPhone = ViewBindings.findChildViewById(rootView, id);
      if (filledTextFieldPhone == null) {
        break missingId;
      }

      id = R.id.etPhoneGift;
      TextInputEditText etPhoneGift = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneGift == null) {
        break missingId;
      }

      id = R.id.tvProceedToPayment;
      TextView tvProceedToPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedToPayment == null) {
        break missingId;
      }

      // Runs after all seven lookups found a view; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutGiftEnterUserDetailBinding((LinearLayout) rootView, filledTextFieldGiftName, etNameGift, filledTextFieldEmail, etEmailGift, filledTextFieldPhone, etPhoneGift, tvProceedToPayment);
    }
    // Example: with both name views found but filledTextFieldEmail absent, id is
    // R.id.filledTextFieldEmail and the message names id/filledTextFieldEmail. etEmailGift and the
    // rest are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
