/*
 * Binds an already inflated loading and error placeholder; instances are built only through bind
 * on a view the caller has inflated or included. bind looks up five views in order and throws
 * naming the first missing id. The constructor then fans each found view out to several public
 * fields. The root is stored three times as well, so every placeholder field equals getRoot().
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;

/**
 * The loading / error placeholder content_state: a spinner, a message, and a no-internet row with
 * "try again" and "view offline" actions. Its users name the same views differently, so each view
 * is held under every name they read.
 */
public final class ContentStateBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The placeholder itself, the same view as getRoot. */
  @NonNull
  public final RelativeLayout rlPlaceholder, placeholderLayout, stateLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  /** The message (a quote while loading, the error otherwise). */
  @NonNull
  public final TextView tvPlaceholder, tvMessage, quoteText, placeholderText;

  /**
   * Three names for the one row found by R.id.llNoInternet.
   */
  @NonNull
  public final LinearLayout llNoInternet, llNetworkError, noInternetLayout;

  /**
   * Both names refer to the view found by R.id.tvTryAgain.
   */
  @NonNull
  public final TextView tvTryAgain, btnRetry;

  /**
   * All three refer to the view found by R.id.tvViewOffline.
   */
  @NonNull
  public final TextView tvViewOffline, tvViewDownloads, btnOfflineContent;

  private ContentStateBinding(@NonNull RelativeLayout rootView, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvPlaceholder, @NonNull LinearLayout llNoInternet,
      @NonNull TextView tvTryAgain, @NonNull TextView tvViewOffline) {
    this.rootView = rootView;
    // A chained assignment: all three placeholder fields get rootView, so they are the same
    // object, not separate views.
    this.rlPlaceholder = this.placeholderLayout = this.stateLayout = rootView;
    this.progressWheel = progressWheel;
    // Four fields, one TextView; setting text through any of them changes what the others show.
    this.tvPlaceholder = this.tvMessage = this.quoteText = this.placeholderText = tvPlaceholder;
    this.llNoInternet = this.llNetworkError = this.noInternetLayout = llNoInternet;
    this.tvTryAgain = this.btnRetry = tvTryAgain;
    this.tvViewOffline = this.tvViewDownloads = this.btnOfflineContent = tvViewOffline;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }
      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = (TextView) rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }
      id = R.id.llNoInternet;
      LinearLayout llNoInternet = (LinearLayout) rootView.findViewById(id);
      if (llNoInternet == null) {
        break missingId;
      }
      id = R.id.tvTryAgain;
      TextView tvTryAgain = (TextView) rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }
      id = R.id.tvViewOffline;
      TextView tvViewOffline = (TextView) rootView.findViewById(id);
      if (tvViewOffline == null) {
        break missingId;
      }
      // The root must be a RelativeLayout; another root type fails this cast with
      // ClassCastException even after all five lookups succeeded.
      return new ContentStateBinding((RelativeLayout) rootView, progressWheel, tvPlaceholder,
          llNoInternet, tvTryAgain, tvViewOffline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
