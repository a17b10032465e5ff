/*
 * Binds the payment dialog as a ViewBinding: the inflate overloads inflate it and delegate to
 * bind, and bind collects the failure notice, the bundle image, title and price, the
 * locked-content texts, the subscribe section, the two payment-method sections with their buttons,
 * and the offer, support and cancel buttons. Unlike the other bindings here, bind uses
 * ViewBindings.findChildViewById, which searches only the root's children and their descendants,
 * never the root itself. The lookup stops at the first absent view and throws NullPointerException
 * naming its id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of payment_dialog that its users touch; after bind succeeds every field is non-null.
 */
public final class PaymentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPaymentFailed;

  @NonNull
  public final LinearLayout llBundleInfo;

  @NonNull
  public final ImageView ivBundleImage;

  @NonNull
  public final TextView tvBundleTitle;

  @NonNull
  public final LinearLayout llBundlePrice;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final LinearLayout llLockedContent;

  @NonNull
  public final TextView tvLockedType;

  @NonNull
  public final TextView tvUnlockMessage;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llIndianPayment;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final LinearLayout llInternationalPayment;

  @NonNull
  public final Button btnCardPayment;

  @NonNull
  public final Button btnSpecialOffer;

  @NonNull
  public final Button btnContactSupport;

  @NonNull
  public final Button btnCancel;

  /**
   * Called only from bind once every view is found, so each argument is non-null.
   */
  private PaymentDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPaymentFailed, @NonNull LinearLayout llBundleInfo, @NonNull ImageView ivBundleImage, @NonNull TextView tvBundleTitle, @NonNull LinearLayout llBundlePrice, @NonNull TextView tvAmount, @NonNull LinearLayout llLockedContent, @NonNull TextView tvLockedType, @NonNull TextView tvUnlockMessage, @NonNull LinearLayout llSubscribe, @NonNull LinearLayout llIndianPayment, @NonNull Button btnProceed, @NonNull LinearLayout llInternationalPayment, @NonNull Button btnCardPayment, @NonNull Button btnSpecialOffer, @NonNull Button btnContactSupport, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.llPaymentFailed = llPaymentFailed;
    this.llBundleInfo = llBundleInfo;
    this.ivBundleImage = ivBundleImage;
    this.tvBundleTitle = tvBundleTitle;
    this.llBundlePrice = llBundlePrice;
    this.tvAmount = tvAmount;
    this.llLockedContent = llLockedContent;
    this.tvLockedType = tvLockedType;
    this.tvUnlockMessage = tvUnlockMessage;
    this.llSubscribe = llSubscribe;
    this.llIndianPayment = llIndianPayment;
    this.btnProceed = btnProceed;
    this.llInternationalPayment = llInternationalPayment;
    this.btnCardPayment = btnCardPayment;
    this.btnSpecialOffer = btnSpecialOffer;
    this.btnContactSupport = btnContactSupport;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes give no LayoutParams and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the dialog's root for bind; parent supplies LayoutParams and
    // is joined below.
    View root = inflater.inflate(R.layout.payment_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDialogBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      // Lookups run in constructor order, from llPaymentFailed to btnCancel; a later view is
      // searched only once every earlier one has been found.
      id = R.id.llPaymentFailed;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root is
      // reported as missing llPaymentFailed rather than failing the LinearLayout cast.
      LinearLayout llPaymentFailed = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentFailed == null) {
        break missingId;
      }

      id = R.id.llBundleInfo;
      // Children are searched in index order and the first subtree holding the id wins, so a
      // duplicate id in an earlier child shadows a later one.
      LinearLayout llBundleInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBundleInfo == null) {
        break missingId;
      }

      id = R.id.ivBundleImage;
      // The result type is inferred from the declaration; a view of another class under this id
      // throws ClassCastException here, not the missing-view message.
      ImageView ivBundleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBundleImage == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleTitle == null) {
        break missingId;
      }

      id = R.id.llBundlePrice;
      LinearLayout llBundlePrice = ViewBindings.findChildViewById(rootView, id);
      if (llBundlePrice == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.llLockedContent;
      LinearLayout llLockedContent = ViewBindings.findChildViewById(rootView, id);
      if (llLockedContent == null) {
        break missingId;
      }

      id = R.id.tvLockedType;
      TextView tvLockedType = ViewBindings.findChildViewById(rootView, id);
      if (tvLockedType == null) {
        break missingId;
      }

      id = R.id.tvUnlockMessage;
      TextView tvUnlockMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockMessage == null) {
        break missingId;
      }

      id = R.id.llSubscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.llIndianPayment;
      LinearLayout llIndianPayment = ViewBindings.findChildViewById(rootView, id);
      if (llIndianPayment == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      // Typed as Button, so the view under btnProceed must be a Button or subclass; a plain
      // TextView fails the assignment.
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.llInternationalPayment;
      LinearLayout llInternationalPayment = ViewBindings.findChildViewById(rootView, id);
      if (llInternationalPayment == null) {
        break missingId;
      }

      id = R.id.btnCardPayment;
      Button btnCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnCardPayment == null) {
        break missingId;
      }

      id = R.id.btnSpecialOffer;
      Button btnSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnSpecialOffer == null) {
        break missingId;
      }

      id = R.id.btnContactSupport;
      Button btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      // btnCancel is looked up last, so it is reported only when every other view is present.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is reached only after all lookups.
      return new PaymentDialogBinding((LinearLayout) rootView, llPaymentFailed, llBundleInfo, ivBundleImage, tvBundleTitle, llBundlePrice, tvAmount, llLockedContent, tvLockedType, tvUnlockMessage, llSubscribe, llIndianPayment, btnProceed, llInternationalPayment, btnCardPayment, btnSpecialOffer, btnContactSupport, btnCancel);
    }
    // id is the lookup that just failed; for example, with btnSpecialOffer absent and every
    // earlier view present, the message ends in id/btnSpecialOffer and btnContactSupport and
    // btnCancel are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
