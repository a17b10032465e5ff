/*
 * Inflates or wraps the share_dialog layout, whose root is a RelativeLayout, and exposes its share
 * text, share button, WhatsApp text and close icon. Both inflate overloads lead to bind, which
 * resolves the four IDs in order. The binding is built only if every lookup returns a view. The
 * first miss throws a NullPointerException carrying that ID's resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The share dialog of the content screen (share_dialog). */
public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView tvWhatsApp;

  @NonNull
  public final ImageView ivClose;

  private ShareDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvShareText, @NonNull Button btnShare, @NonNull TextView tvWhatsApp, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvShareText = tvShareText;
    this.btnShare = btnShare;
    this.tvWhatsApp = tvWhatsApp;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller decides where to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps root as the dialog's top view even when a parent is given.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvShareText;
      TextView tvShareText = rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = rootView.findViewById(id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, which getRoot then returns.
      return new ShareDialogBinding((RelativeLayout) rootView, tvShareText, btnShare, tvWhatsApp, ivClose);
    }
    // Each failed check breaks right after id is assigned, so id names the first missing view,
    // never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
