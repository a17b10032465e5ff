/*
 * Wraps an already inflated empty-state panel. bind finds the icon, message and action view by id
 * and throws NullPointerException naming the first it cannot find; the constructor then copies the
 * root and each child into a group of public alias fields.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.humanities.R;

/**
 * The empty-state panel no_data: an icon, a message and an action button. Its users name the same
 * views differently, so each view is held under every name they read.
 */
public final class NoDataBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The panel itself, the same view as getRoot. */
  @NonNull
  public final LinearLayout llNoData, noDataLayout, container;

  @NonNull
  public final ImageView ivNoData, noDataImage, icon, ivIcon, emptyImage;

  @NonNull
  public final TextView tvNoData, noDataText, message, messageView, tvTitle, emptyText;

  /** The action button under the message. */
  @NonNull
  public final TextView btnAction, actionButton, tvAction, btnRetry, secondaryView, emptyAction;

  private NoDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoData,
      @NonNull TextView tvNoData, @NonNull TextView btnAction) {
    this.rootView = rootView;
    // Chained assignment stores one reference in every name, so visibility or text set through one
    // alias shows through all of them.
    this.llNoData = this.noDataLayout = this.container = rootView;
    this.ivNoData = this.noDataImage = this.icon = this.ivIcon = this.emptyImage = ivNoData;
    this.tvNoData = this.noDataText = this.message = this.messageView = this.tvTitle = this.emptyText
        = tvNoData;
    this.btnAction = this.actionButton = this.tvAction = this.btnRetry = this.secondaryView
        = this.emptyAction = btnAction;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three lookups serve all the aliases; their order decides the reported id, so with the icon
      // and message both absent only ivNoData is named.
      id = R.id.ivNoData;
      ImageView ivNoData = (ImageView) rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }
      id = R.id.tvNoData;
      TextView tvNoData = (TextView) rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }
      id = R.id.btnAction;
      // Typed as TextView, so a Button under this id also passes the cast, Button being a TextView
      // subclass.
      TextView btnAction = (TextView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }
      // The root must be a LinearLayout.
      return new NoDataBinding((LinearLayout) rootView, ivNoData, tvNoData, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
