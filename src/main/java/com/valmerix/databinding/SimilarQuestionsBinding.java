/*
 * Inflates or wraps the similar_questions layout: a RelativeLayout root with a swipe-to-refresh
 * container, a RecyclerView and an included placeholder. bind finds the three views by ID in order
 * and throws a NullPointerException naming the first absent one. The placeholder is found as a
 * plain View. It is handed to ContentStateBinding.bind only when the binding is constructed, after
 * all three lookups have succeeded.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.humanities.R;

/**
 * Holds the views of similar_questions: the matching posts and their loading state.
 */
public final class SimilarQuestionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentStateBinding placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SimilarQuestionsBinding(@NonNull RelativeLayout rootView, @NonNull ContentStateBinding placeholder,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below only on request. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.similar_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholder;
      // Kept as a plain View here; its own child views are resolved by ContentStateBinding.bind at
      // construction.
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The placeholder is wrapped here, after every lookup has passed, so the missing-ID message
      // below only ever concerns the three views of this layout.
      return new SimilarQuestionsBinding((RelativeLayout) rootView, ContentStateBinding.bind(placeholder),
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
