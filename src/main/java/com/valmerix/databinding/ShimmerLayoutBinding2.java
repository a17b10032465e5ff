package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.valmerix.humanities.R;

/**
 * Holds the views of shimmer_layout2 that its users touch; after bind succeeds, none is null. The
 * root is the shimmer container; quoteText and tvQuote are two names of its one quote line.
 */
public final class ShimmerLayoutBinding2 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final TextView tvQuote;

  private ShimmerLayoutBinding2(@NonNull ShimmerFrameLayout rootView, @NonNull TextView tvQuote) {
    this.rootView = rootView;
    this.shimmerContainer = rootView;
    this.quoteText = tvQuote;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutBinding2 bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    missingId: {
      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }

      return new ShimmerLayoutBinding2((ShimmerFrameLayout) rootView, tvQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
