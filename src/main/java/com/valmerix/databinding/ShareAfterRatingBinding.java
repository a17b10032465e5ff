/*
 * Inflates or wraps the share_after_rating layout and exposes its close icon, share options row
 * and two text views. bind looks up the four children in order and stops at the first absent one,
 * throwing with its resource name. When all four are present, the private constructor stores them.
 * Callers get a binding only through inflate or bind.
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
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The panel that offers sharing after a good rating (share_after_rating). */
public final class ShareAfterRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The root of the layout, the same view as getRoot. */
  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout shareOptions;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvShare;

  private ShareAfterRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout shareOptions, @NonNull TextView tvMessage, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.shareContainer = rootView;
    this.ivClose = ivClose;
    this.shareOptions = shareOptions;
    this.tvMessage = tvMessage;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAfterRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAfterRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here. addView below does it only on request, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_after_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAfterRatingBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The generic findViewById takes its target type from the variable, so a view of another
      // class under this ID fails with a ClassCastException.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.shareOptions;
      LinearLayout shareOptions = rootView.findViewById(id);
      if (shareOptions == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new ShareAfterRatingBinding((LinearLayout) rootView, ivClose, shareOptions, tvMessage, tvShare);
    }
    // id is whatever was assigned before the break. For example, it is R.id.tvMessage when ivClose
    // and shareOptions are found but tvMessage is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
