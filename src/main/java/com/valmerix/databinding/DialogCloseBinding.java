/*
 * Binds a close dialog with a close text, a message and a close button under a LinearLayout root.
 * It implements ViewBinding, so code holding only that interface can still get the root. Either
 * inflate overload builds the tree and calls bind. bind looks up the three views with
 * ViewBindings.findChildViewById and throws naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of dialog_close that its users touch; after bind succeeds every field is non-null.
 */
public final class DialogCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnClose;

  private DialogCloseBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull TextView tvMessage, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvMessage = tvMessage;
    this.btnClose = btnClose;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the new root, not the parent, is what bind receives; attaching
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      // findChildViewById searches only the children of rootView, not rootView itself; if rootView
      // is not a ViewGroup it returns null and this first id is reported missing.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // All three views were found; the root cast can still throw ClassCastException if the layout
      // root is not a LinearLayout.
      return new DialogCloseBinding((LinearLayout) rootView, closeButton, tvMessage, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
