/*
 * Inflates or wraps weak_list_item as a ViewBinding, holding a LinearLayout root with three
 * TextViews: tvTopicName, tvLearn and tvPractice. Only the three-argument inflate exists, so
 * callers always pass a parent and say whether to attach. inflate then calls bind, which finds the
 * three views in order or throws with the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The views of weak_list_item: a weak topic's name and its two actions. */
public final class WeakListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvLearn;

  @NonNull
  public final TextView tvPractice;

  private WeakListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTopicName,
      @NonNull TextView tvLearn, @NonNull TextView tvPractice) {
    this.rootView = rootView;
    this.tvTopicName = tvTopicName;
    this.tvLearn = tvLearn;
    this.tvPractice = tvPractice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeakListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the inflater can size the root from parent without adding
    // it. attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.weak_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeakListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTopicName;
      // findViewById is generic here, so the result is typed by the assignment with no explicit
      // cast. A view of another class fails with ClassCastException when assigned.
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }
      id = R.id.tvLearn;
      TextView tvLearn = rootView.findViewById(id);
      if (tvLearn == null) {
        break missingId;
      }
      id = R.id.tvPractice;
      TextView tvPractice = rootView.findViewById(id);
      if (tvPractice == null) {
        break missingId;
      }
      return new WeakListItemBinding((LinearLayout) rootView, tvTopicName, tvLearn, tvPractice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
