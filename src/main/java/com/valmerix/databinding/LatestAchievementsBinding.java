/*
 * Locates the eighteen views of the latest-achievements panel under one root and keeps them for
 * callers that set badges, counts and labels. The inflate pair builds R.layout.latest_achievements
 * and defers to bind. bind does every lookup and calls the private constructor only when all
 * succeed, so no binding exists with a view missing. An absent id ends in a NullPointerException
 * naming that id, and a view of the wrong type ends in a ClassCastException from its cast.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of latest_achievements that its users touch; after bind succeeds, none is null.
 */
public final class LatestAchievementsBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so no cast is applied at lookup and any widget type under this id is
   * accepted; the same holds for the other badge and locked-badge views.
   */
  @NonNull
  public final View badge3x;

  @NonNull
  public final View badge5x;

  @NonNull
  public final View badge7x;

  @NonNull
  public final LinearLayout docsBadge;

  @NonNull
  public final LinearLayout llContentBadges;

  @NonNull
  public final LinearLayout llStreakBadges;

  @NonNull
  public final View lockedBadge3x;

  @NonNull
  public final View lockedBadge5x;

  @NonNull
  public final View lockedBadge7x;

  @NonNull
  public final LinearLayout testsBadge;

  @NonNull
  public final TextView tvBadge3xTimes;

  @NonNull
  public final TextView tvBadge5xTimes;

  @NonNull
  public final TextView tvBadge7xTimes;

  @NonNull
  public final TextView tvDocsCount;

  @NonNull
  public final TextView tvDocsLabel;

  @NonNull
  public final TextView tvTestsCount;

  @NonNull
  public final TextView tvTestsLabel;

  @NonNull
  public final TextView tvViewAll;

  private LatestAchievementsBinding(@NonNull LinearLayout rootView, @NonNull View badge3x, @NonNull View badge5x, @NonNull View badge7x, @NonNull LinearLayout docsBadge, @NonNull LinearLayout llContentBadges, @NonNull LinearLayout llStreakBadges, @NonNull View lockedBadge3x, @NonNull View lockedBadge5x, @NonNull View lockedBadge7x, @NonNull LinearLayout testsBadge, @NonNull TextView tvBadge3xTimes, @NonNull TextView tvBadge5xTimes, @NonNull TextView tvBadge7xTimes, @NonNull TextView tvDocsCount, @NonNull TextView tvDocsLabel, @NonNull TextView tvTestsCount, @NonNull TextView tvTestsLabel, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.badge3x = badge3x;
    this.badge5x = badge5x;
    this.badge7x = badge7x;
    this.docsBadge = docsBadge;
    this.llContentBadges = llContentBadges;
    this.llStreakBadges = llStreakBadges;
    this.lockedBadge3x = lockedBadge3x;
    this.lockedBadge5x = lockedBadge5x;
    this.lockedBadge7x = lockedBadge7x;
    this.testsBadge = testsBadge;
    this.tvBadge3xTimes = tvBadge3xTimes;
    this.tvBadge5xTimes = tvBadge5xTimes;
    this.tvBadge7xTimes = tvBadge7xTimes;
    this.tvDocsCount = tvDocsCount;
    this.tvDocsLabel = tvDocsLabel;
    this.tvTestsCount = tvTestsCount;
    this.tvTestsLabel = tvTestsLabel;
    this.tvViewAll = tvViewAll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching is left to the addView below so that
    // the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.latest_achievements, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestAchievementsBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // break leaves this block as soon as a lookup returns null and skips to the throw below; a
    // full pass returns from inside and never reaches it.
    missingId: {
      id = R.id.badge3x;
      // findViewById searches rootView itself and all its descendants, so a matching id anywhere
      // below the root counts.
      View badge3x = rootView.findViewById(id);
      if (badge3x == null) {
        break missingId;
      }

      id = R.id.badge5x;
      View badge5x = rootView.findViewById(id);
      if (badge5x == null) {
        break missingId;
      }

      id = R.id.badge7x;
      View badge7x = rootView.findViewById(id);
      if (badge7x == null) {
        break missingId;
      }

      id = R.id.docsBadge;
      // The cast throws ClassCastException when the view under this id is of another type; a null
      // result passes the cast and is caught by the check.
      LinearLayout docsBadge = (LinearLayout) rootView.findViewById(id);
      if (docsBadge == null) {
        break missingId;
      }

      id = R.id.llContentBadges;
      LinearLayout llContentBadges = (LinearLayout) rootView.findViewById(id);
      if (llContentBadges == null) {
        break missingId;
      }

      id = R.id.llStreakBadges;
      LinearLayout llStreakBadges = (LinearLayout) rootView.findViewById(id);
      if (llStreakBadges == null) {
        break missingId;
      }

      id = R.id.lockedBadge3x;
      View lockedBadge3x = rootView.findViewById(id);
      if (lockedBadge3x == null) {
        break missingId;
      }

      id = R.id.lockedBadge5x;
      View lockedBadge5x = rootView.findViewById(id);
      if (lockedBadge5x == null) {
        break missingId;
      }

      id = R.id.lockedBadge7x;
      View lockedBadge7x = rootView.findViewById(id);
      if (lockedBadge7x == null) {
        break missingId;
      }

      id = R.id.testsBadge;
      LinearLayout testsBadge = (LinearLayout) rootView.findViewById(id);
      if (testsBadge == null) {
        break missingId;
      }

      id = R.id.tvBadge3xTimes;
      TextView tvBadge3xTimes = (TextView) rootView.findViewById(id);
      if (tvBadge3xTimes == null) {
        break missingId;
      }

      id = R.id.tvBadge5xTimes;
      TextView tvBadge5xTimes = (TextView) rootView.findViewById(id);
      if (tvBadge5xTimes == null) {
        break missingId;
      }

      id = R.id.tvBadge7xTimes;
      TextView tvBadge7xTimes = (TextView) rootView.findViewById(id);
      if (tvBadge7xTimes == null) {
        break missingId;
      }

      id = R.id.tvDocsCount;
      TextView tvDocsCount = (TextView) rootView.findViewById(id);
      if (tvDocsCount == null) {
        break missingId;
      }

      id = R.id.tvDocsLabel;
      TextView tvDocsLabel = (TextView) rootView.findViewById(id);
      if (tvDocsLabel == null) {
        break missingId;
      }

      id = R.id.tvTestsCount;
      TextView tvTestsCount = (TextView) rootView.findViewById(id);
      if (tvTestsCount == null) {
        break missingId;
      }

      id = R.id.tvTestsLabel;
      TextView tvTestsLabel = (TextView) rootView.findViewById(id);
      if (tvTestsLabel == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = (TextView) rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the root itself must be a
      // LinearLayout or this cast throws.
      return new LatestAchievementsBinding((LinearLayout) rootView, badge3x, badge5x, badge7x, docsBadge, llContentBadges, llStreakBadges, lockedBadge3x, lockedBadge5x, lockedBadge7x, testsBadge, tvBadge3xTimes, tvBadge5xTimes, tvBadge7xTimes, tvDocsCount, tvDocsLabel, tvTestsCount, tvTestsLabel, tvViewAll);
    }
    // getResourceName yields package:type/entry. Example: if badge3x and badge5x are found but
    // badge7x is not, id still equals R.id.badge7x and the message ends in id/badge7x. The later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
