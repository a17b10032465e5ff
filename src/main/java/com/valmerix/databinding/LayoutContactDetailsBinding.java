/*
 * Finds the three input fields and the submit button of the contact form and keeps them with the
 * root for callers. inflate builds layout_contact_details and hands the root to bind. bind checks
 * the four ids in order and either returns a binding with all of them set or throws for the first
 * one absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of layout_contact_details that its users touch; after bind succeeds every field is non-null.
 */
public final class LayoutContactDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etContactNumber;

  @NonNull
  public final Button submitButton;

  private LayoutContactDetailsBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etEmail, @NonNull EditText etContactNumber, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.etName = etName;
    this.etEmail = etEmail;
    this.etContactNumber = etContactNumber;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lends its layout params but returns the inflated
    // root. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactDetailsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.etName;
      // ViewBindings.findChildViewById searches only the root's children and their subtrees, never
      // the root itself. It returns null when rootView is not a ViewGroup, so a non-group root
      // fails here at etName.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etContactNumber;
      EditText etContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (etContactNumber == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // The result is inferred as Button from the assignment, so a view of another type under this
      // id throws ClassCastException.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new LayoutContactDetailsBinding((LinearLayout) rootView, etName, etEmail, etContactNumber, submitButton);
    }
    // Example: with etName and etEmail present but etContactNumber absent, id is
    // R.id.etContactNumber here and the message names id/etContactNumber. submitButton is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
