/*
 * Wraps an existing watermark view: bind finds the LinearLayout llMAin under a LinearLayout root
 * and throws with its resource name if it is absent. There is no inflate, and rootView is public
 * as well as returned by getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valmerix.humanities.R;

/**
 * Holds the views of watermark.
 */
public final class WatermarkBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMAin;

  private WatermarkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMAin) {
    this.rootView = rootView;
    this.llMAin = llMAin;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkBinding bind(@NonNull View rootView) {
    // A single required view needs no labelled block, so the check and the throw sit inline.
    int id = R.id.llMAin;
    LinearLayout llMAin = (LinearLayout) rootView.findViewById(id);
    if (llMAin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WatermarkBinding((LinearLayout) rootView, llMAin);
  }
}
