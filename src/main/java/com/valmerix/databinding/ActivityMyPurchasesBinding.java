/*
 * Binds activity_my_purchases, a NestedScrollView root with twelve views beneath it. bind looks
 * them up in field order through findChildViewById and throws NullPointerException naming the
 * first one missing. Once all twelve are found, it casts the root and passes the root and views to
 * the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of activity_my_purchases that its users touch; after bind succeeds every field is non-null.
 */
public final class ActivityMyPurchasesBinding implements ViewBinding {
  /**
   * Public and final, so it can be read directly or through getRoot.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout llBuyTogether;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout lrShimmer;

  /**
   * Typed ProgressWheel from com.valmerix.util, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final RecyclerView rvBuyTogether;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPurchaseStatement;

  @NonNull
  public final TextView tvRenewNow;

  @NonNull
  public final TextView tvViewallBuyTogether;

  /**
   * Public, so a binding can be built without bind. The thirteen arguments are stored unchecked,
   * and same-typed ones, such as the five TextViews, can be swapped without a compile error.
   */
  public ActivityMyPurchasesBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlaceholder, @NonNull LinearLayout llBuyTogether, @NonNull LinearLayout llMainLayout, @NonNull LinearLayout lrShimmer, @NonNull ProgressWheel progressWheel, @NonNull RelativeLayout rlPlaceholder, @NonNull RecyclerView rvBuyTogether, @NonNull TextView tvExtend, @NonNull TextView tvPlaceholder, @NonNull TextView tvPurchaseStatement, @NonNull TextView tvRenewNow, @NonNull TextView tvViewallBuyTogether) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.llBuyTogether = llBuyTogether;
    this.llMainLayout = llMainLayout;
    this.lrShimmer = lrShimmer;
    this.progressWheel = progressWheel;
    this.rlPlaceholder = rlPlaceholder;
    this.rvBuyTogether = rvBuyTogether;
    this.tvExtend = tvExtend;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPurchaseStatement = tvPurchaseStatement;
    this.tvRenewNow = tvRenewNow;
    this.tvViewallBuyTogether = tvViewallBuyTogether;
  }

  /**
   * Narrows the return type to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the inflater makes no layout params for the root from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPurchasesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_my_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all twelve lookups and returns a new binding; nothing is cached.
   */
  @NonNull
  public static ActivityMyPurchasesBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.ivPlaceholder;
      // Only the root's children and their subtrees are searched. A root that is not a ViewGroup
      // makes this first lookup fail, and bind then throws naming ivPlaceholder.
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.llBuyTogether;
      LinearLayout llBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (llBuyTogether == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      // llMainLayout here is a LinearLayout, so a view of another class under this id throws
      // ClassCastException at this assignment.
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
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

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvBuyTogether;
      // Finds the RecyclerView only; no adapter or layout manager is set here.
      RecyclerView rvBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyTogether == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      // If tvExtend is missing, the seven views found before it are discarded and the exception
      // names tvExtend.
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

      id = R.id.tvViewallBuyTogether;
      TextView tvViewallBuyTogether = ViewBindings.findChildViewById(rootView, id);
      if (tvViewallBuyTogether == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all twelve lookups pass; any other root type
      // throws ClassCastException.
      return new ActivityMyPurchasesBinding((NestedScrollView) rootView, ivPlaceholder, llBuyTogether, llMainLayout, lrShimmer, progressWheel, rlPlaceholder, rvBuyTogether, tvExtend, tvPlaceholder, tvPurchaseStatement, tvRenewNow, tvViewallBuyTogether);
    }
    // getResourceName throws Resources.NotFoundException for an id that has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
