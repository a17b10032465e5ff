/*
 * Inflates achievement_sheet and binds its five text views by id into final fields under a
 * LinearLayout root. inflate builds the view tree and passes it to bind, which looks up each view.
 * bind throws a NullPointerException naming the first id it cannot find, so a layout that lacks
 * one of these views fails at bind time and not on later use.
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
 * Holds the views of achievement_sheet that its users touch; after bind succeeds, none is null.
 */
public final class AchievementSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvAchievementCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOkay;

  private AchievementSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvCategory, @NonNull TextView tvAchievementCount, @NonNull TextView tvMessage, @NonNull TextView tvOkay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvCategory = tvCategory;
    this.tvAchievementCount = tvAchievementCount;
    this.tvMessage = tvMessage;
    this.tvOkay = tvOkay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params fit the root. Attaching is done by hand next,
    // so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.achievement_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementSheetBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // Each break leaves this labelled block, skips the constructor call and leaves id set to the
    // view that was missing.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = (TextView) rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvAchievementCount;
      TextView tvAchievementCount = (TextView) rootView.findViewById(id);
      if (tvAchievementCount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView tvOkay = (TextView) rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      return new AchievementSheetBinding((LinearLayout) rootView, tvTitle, tvCategory, tvAchievementCount, tvMessage, tvOkay);
    }
    // getResourceName returns the full package:type/entry name, so a missing tvOkay is reported
    // with a name ending in id/tvOkay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
