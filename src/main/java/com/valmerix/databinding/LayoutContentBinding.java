/*
 * Collects the views of the content details panel, including a nested binding for the rating
 * section, so callers can fill the author, counts and actions and feed the up-next list. inflate
 * builds R.layout.layout_content and passes the root to bind. bind looks up sixteen ids in a fixed
 * order and binds the rating subtree as soon as its container is found. It constructs the object
 * only after every lookup succeeds, and the first absent id produces a NullPointerException naming
 * it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The details under the content player (layout_content): author, counts, save, share, rating, unlock and up next. */
public final class LayoutContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivUserImage;

  /**
   * Not a view but the binding made from the layoutRating container, so the rating section's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutRatingBinding layoutRating;

  @NonNull
  public final LinearLayout llContentTypeOption;

  @NonNull
  public final LinearLayout llMoreOptions;

  @NonNull
  public final LinearLayout llMoreOptionsBottom;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUnlock;

  /**
   * The up-next list; this binding only finds it and sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvUpNext;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvUpNextTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView tvViewMore;

  /**
   * Typed as TextView despite its view-style name, because its lookup assigns to TextView.
   */
  @NonNull
  public final TextView viewUpNextMore;

  private LayoutContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSave, @NonNull TextView tvSave, @NonNull ImageView ivUserImage, @NonNull LayoutRatingBinding layoutRating, @NonNull LinearLayout llContentTypeOption, @NonNull LinearLayout llMoreOptions, @NonNull LinearLayout llMoreOptionsBottom, @NonNull LinearLayout llShare, @NonNull LinearLayout llUnlock, @NonNull RecyclerView rvUpNext, @NonNull TextView tvLikeCount, @NonNull TextView tvUpNextTitle, @NonNull TextView tvUserName, @NonNull TextView tvViewCount, @NonNull TextView tvViewMore, @NonNull TextView viewUpNextMore) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.tvSave = tvSave;
    this.ivUserImage = ivUserImage;
    this.layoutRating = layoutRating;
    this.llContentTypeOption = llContentTypeOption;
    this.llMoreOptions = llMoreOptions;
    this.llMoreOptionsBottom = llMoreOptionsBottom;
    this.llShare = llShare;
    this.llUnlock = llUnlock;
    this.rvUpNext = rvUpNext;
    this.tvLikeCount = tvLikeCount;
    this.tvUpNextTitle = tvUpNextTitle;
    this.tvUserName = tvUserName;
    this.tvViewCount = tvViewCount;
    this.tvViewMore = tvViewMore;
    this.viewUpNextMore = viewUpNextMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the panel with no parent, so the root carries no container layout params until
    // someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends layout params; attaching happens below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.ivSave;
      // Generic inference casts each result to the declared field type, so a view of another type
      // under this id throws ClassCastException.
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      // Fetched as a plain View so any view type may hold the included rating layout; it gets its
      // own null check before being handed on.
      View layoutRatingView = rootView.findViewById(id);
      if (layoutRatingView == null) {
        break missingId;
      }
      // Runs before the remaining twelve ids are checked, so an exception thrown while binding the
      // rating subtree propagates unchanged and later missing ids go unreported.
      LayoutRatingBinding layoutRating = LayoutRatingBinding.bind(layoutRatingView);

      id = R.id.llContentTypeOption;
      LinearLayout llContentTypeOption = rootView.findViewById(id);
      if (llContentTypeOption == null) {
        break missingId;
      }

      id = R.id.llMoreOptions;
      LinearLayout llMoreOptions = rootView.findViewById(id);
      if (llMoreOptions == null) {
        break missingId;
      }

      id = R.id.llMoreOptionsBottom;
      LinearLayout llMoreOptionsBottom = rootView.findViewById(id);
      if (llMoreOptionsBottom == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llUnlock;
      LinearLayout llUnlock = rootView.findViewById(id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.rvUpNext;
      RecyclerView rvUpNext = rootView.findViewById(id);
      if (rvUpNext == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvUpNextTitle;
      TextView tvUpNextTitle = rootView.findViewById(id);
      if (tvUpNextTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView tvViewCount = rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = rootView.findViewById(id);
      if (tvViewMore == null) {
        break missingId;
      }

      id = R.id.viewUpNextMore;
      TextView viewUpNextMore = rootView.findViewById(id);
      if (viewUpNextMore == null) {
        break missingId;
      }

      // Reached only when all sixteen ids resolved; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutContentBinding((LinearLayout) rootView, ivSave, tvSave, ivUserImage, layoutRating, llContentTypeOption, llMoreOptions, llMoreOptionsBottom, llShare, llUnlock, rvUpNext, tvLikeCount, tvUpNextTitle, tvUserName, tvViewCount, tvViewMore, viewUpNextMore);
    }
    // Example: if ivSave is missing the message names id/ivSave, and nothing after it, including
    // the rating subtree, is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
