/*
 * Wraps an inflated play_store_prompt tree, keeping its LinearLayout root and the two TextViews
 * tvRate and tvLater so callers need no lookups of their own. Either inflate overload builds the
 * tree and hands it to bind, or bind takes a tree that already exists. bind checks both views and
 * only then calls the private constructor, so a returned binding never holds a null view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The prompt to rate the app (play_store_prompt): rate now or later. */
public final class PlayStorePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvLater;

  private PlayStorePromptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRate, @NonNull TextView tvLater) {
    this.rootView = rootView;
    this.tvRate = tvRate;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayStorePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and LayoutInflater has no container to build
    // layout params from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayStorePromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only so the root gets layout params for it. Attaching is done just below, so
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.play_store_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayStorePromptBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvRate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new PlayStorePromptBinding((LinearLayout) rootView, tvRate, tvLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
