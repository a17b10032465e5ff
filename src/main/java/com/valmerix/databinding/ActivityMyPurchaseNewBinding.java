/*
 * Binds activity_my_purchase_new, a NestedScrollView root with twenty-five views beneath it.
 * inflate builds the tree, can add it to a parent, and hands the root to bind. bind looks up each
 * view in field order and stops at the first one missing, throwing NullPointerException with its
 * resource name. Only when all twenty-five are found does it cast the root and call the
 * constructor, which stores them.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of activity_my_purchase_new that its users touch; after bind succeeds every field is non-null.
 */
public final class ActivityMyPurchaseNewBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Every field is public and final and is set once in the constructor, so a binding never points
   * at a different view afterwards.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llBuyTogether;

  @NonNull
  public final LinearLayout llIncludedInPackage;

  /**
   * Typed ConstraintLayout, so the view with this id must be a ConstraintLayout or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llMainLayoutNew;

  @NonNull
  public final LinearLayout lrShimmer;

  /**
   * ProgressWheel is a view class from com.valmerix.util; the lookup casts to it like any other
   * type.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView purchaseTitle;

  @NonNull
  public final CardView purchasedFailed;

  @NonNull
  public final RecyclerView recyclerViewNewPurchase;

  @NonNull
  public final TextView retryNow;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final RecyclerView rvBuyTogether;

  @NonNull
  public final RecyclerView rvCourseCategories;

  @NonNull
  public final RecyclerView rvIncludedInPackage;

  /**
   * Typed plain View, so a view of any class carrying this id is accepted.
   */
  @NonNull
  public final View sepeOne;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPurchaseStatement;

  @NonNull
  public final TextView tvRenewNow;

  @NonNull
  public final TextView tvShareValmeRix;

  @NonNull
  public final TextView tvShareHeader;

  @NonNull
  public final TextView tvShareWhatsApp;

  @NonNull
  public final TextView tvViewallBuyTogether;

  @NonNull
  public final TextView tvViewallInclude;

  /**
   * Public, so a caller can build the binding without bind and its checks. The twenty-six
   * arguments are positional, so two swapped TextViews compile without error.
   */
  public ActivityMyPurchaseNewBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imgBack, @NonNull ImageView ivPlaceholder, @NonNull LinearLayout llBuyTogether, @NonNull LinearLayout llIncludedInPackage, @NonNull ConstraintLayout llMainLayoutNew, @NonNull LinearLayout lrShimmer, @NonNull ProgressWheel progressWheel, @NonNull TextView purchaseTitle, @NonNull CardView purchasedFailed, @NonNull RecyclerView recyclerViewNewPurchase, @NonNull TextView retryNow, @NonNull RelativeLayout rlPlaceholder, @NonNull RecyclerView rvBuyTogether, @NonNull RecyclerView rvCourseCategories, @NonNull RecyclerView rvIncludedInPackage, @NonNull View sepeOne, @NonNull TextView tvExtend, @NonNull TextView tvPlaceholder, @NonNull TextView tvPurchaseStatement, @NonNull TextView tvRenewNow, @NonNull TextView tvShareValmeRix, @NonNull TextView tvShareHeader, @NonNull TextView tvShareWhatsApp, @NonNull TextView tvViewallBuyTogether, @NonNull TextView tvViewallInclude) {
    // Stores the arguments as given, with no lookup or null check.
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivPlaceholder = ivPlaceholder;
    this.llBuyTogether = llBuyTogether;
    this.llIncludedInPackage = llIncludedInPackage;
    this.llMainLayoutNew = llMainLayoutNew;
    this.lrShimmer = lrShimmer;
    this.progressWheel = progressWheel;
    this.purchaseTitle = purchaseTitle;
    this.purchasedFailed = purchasedFailed;
    this.recyclerViewNewPurchase = recyclerViewNewPurchase;
    this.retryNow = retryNow;
    this.rlPlaceholder = rlPlaceholder;
    this.rvBuyTogether = rvBuyTogether;
    this.rvCourseCategories = rvCourseCategories;
    this.rvIncludedInPackage = rvIncludedInPackage;
    this.sepeOne = sepeOne;
    this.tvExtend = tvExtend;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPurchaseStatement = tvPurchaseStatement;
    this.tvRenewNow = tvRenewNow;
    this.tvShareValmeRix = tvShareValmeRix;
    this.tvShareHeader = tvShareHeader;
    this.tvShareWhatsApp = tvShareWhatsApp;
    this.tvViewallBuyTogether = tvViewallBuyTogether;
    this.tvViewallInclude = tvViewallInclude;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPurchaseNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params for the root from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPurchaseNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. addView does that below and throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_my_purchase_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from inflate or on any tree inflated elsewhere. Nothing is cached, so each
   * call repeats all twenty-five lookups and returns a new binding.
   */
  @NonNull
  public static ActivityMyPurchaseNewBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.imgBack;
      // findChildViewById searches the root's children and their subtrees but not the root itself.
      // If the root is not a ViewGroup, every lookup returns null and bind throws naming imgBack.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.llBuyTogether;
      LinearLayout llBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTogether == null) {
        break missingId;
      }

      id = R.id.llIncludedInPackage;
      LinearLayout llIncludedInPackage = ViewBindings.findChildViewById(rootView, id);
      if (llIncludedInPackage == null) {
        break missingId;
      }

      id = R.id.llMainLayoutNew;
      // The lookup's type comes from the local's declared type, and the cast is checked at the
      // assignment, so a view of the wrong class throws ClassCastException instead of breaking
      // out.
      ConstraintLayout llMainLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayoutNew == null) {
        break missingId;
      }

      id = R.id.lrShimmer;
      LinearLayout lrShimmer = ViewBindings.findChildViewById(rootView, id);
      if (lrShimmer == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.purchaseTitle;
      TextView purchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitle == null) {
        break missingId;
      }

      id = R.id.purchasedFailed;
      CardView purchasedFailed = ViewBindings.findChildViewById(rootView, id);
      if (purchasedFailed == null) {
        break missingId;
      }

      id = R.id.recyclerViewNewPurchase;
      // Only the RecyclerView is found; this class sets no adapter or layout manager on it or on
      // the other RecyclerViews.
      RecyclerView recyclerViewNewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNewPurchase == null) {
        break missingId;
      }

      id = R.id.retryNow;
      TextView retryNow = ViewBindings.findChildViewById(rootView, id);
      if (retryNow == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvBuyTogether;
      RecyclerView rvBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyTogether == null) {
        break missingId;
      }

      id = R.id.rvCourseCategories;
      RecyclerView rvCourseCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseCategories == null) {
        break missingId;
      }

      id = R.id.rvIncludedInPackage;
      RecyclerView rvIncludedInPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvIncludedInPackage == null) {
        break missingId;
      }

      id = R.id.sepeOne;
      // sepeOne is found as a plain View, so this check fails only when the id is absent.
      View sepeOne = ViewBindings.findChildViewById(rootView, id);
      if (sepeOne == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      // With tvExtend absent, the sixteen lookups before it have succeeded but their views are
      // dropped. id holds R.id.tvExtend, and the message ends with that view's resource name.
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPurchaseStatement;
      TextView tvPurchaseStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseStatement == null) {
        break missingId;
      }

      id = R.id.tvRenewNow;
      TextView tvRenewNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewNow == null) {
        break missingId;
      }

      id = R.id.tvShareValmeRix;
      // tvShareValmeRix, tvShareHeader and tvShareWhatsApp are three separate lookups; an absent
      // one stops bind before the later ones are tried.
      TextView tvShareValmeRix = ViewBindings.findChildViewById(rootView, id);
      if (tvShareValmeRix == null) {
        break missingId;
      }

      id = R.id.tvShareHeader;
      TextView tvShareHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHeader == null) {
        break missingId;
      }

      id = R.id.tvShareWhatsApp;
      TextView tvShareWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvViewallBuyTogether;
      TextView tvViewallBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvViewallBuyTogether == null) {
        break missingId;
      }

      id = R.id.tvViewallInclude;
      TextView tvViewallInclude = ViewBindings.findChildViewById(rootView, id);
      if (tvViewallInclude == null) {
        // tvViewallInclude is the twenty-fifth and last lookup; nothing is constructed until it
        // passes.
        break missingId;
      }

      // The arguments follow the constructor's order. The NestedScrollView cast throws
      // ClassCastException for any other root type.
      return new ActivityMyPurchaseNewBinding((NestedScrollView) rootView, imgBack, ivPlaceholder, llBuyTogether, llIncludedInPackage, llMainLayoutNew, lrShimmer, progressWheel, purchaseTitle, purchasedFailed, recyclerViewNewPurchase, retryNow, rlPlaceholder, rvBuyTogether, rvCourseCategories, rvIncludedInPackage, sepeOne, tvExtend, tvPlaceholder, tvPurchaseStatement, tvRenewNow, tvShareValmeRix, tvShareHeader, tvShareWhatsApp, tvViewallBuyTogether, tvViewallInclude);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, and that
    // exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
