/*
 * Binds download_dialog, a LinearLayout holding a close image and two buttons, btnUpgrade and
 * btnCancel. inflate builds the tree and hands it to bind. bind casts each found view to its type
 * and returns the binding only when all three exist; otherwise it throws naming the first missing
 * id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Views of download_dialog: downloads are for subscribers (upgrade or cancel); subscribers close it.
 */
public final class DownloadDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final Button btnCancel;

  private DownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull Button btnUpgrade, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.btnUpgrade = btnUpgrade;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root while parent only supplies layout
    // params; addView attaches it later and needs a non-null parent.
    View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      // A view of another type under this id throws ClassCastException at the cast; only an absent
      // view takes the missing-id path.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      Button btnUpgrade = (Button) rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DownloadDialogBinding((LinearLayout) rootView, closeButton, btnUpgrade, btnCancel);
    }
    // For a missing btnCancel, closeButton and btnUpgrade pass, id is R.id.btnCancel, and the
    // message names <package>:id/btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
