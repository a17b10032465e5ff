/*
 * Turns the fragment_plans_purchase layout into one object whose fields hold its views, so callers
 * avoid repeated ID lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind searches beneath that root for each required child by ID, casts the root to LinearLayout
 * and hands everything to the private constructor, which only stores it. The resulting object
 * never changes, and getRoot returns the same root view on every call.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of fragment_plans_purchase that its users touch; after bind succeeds every field is non-null.
 */
public final class FragmentPlansPurchaseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Because bind casts the root to LinearLayout, a layout whose root
   * is another view type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor, so a binding cannot be
   * repointed at a new view tree.
   */
  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView tvBundleTitle;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final LinearLayout llPlans;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvAnnual;

  @NonNull
  public final TextView tvBiennial;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCouponsTitle;

  @NonNull
  public final ProgressWheel pwCoupons;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout quoteLayout;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final WebView paymentWebview;

  /**
   * Private, so bind is the only place instances are created, and the non-null promise of each
   * field rests on bind's checks.
   */
  private FragmentPlansPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView itemNameText, @NonNull TextView tvBundleTitle, @NonNull ProgressWheel progressWheel, @NonNull TextView tvPlaceholder, @NonNull LinearLayout llPlans, @NonNull TextView tvMonthly, @NonNull TextView tvAnnual, @NonNull TextView tvBiennial, @NonNull TextView tvAmount, @NonNull TextView tvCurrency, @NonNull TextView tvCouponsTitle, @NonNull ProgressWheel pwCoupons, @NonNull RecyclerView rvCoupons, @NonNull Button btnPay, @NonNull TextView tvStatus, @NonNull LinearLayout quoteLayout, @NonNull TextView quoteText, @NonNull LottieAnimationView animationView, @NonNull WebView paymentWebview) {
    this.rootView = rootView;
    this.itemNameText = itemNameText;
    this.tvBundleTitle = tvBundleTitle;
    this.progressWheel = progressWheel;
    this.tvPlaceholder = tvPlaceholder;
    this.llPlans = llPlans;
    this.tvMonthly = tvMonthly;
    this.tvAnnual = tvAnnual;
    this.tvBiennial = tvBiennial;
    this.tvAmount = tvAmount;
    this.tvCurrency = tvCurrency;
    this.tvCouponsTitle = tvCouponsTitle;
    this.pwCoupons = pwCoupons;
    this.rvCoupons = rvCoupons;
    this.btnPay = btnPay;
    this.tvStatus = tvStatus;
    this.quoteLayout = quoteLayout;
    this.quoteText = quoteText;
    this.animationView = animationView;
    this.paymentWebview = paymentWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than the View required by ViewBinding, so callers get the
    // concrete type without casting.
    return rootView;
  }

  @NonNull
  public static FragmentPlansPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to build layout params from, so the layout_*
    // attributes on the XML root are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlansPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the return value the inflated root. With true, LayoutInflater would
    // return parent, and bind would then search and cast the parent instead. The parent is still
    // passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.fragment_plans_purchase, parent, false);
    // A caller passing true with a null parent gets a NullPointerException from addView, so parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlansPurchaseBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and reaches the
    // throw below, with id still holding the ID that was just tried. For example, if the views up
    // to tvCurrency are found but tvAmount is absent, id equals R.id.tvAmount when the block
    // exits.
    missingId: {
      id = R.id.itemNameText;
      // The result type is inferred from the assignment target. A view that has this ID but a
      // different class therefore causes a ClassCastException rather than the missing-view
      // message.
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleTitle == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.llPlans;
      LinearLayout llPlans = ViewBindings.findChildViewById(rootView, id);
      if (llPlans == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvAnnual;
      TextView tvAnnual = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnual == null) {
        break missingId;
      }

      id = R.id.tvBiennial;
      TextView tvBiennial = ViewBindings.findChildViewById(rootView, id);
      if (tvBiennial == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvCouponsTitle;
      TextView tvCouponsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponsTitle == null) {
        break missingId;
      }

      id = R.id.pwCoupons;
      ProgressWheel pwCoupons = ViewBindings.findChildViewById(rootView, id);
      if (pwCoupons == null) {
        break missingId;
      }

      id = R.id.rvCoupons;
      RecyclerView rvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.quoteLayout;
      LinearLayout quoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteLayout == null) {
        break missingId;
      }

      id = R.id.quoteText;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.paymentWebview;
      WebView paymentWebview = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebview == null) {
        break missingId;
      }

      // The children are searched for beneath rootView, but rootView itself is only cast here,
      // never looked up by ID.
      return new FragmentPlansPurchaseBinding((LinearLayout) rootView, itemNameText, tvBundleTitle, progressWheel, tvPlaceholder, llPlans, tvMonthly, tvAnnual, tvBiennial, tvAmount, tvCurrency, tvCouponsTitle, pwCoupons, rvCoupons, btnPay, tvStatus, quoteLayout, quoteText, animationView, paymentWebview);
    }
    // getResourceName gives the package:type/entry form of the ID. If the ID cannot be resolved it
    // throws Resources.NotFoundException instead of reaching the next line.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because the missing view would otherwise have become a null
    // value in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
