/*
 * Pairs the shimmer_layout root with its quote text view. The public constructor takes both views
 * ready-made, and there is no inflate or bind step, so the caller must supply views of these
 * types.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The loading shimmer of shimmer_layout: the quote shown while a screen loads. */
public final class ShimmerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuotes;

  public ShimmerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuotes) {
    this.rootView = rootView;
    this.tvQuotes = tvQuotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
