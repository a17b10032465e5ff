/*
 * Binds fragment_document. inflate builds the tree detached and attaches it only on request. bind
 * then looks up the header, scroll view, included no-data view, list and the two tab labels in
 * that order, wrapping the included view with NoDataBinding.bind. The first id not found ends the
 * lookups and is named in a NullPointerException, so a returned binding has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.humanities.R;

/** The views of fragment_document: a course's documents with the viewed / not viewed tabs. */
public final class FragmentDocumentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final NoDataBinding nodataView;

  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final TextView tvNotViewed;

  @NonNull
  public final TextView tvViewed;

  private FragmentDocumentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull NestedScrollView mScroll, @NonNull NoDataBinding nodataView,
      @NonNull RecyclerView rvCourseContents, @NonNull TextView tvNotViewed,
      @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.mScroll = mScroll;
    this.nodataView = nodataView;
    this.rvCourseContents = rvCourseContents;
    this.tvNotViewed = tvNotViewed;
    this.tvViewed = tvViewed;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind expects; addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id set to that view's id.
    missingId: {
      id = R.id.llHeader;
      LinearLayout llHeader = (LinearLayout) rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }
      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }
      id = R.id.nodataView;
      View nodataViewView = rootView.findViewById(id);
      if (nodataViewView == null) {
        break missingId;
      }
      // NoDataBinding.bind runs before rvCourseContents and the tab labels are checked, so its
      // failure is reported first.
      NoDataBinding nodataView = NoDataBinding.bind(nodataViewView);
      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = (RecyclerView) rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }
      id = R.id.tvNotViewed;
      TextView tvNotViewed = (TextView) rootView.findViewById(id);
      if (tvNotViewed == null) {
        break missingId;
      }
      id = R.id.tvViewed;
      TextView tvViewed = (TextView) rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }
      // Throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentDocumentBinding((RelativeLayout) rootView, llHeader, mScroll, nodataView, rvCourseContents, tvNotViewed, tvViewed);
    }
    // Example: if only tvViewed is missing, every earlier lookup succeeds, id ends as
    // R.id.tvViewed, and the message names id/tvViewed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
