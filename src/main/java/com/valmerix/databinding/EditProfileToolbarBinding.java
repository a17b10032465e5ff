/*
 * Wraps the edit-profile toolbar layout. inflate builds the view tree detached, attaches it to the
 * parent only when asked, then hands the layout root to bind. bind looks up the done icon and
 * either returns a binding or throws if the icon is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of toolbar_edit_profile that its users touch; after bind succeeds, none is null.
 */
public final class EditProfileToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final ImageView ivDone;

  private EditProfileToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDone) {
    this.rootView = rootView;
    // toolbarContainer is the same RelativeLayout object as rootView, exposed under a public name.
    this.toolbarContainer = rootView;
    this.ivDone = ivDone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.toolbar_edit_profile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDone;
      ImageView ivDone = (ImageView) rootView.findViewById(id);
      if (ivDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new EditProfileToolbarBinding((RelativeLayout) rootView, ivDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
