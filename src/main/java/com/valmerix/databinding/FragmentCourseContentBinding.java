/*
 * Binds fragment_course_content. inflate builds the tree detached, optionally attaches it, and
 * passes the layout root to bind. bind looks up six required ids in a fixed order and wraps the
 * included empty-state view in its own NoDataBinding. It then either returns a binding holding all
 * of them or throws NullPointerException naming the first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valmerix.humanities.R;

/**
 * The views of fragment_course_content: the enrolled courses, then the chosen course's documents
 * or videos chapter by chapter.
 */
public final class FragmentCourseContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The root again, under the name its users read. */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NoDataBinding emptyState;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ShimmerFrameLayout loadingLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final TextView tvQuote;

  private FragmentCourseContentBinding(@NonNull RelativeLayout rootView,
      @NonNull NoDataBinding emptyState, @NonNull ProgressBar loadMoreProgress,
      @NonNull ShimmerFrameLayout loadingLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvCourses, @NonNull TextView tvQuote) {
    this.rootView = rootView;
    // Same object as rootView, so getRoot() and root are interchangeable.
    this.root = rootView;
    this.emptyState = emptyState;
    this.loadMoreProgress = loadMoreProgress;
    this.loadingLayout = loadingLayout;
    this.rvContent = rvContent;
    this.rvCourses = rvCourses;
    this.tvQuote = tvQuote;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root, not the parent, and bind must
    // receive that root.
    View root = inflater.inflate(R.layout.fragment_course_content, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // missing, so the code after the block can name it.
    missingId: {
      id = R.id.emptyState;
      View emptyStateView = rootView.findViewById(id);
      if (emptyStateView == null) {
        break missingId;
      }
      // The included layout is bound before the remaining lookups, so a failure inside
      // NoDataBinding.bind surfaces before any later view here is checked.
      NoDataBinding emptyState = NoDataBinding.bind(emptyStateView);
      id = R.id.loadMoreProgress;
      ProgressBar loadMoreProgress = (ProgressBar) rootView.findViewById(id);
      if (loadMoreProgress == null) {
        break missingId;
      }
      id = R.id.loadingLayout;
      ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }
      id = R.id.rvCourses;
      RecyclerView rvCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCourses == null) {
        break missingId;
      }
      id = R.id.tvQuote;
      TextView tvQuote = (TextView) rootView.findViewById(id);
      if (tvQuote == null) {
        break missingId;
      }
      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new FragmentCourseContentBinding((RelativeLayout) rootView, emptyState, loadMoreProgress, loadingLayout, rvContent, rvCourses, tvQuote);
    }
    // getResourceName gives the full package:type/entry form. For example, with rvCourses absent,
    // id is R.id.rvCourses and the message ends in id/rvCourses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
