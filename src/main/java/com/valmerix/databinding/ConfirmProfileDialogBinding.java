/*
 * Wraps the views of the profile-confirmation dialog layout so callers get typed references
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up seven child views in a fixed order. It either returns a binding holding all of
 * them or throws naming the first absent id. The root is fixed at construction and exposed through
 * getRoot, which also satisfies the ViewBinding interface.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.cardview.widget.CardView;

import com.valmerix.humanities.R;

/**
 * Holds the views of dialog_confirm_profile_detail that its users touch; after bind succeeds, none is null.
 */
public final class ConfirmProfileDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icCrossIv;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as EditText, so bind casts the found view to EditText; a plain TextView under this id
   * would fail that cast with ClassCastException, since TextView does not extend EditText.
   */
  @NonNull
  public final EditText tvEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final RelativeLayout rlChange;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final CardView cvConfirm;

  /**
   * Private, so the only way to get an instance is through bind, which passes each view only after
   * its null check.
   */
  private ConfirmProfileDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icCrossIv, @NonNull TextView tvName, @NonNull EditText tvEmail, @NonNull TextView tvPhoneNumber, @NonNull RelativeLayout rlChange, @NonNull TextView tvChange, @NonNull CardView cvConfirm) {
    this.rootView = rootView;
    this.icCrossIv = icCrossIv;
    this.tvName = tvName;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.rlChange = rlChange;
    this.tvChange = tvChange;
    this.cvConfirm = cvConfirm;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ConfirmProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent instead of the
    // new root, so the parent is only used for layout params and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_confirm_profile_detail, parent, false);
    // attachToParent true needs a non-null parent; with a null parent this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmProfileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this labelled block leaves id
    // holding the first view that was not found.
    missingId: {
      id = R.id.icCrossIv;
      ImageView icCrossIv = (ImageView) rootView.findViewById(id);
      if (icCrossIv == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      EditText tvEmail = (EditText) rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = (TextView) rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rlChange;
      RelativeLayout rlChange = (RelativeLayout) rootView.findViewById(id);
      if (rlChange == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = (TextView) rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.cvConfirm;
      CardView cvConfirm = (CardView) rootView.findViewById(id);
      if (cvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException here
      // rather than the missing-view error.
      return new ConfirmProfileDialogBinding((LinearLayout) rootView, icCrossIv, tvName, tvEmail, tvPhoneNumber, rlChange, tvChange, cvConfirm);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
