/*
 * Binds the option panel under the content player as a ViewBinding: the inflate overloads inflate
 * it and delegate to bind, or bind wraps a root the caller already holds. bind searches its ids in
 * field order and stops at the first absent one with a NullPointerException naming it.
 * playStoreRate and ratingLayout are included layouts: their roots are found here and handed to
 * PlayStoreRateBinding.bind and RatingLayoutBinding.bind, and the resulting child bindings are
 * stored, so their views are reached one level down rather than as fields of this class.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The options under the content player (other_option): timeline, rating, plans, share, refer, report. */
public final class OtherOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final ImageView ivDownVote;

  @NonNull
  public final ImageView ivScrollDown;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBilling;

  @NonNull
  public final LinearLayout llCategoryFirst;

  @NonNull
  public final LinearLayout llCategorySecond;

  @NonNull
  public final LinearLayout llCategoryThird;

  @NonNull
  public final LinearLayout llCategoryFourth;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llPremiumPlans;

  @NonNull
  public final LinearLayout llReferEarn;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShowMoreTimeline;

  /**
   * A child binding, not a view, built from the view under the playStoreRate id.
   */
  @NonNull
  public final PlayStoreRateBinding playStoreRate;

  /**
   * Also a child binding, built from the view under the ratingLayout id.
   */
  @NonNull
  public final RatingLayoutBinding ratingLayout;

  /**
   * Nothing here sets an adapter or layout manager; the caller must attach both before the
   * timeline shows items.
   */
  @NonNull
  public final RecyclerView rvVideoTimeline;

  @NonNull
  public final TextView timelineHeader;

  @NonNull
  public final TextView tvMaxScore;

  @NonNull
  public final TextView tvPerMonthPrice;

  @NonNull
  public final TextView tvReferEarn;

  @NonNull
  public final TextView tvShowMoreTimeline;

  @NonNull
  public final TextView tvTag;

  /**
   * Only bind calls this private constructor, and only after every lookup and both child binds
   * succeeded, so no argument reaches it null.
   */
  private OtherOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hiddenLayout, @NonNull ImageView ivDownVote, @NonNull ImageView ivScrollDown, @NonNull ImageView ivShare, @NonNull LinearLayout llBilling, @NonNull LinearLayout llCategoryFirst, @NonNull LinearLayout llCategorySecond, @NonNull LinearLayout llCategoryThird, @NonNull LinearLayout llCategoryFourth, @NonNull LinearLayout llDownload, @NonNull LinearLayout llPremiumPlans, @NonNull LinearLayout llReferEarn, @NonNull LinearLayout llReport, @NonNull LinearLayout llShare, @NonNull LinearLayout llShowMoreTimeline, @NonNull PlayStoreRateBinding playStoreRate, @NonNull RatingLayoutBinding ratingLayout, @NonNull RecyclerView rvVideoTimeline, @NonNull TextView timelineHeader, @NonNull TextView tvMaxScore, @NonNull TextView tvPerMonthPrice, @NonNull TextView tvReferEarn, @NonNull TextView tvShowMoreTimeline, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.hiddenLayout = hiddenLayout;
    this.ivDownVote = ivDownVote;
    this.ivScrollDown = ivScrollDown;
    this.ivShare = ivShare;
    this.llBilling = llBilling;
    this.llCategoryFirst = llCategoryFirst;
    this.llCategorySecond = llCategorySecond;
    this.llCategoryThird = llCategoryThird;
    this.llCategoryFourth = llCategoryFourth;
    this.llDownload = llDownload;
    this.llPremiumPlans = llPremiumPlans;
    this.llReferEarn = llReferEarn;
    this.llReport = llReport;
    this.llShare = llShare;
    this.llShowMoreTimeline = llShowMoreTimeline;
    this.playStoreRate = playStoreRate;
    this.ratingLayout = ratingLayout;
    this.rvVideoTimeline = rvVideoTimeline;
    this.timelineHeader = timelineHeader;
    this.tvMaxScore = tvMaxScore;
    this.tvPerMonthPrice = tvPerMonthPrice;
    this.tvReferEarn = tvReferEarn;
    this.tvShowMoreTimeline = tvShowMoreTimeline;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and it is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the panel's own root, which bind casts; parent only supplies
    // LayoutParams and is joined on the next lines.
    View root = inflater.inflate(R.layout.other_option, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherOptionBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.hiddenLayout;
      // The generic findViewById infers LinearLayout from the declaration, so a view of another
      // class under this id throws ClassCastException instead of being reported missing.
      LinearLayout hiddenLayout = rootView.findViewById(id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.ivDownVote;
      ImageView ivDownVote = rootView.findViewById(id);
      if (ivDownVote == null) {
        break missingId;
      }

      id = R.id.ivScrollDown;
      ImageView ivScrollDown = rootView.findViewById(id);
      if (ivScrollDown == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llBilling;
      LinearLayout llBilling = rootView.findViewById(id);
      if (llBilling == null) {
        break missingId;
      }

      // The four category containers are looked up one by one, First through Fourth; the first of
      // them that is absent is the one reported.
      id = R.id.llCategoryFirst;
      LinearLayout llCategoryFirst = rootView.findViewById(id);
      if (llCategoryFirst == null) {
        break missingId;
      }

      id = R.id.llCategorySecond;
      LinearLayout llCategorySecond = rootView.findViewById(id);
      if (llCategorySecond == null) {
        break missingId;
      }

      id = R.id.llCategoryThird;
      LinearLayout llCategoryThird = rootView.findViewById(id);
      if (llCategoryThird == null) {
        break missingId;
      }

      id = R.id.llCategoryFourth;
      LinearLayout llCategoryFourth = rootView.findViewById(id);
      if (llCategoryFourth == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llPremiumPlans;
      LinearLayout llPremiumPlans = rootView.findViewById(id);
      if (llPremiumPlans == null) {
        break missingId;
      }

      id = R.id.llReferEarn;
      LinearLayout llReferEarn = rootView.findViewById(id);
      if (llReferEarn == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout llReport = rootView.findViewById(id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShowMoreTimeline;
      LinearLayout llShowMoreTimeline = rootView.findViewById(id);
      if (llShowMoreTimeline == null) {
        break missingId;
      }

      id = R.id.playStoreRate;
      // Found as a plain View; only the null check is made here, and what lies inside is left to
      // the child binding.
      View playStoreRateView = rootView.findViewById(id);
      if (playStoreRateView == null) {
        break missingId;
      }
      // If PlayStoreRateBinding.bind throws, the exception leaves this method directly, past the
      // message built below, and ratingLayout and every later id are never looked up.
      PlayStoreRateBinding playStoreRate = PlayStoreRateBinding.bind(playStoreRateView);

      id = R.id.ratingLayout;
      View ratingLayoutView = rootView.findViewById(id);
      if (ratingLayoutView == null) {
        break missingId;
      }
      // Same two steps as playStoreRate: the include's root must exist here, and any failure
      // inside RatingLayoutBinding.bind propagates unchanged.
      RatingLayoutBinding ratingLayout = RatingLayoutBinding.bind(ratingLayoutView);

      // The lookups from here on run after both child bindings exist; if, say, tvPerMonthPrice is
      // absent, those child bindings are built and then dropped when the exception is thrown.
      id = R.id.rvVideoTimeline;
      RecyclerView rvVideoTimeline = rootView.findViewById(id);
      if (rvVideoTimeline == null) {
        break missingId;
      }

      id = R.id.timelineHeader;
      TextView timelineHeader = rootView.findViewById(id);
      if (timelineHeader == null) {
        break missingId;
      }

      id = R.id.tvMaxScore;
      TextView tvMaxScore = rootView.findViewById(id);
      if (tvMaxScore == null) {
        break missingId;
      }

      id = R.id.tvPerMonthPrice;
      TextView tvPerMonthPrice = rootView.findViewById(id);
      if (tvPerMonthPrice == null) {
        break missingId;
      }

      id = R.id.tvReferEarn;
      TextView tvReferEarn = rootView.findViewById(id);
      if (tvReferEarn == null) {
        break missingId;
      }

      id = R.id.tvShowMoreTimeline;
      TextView tvShowMoreTimeline = rootView.findViewById(id);
      if (tvShowMoreTimeline == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs last, after all lookups.
      return new OtherOptionBinding((LinearLayout) rootView, hiddenLayout, ivDownVote, ivScrollDown, ivShare, llBilling, llCategoryFirst, llCategorySecond, llCategoryThird, llCategoryFourth, llDownload, llPremiumPlans, llReferEarn, llReport, llShare, llShowMoreTimeline, playStoreRate, ratingLayout, rvVideoTimeline, timelineHeader, tvMaxScore, tvPerMonthPrice, tvReferEarn, tvShowMoreTimeline, tvTag);
    }
    // id holds the last id assigned, the one whose lookup returned null, and getResourceName turns
    // it into package:id/name for the message; with tvTag missing, it ends in id/tvTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
