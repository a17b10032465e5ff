/*
 * Inflates or wraps the toolbar layout and exposes ten child views under a RelativeLayout root:
 * five ImageViews, a help view, a search RelativeLayout and three TextViews. Both inflate
 * overloads call bind, which must find all ten before it builds the binding. Other bindings, such
 * as TestCourseBinding, call bind directly on an included toolbar view. A missing view surfaces as
 * a NullPointerException carrying its resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of toolbar that its users touch; after bind succeeds, none is null.
 */
public final class ToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as plain View, so the layout may use any view class for this id. The other nine fields
   * have concrete widget types.
   */
  @NonNull
  public final View ivHelp;

  @NonNull
  public final ImageView ivRightButton;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlSearchLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private: instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView ivAction, @NonNull ImageView ivBack, @NonNull View ivHelp, @NonNull ImageView ivRightButton, @NonNull ImageView ivSearch, @NonNull RelativeLayout rlSearchLayout, @NonNull TextView titleText, @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivAction = ivAction;
    this.ivBack = ivBack;
    this.ivHelp = ivHelp;
    this.ivRightButton = ivRightButton;
    this.ivSearch = ivSearch;
    this.rlSearchLayout = rlSearchLayout;
    this.titleText = titleText;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gives the root layout params from parent but does not attach it. The addView
    // below attaches it and needs parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // A break leaves the block with id set to the view just tried, so views after it are not
    // searched. For example, a missing ivSearch stops the lookup before rlSearchLayout.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = (ImageView) rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      // No cast here, matching the View type of the field, so any widget with this id is accepted.
      View ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivRightButton;
      ImageView ivRightButton = (ImageView) rootView.findViewById(id);
      if (ivRightButton == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout rlSearchLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlSearchLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the toolbar's root to be a
      // RelativeLayout.
      return new ToolbarBinding((RelativeLayout) rootView, backButton, ivAction, ivBack, ivHelp, ivRightButton, ivSearch, rlSearchLayout, titleText, tvTitle, tvToolbarTitle);
    }
    // The id left set by the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
