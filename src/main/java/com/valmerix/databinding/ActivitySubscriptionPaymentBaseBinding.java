/*
 * Binds the views of activity_subscription_payment_base, a LinearLayout root with a fragment
 * container, a progress bar, three step labels and two included layouts, and exposes them through
 * the ViewBinding interface. inflate builds the tree and hands it to bind, which resolves each id
 * in order and either constructs the object or throws naming the first id not found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of activity_subscription_payment_base that its users touch; after bind succeeds every field is non-null.
 */
public final class ActivitySubscriptionPaymentBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContainer;

  /**
   * Binding of the included layout under the giftToolbar id, built with ToolbarBinding.bind on
   * that container.
   */
  @NonNull
  public final ToolbarBinding giftToolbar;

  @NonNull
  public final ProgressBar linearPgBarStepGift;

  /**
   * Binding of the included layout under the placeholder id, built with ContentStateBinding.
   */
  @NonNull
  public final ContentStateBinding placeholder;

  @NonNull
  public final TextView step1txt;

  @NonNull
  public final TextView step2txt;

  @NonNull
  public final TextView step3txt;

  public ActivitySubscriptionPaymentBaseBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView fcvContainer, @NonNull ToolbarBinding giftToolbar, @NonNull ProgressBar linearPgBarStepGift, @NonNull ContentStateBinding placeholder, @NonNull TextView step1txt, @NonNull TextView step2txt, @NonNull TextView step3txt) {
    this.rootView = rootView;
    this.fcvContainer = fcvContainer;
    this.giftToolbar = giftToolbar;
    this.linearPgBarStepGift = linearPgBarStepGift;
    this.placeholder = placeholder;
    this.step1txt = step1txt;
    this.step2txt = step2txt;
    this.step3txt = step3txt;
  }

  /**
   * Implements ViewBinding.getRoot, so code that takes any ViewBinding can reach this root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionPaymentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the inflated root instead of the parent, which bind
    // needs; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription_payment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionPaymentBaseBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.fcvContainer;
      // findChildViewById is generic, so the target type is inferred and no cast is written; a
      // view of another class still fails with ClassCastException on assignment, and the search
      // covers the root's children, not the root itself.
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.giftToolbar;
      View giftToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (giftToolbarView == null) {
        break missingId;
      }
      ToolbarBinding giftToolbar = ToolbarBinding.bind(giftToolbarView);

      id = R.id.linearPgBarStepGift;
      ProgressBar linearPgBarStepGift = ViewBindings.findChildViewById(rootView, id);
      if (linearPgBarStepGift == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }
      ContentStateBinding placeholder = ContentStateBinding.bind(placeholderView);

      id = R.id.step1txt;
      TextView step1txt = ViewBindings.findChildViewById(rootView, id);
      if (step1txt == null) {
        break missingId;
      }

      id = R.id.step2txt;
      TextView step2txt = ViewBindings.findChildViewById(rootView, id);
      if (step2txt == null) {
        break missingId;
      }

      id = R.id.step3txt;
      TextView step3txt = ViewBindings.findChildViewById(rootView, id);
      if (step3txt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of a different class fails here with
      // ClassCastException.
      return new ActivitySubscriptionPaymentBaseBinding((LinearLayout) rootView, fcvContainer, giftToolbar, linearPgBarStepGift, placeholder, step1txt, step2txt, step3txt);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
