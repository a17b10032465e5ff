/*
 * Inflates or wraps the options panel and exposes its upgrade card and label and its language,
 * password and logout cards. Both inflate overloads finish in bind, which finds the five views in
 * field order and throws NullPointerException naming the first id it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.humanities.R;

/**
 * Holds the views of layout_other_options that its users touch; after bind succeeds, none is null.
 */
public final class LayoutOtherOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvUpgradeToInfinity;

  @NonNull
  public final TextView tvUpgradeToInfinity;

  @NonNull
  public final CardView cvChangeLanguage;

  @NonNull
  public final CardView cvChangePassword;

  @NonNull
  public final CardView cvLogout;

  private LayoutOtherOptionsBinding(@NonNull LinearLayout rootView, @NonNull CardView cvUpgradeToInfinity, @NonNull TextView tvUpgradeToInfinity, @NonNull CardView cvChangeLanguage, @NonNull CardView cvChangePassword, @NonNull CardView cvLogout) {
    this.rootView = rootView;
    this.cvUpgradeToInfinity = cvUpgradeToInfinity;
    this.tvUpgradeToInfinity = tvUpgradeToInfinity;
    this.cvChangeLanguage = cvChangeLanguage;
    this.cvChangePassword = cvChangePassword;
    this.cvLogout = cvLogout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes yield no LayoutParams and nothing is attached;
    // the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, while parent
    // still supplies LayoutParams; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.layout_other_options, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvUpgradeToInfinity;
      CardView cvUpgradeToInfinity = (CardView) rootView.findViewById(id);
      if (cvUpgradeToInfinity == null) {
        break missingId;
      }

      // If cvUpgradeToInfinity is found but this id is not, the message names tvUpgradeToInfinity
      // and the three remaining cards are never searched.
      id = R.id.tvUpgradeToInfinity;
      TextView tvUpgradeToInfinity = (TextView) rootView.findViewById(id);
      if (tvUpgradeToInfinity == null) {
        break missingId;
      }

      id = R.id.cvChangeLanguage;
      CardView cvChangeLanguage = (CardView) rootView.findViewById(id);
      if (cvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.cvChangePassword;
      CardView cvChangePassword = (CardView) rootView.findViewById(id);
      if (cvChangePassword == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      CardView cvLogout = (CardView) rootView.findViewById(id);
      if (cvLogout == null) {
        break missingId;
      }

      // Casts the root, which therefore must be a LinearLayout.
      return new LayoutOtherOptionsBinding((LinearLayout) rootView, cvUpgradeToInfinity, tvUpgradeToInfinity, cvChangeLanguage, cvChangePassword, cvLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
