/*
 * Inflates or wraps the referral_dialog layout and exposes its title, offer and reward texts and
 * its three buttons as final fields. Both inflate overloads end in bind, which looks up every
 * child by ID and builds the binding only when all six are found. Otherwise bind throws, naming
 * the first missing ID. Fields are set once in the private constructor, so a binding always refers
 * to one inflated view tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The invite-friends sheet (referral_dialog). */
public final class ReferralDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFriendOffer;

  @NonNull
  public final TextView tvYourReward;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnWhatsApp;

  @NonNull
  public final Button btnCancel;

  private ReferralDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvFriendOffer, @NonNull TextView tvYourReward, @NonNull Button btnShare, @NonNull Button btnWhatsApp, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvFriendOffer = tvFriendOffer;
    this.tvYourReward = tvYourReward;
    this.btnShare = btnShare;
    this.btnWhatsApp = btnWhatsApp;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding the view below keeps the layout root as the returned view.
    // When attachToParent is true, parent must be non-null or the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.referral_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvFriendOffer;
      TextView tvFriendOffer = rootView.findViewById(id);
      if (tvFriendOffer == null) {
        break missingId;
      }

      id = R.id.tvYourReward;
      TextView tvYourReward = rootView.findViewById(id);
      if (tvYourReward == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      Button btnWhatsApp = rootView.findViewById(id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ReferralDialogBinding((LinearLayout) rootView, tvTitle, tvFriendOffer, tvYourReward, btnShare, btnWhatsApp, btnCancel);
    }
    // This line is reached only through a break, so id still holds the ID whose lookup returned
    // null. For example, if tvTitle and tvFriendOffer are found but tvYourReward is not, the
    // message names tvYourReward's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
