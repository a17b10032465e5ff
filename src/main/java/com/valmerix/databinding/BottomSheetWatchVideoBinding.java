/*
 * Wraps a bottom sheet layout: inflate builds R.layout.bottom_sheet_watch_video, and bind finds
 * its five required child views by id before storing them with the root. A missing view stops bind
 * with a NullPointerException naming the absent id, and the first one missing in lookup order is
 * the one reported. The constructor is public, so it can also be called directly without bind's
 * checks. The root field is private and reached only through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of bottom_sheet_watch_video that its users touch; after bind succeeds, none is null.
 */
public final class BottomSheetWatchVideoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final Button watchVideo;

  /**
   * Stores the arguments without checking them, so a direct call can hold null fields, which bind
   * never produces.
   */
  public BottomSheetWatchVideoBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull ImageView imageView10, @NonNull TextView textView21, @NonNull TextView textView7, @NonNull Button watchVideo) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.imageView10 = imageView10;
    this.textView21 = textView21;
    this.textView7 = textView7;
    this.watchVideo = watchVideo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching keeps root as the layout's own top view while
    // still giving it the parent's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_watch_video, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWatchVideoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and the labeled block is left, it
    // holds the id of the missing view.
    int id;
    missingId: {
      // The id is named cancel_button while the field is cancelButton; only this reference ties
      // the two together.
      id = R.id.cancel_button;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = (TextView) rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.watch_video;
      Button watchVideo = (Button) rootView.findViewById(id);
      if (watchVideo == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast throws a ClassCastException if
      // the root is not a LinearLayout.
      return new BottomSheetWatchVideoBinding((LinearLayout) rootView, cancelButton, imageView10, textView21, textView7, watchVideo);
    }
    // getResourceName turns the numeric id into its full name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
