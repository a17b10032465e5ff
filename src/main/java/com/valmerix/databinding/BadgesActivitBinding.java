/*
 * Wraps a screen layout: inflate builds the view tree from R.layout.badges_activit, and bind
 * locates 28 required child views by id and then hands them with the root to the constructor. The
 * lookups run in a fixed order: nine LinearLayouts first, then two RelativeLayouts, eight
 * TextViews and nine plain Views. bind stops at the first view that is absent and throws a
 * NullPointerException naming that id. The constructor and the root field are public, so an
 * instance can also be built without these checks. All fields are final, so the holder never
 * changes after construction.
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

import com.valmerix.humanities.R;

/**
 * Holds the views of badges_activit that its users touch; after bind succeeds, none is null.
 */
public final class BadgesActivitBinding {
  /**
   * Public here, so callers may read it directly as well as through getRoot. bind fills it with
   * the same view it searched.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lr100DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr100TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr10DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr10TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr3x;

  @NonNull
  public final LinearLayout lr50DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr50TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr5x;

  @NonNull
  public final LinearLayout lr7x;

  /**
   * One of only two fields typed RelativeLayout; the layout must use that type for this id or bind
   * fails on the cast.
   */
  @NonNull
  public final RelativeLayout lrDocadge;

  @NonNull
  public final RelativeLayout lrTestsbadge;

  @NonNull
  public final TextView tvDocCount1;

  @NonNull
  public final TextView tvDocCount2;

  @NonNull
  public final TextView tvTestCount1;

  @NonNull
  public final TextView tvTestCount2;

  @NonNull
  public final TextView tvltsachvmntTitle;

  @NonNull
  public final TextView tx3X;

  @NonNull
  public final TextView tx5X;

  @NonNull
  public final TextView tx7X;

  /**
   * The last nine fields are plain View, so no particular widget type is required of them.
   */
  @NonNull
  public final View v100prgrssDoc;

  @NonNull
  public final View v100prgrssTest;

  @NonNull
  public final View v10prgresDoc;

  @NonNull
  public final View v10prgrssTest;

  @NonNull
  public final View v3x;

  @NonNull
  public final View v50prgrssDoc;

  @NonNull
  public final View v50prgrssTest;

  @NonNull
  public final View v5x;

  @NonNull
  public final View v7x;

  /**
   * Takes the views in the order bind finds them, and only stores them. With this many same-typed
   * parameters, a call that passes two of them in swapped order still compiles but puts each view
   * in the other's field, so a direct call must match bind's final statement.
   */
  public BadgesActivitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lr100DocsPrgrsbadge, @NonNull LinearLayout lr100TestsPrgrsbadge, @NonNull LinearLayout lr10DocsPrgrsbadge, @NonNull LinearLayout lr10TestsPrgrsbadge, @NonNull LinearLayout lr3x, @NonNull LinearLayout lr50DocsPrgrsbadge, @NonNull LinearLayout lr50TestsPrgrsbadge, @NonNull LinearLayout lr5x, @NonNull LinearLayout lr7x, @NonNull RelativeLayout lrDocadge, @NonNull RelativeLayout lrTestsbadge, @NonNull TextView tvDocCount1, @NonNull TextView tvDocCount2, @NonNull TextView tvTestCount1, @NonNull TextView tvTestCount2, @NonNull TextView tvltsachvmntTitle, @NonNull TextView tx3X, @NonNull TextView tx5X, @NonNull TextView tx7X, @NonNull View v100prgrssDoc, @NonNull View v100prgrssTest, @NonNull View v10prgresDoc, @NonNull View v10prgrssTest, @NonNull View v3x, @NonNull View v50prgrssDoc, @NonNull View v50prgrssTest, @NonNull View v5x, @NonNull View v7x) {
    this.rootView = rootView;
    this.lr100DocsPrgrsbadge = lr100DocsPrgrsbadge;
    this.lr100TestsPrgrsbadge = lr100TestsPrgrsbadge;
    this.lr10DocsPrgrsbadge = lr10DocsPrgrsbadge;
    this.lr10TestsPrgrsbadge = lr10TestsPrgrsbadge;
    this.lr3x = lr3x;
    this.lr50DocsPrgrsbadge = lr50DocsPrgrsbadge;
    this.lr50TestsPrgrsbadge = lr50TestsPrgrsbadge;
    this.lr5x = lr5x;
    this.lr7x = lr7x;
    this.lrDocadge = lrDocadge;
    this.lrTestsbadge = lrTestsbadge;
    this.tvDocCount1 = tvDocCount1;
    this.tvDocCount2 = tvDocCount2;
    this.tvTestCount1 = tvTestCount1;
    this.tvTestCount2 = tvTestCount2;
    this.tvltsachvmntTitle = tvltsachvmntTitle;
    this.tx3X = tx3X;
    this.tx5X = tx5X;
    this.tx7X = tx7X;
    this.v100prgrssDoc = v100prgrssDoc;
    this.v100prgrssTest = v100prgrssTest;
    this.v10prgresDoc = v10prgresDoc;
    this.v10prgrssTest = v10prgrssTest;
    this.v3x = v3x;
    this.v50prgrssDoc = v50prgrssDoc;
    this.v50prgrssTest = v50prgrssTest;
    this.v5x = v5x;
    this.v7x = v7x;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a parent.
   */
  @NonNull
  public static BadgesActivitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgesActivitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView, so root stays the
    // layout's own top view, which is what bind needs.
    View root = inflater.inflate(R.layout.badges_activit, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgesActivitBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // When several views are missing, only the first in lookup order is reported. For example,
    // with both tx5X and v3x absent, the message names tx5X, because its lookup runs earlier.
    missingId: {
      id = R.id.lr100DocsPrgrsbadge;
      // The cast is checked only when a view is found. A view with this id but another type throws
      // a ClassCastException instead of the missing-view error.
      LinearLayout lr100DocsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr100DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr100TestsPrgrsbadge;
      LinearLayout lr100TestsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr100TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr10DocsPrgrsbadge;
      LinearLayout lr10DocsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr10DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr10TestsPrgrsbadge;
      LinearLayout lr10TestsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr10TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr3x;
      LinearLayout lr3x = (LinearLayout) rootView.findViewById(id);
      if (lr3x == null) {
        break missingId;
      }

      id = R.id.lr50DocsPrgrsbadge;
      LinearLayout lr50DocsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr50DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr50TestsPrgrsbadge;
      LinearLayout lr50TestsPrgrsbadge = (LinearLayout) rootView.findViewById(id);
      if (lr50TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr5x;
      LinearLayout lr5x = (LinearLayout) rootView.findViewById(id);
      if (lr5x == null) {
        break missingId;
      }

      id = R.id.lr7x;
      LinearLayout lr7x = (LinearLayout) rootView.findViewById(id);
      if (lr7x == null) {
        break missingId;
      }

      id = R.id.lrDocadge;
      // The expected type switches to RelativeLayout for this lookup and the next, so the same id
      // on a LinearLayout would fail the cast.
      RelativeLayout lrDocadge = (RelativeLayout) rootView.findViewById(id);
      if (lrDocadge == null) {
        break missingId;
      }

      id = R.id.lrTestsbadge;
      RelativeLayout lrTestsbadge = (RelativeLayout) rootView.findViewById(id);
      if (lrTestsbadge == null) {
        break missingId;
      }

      id = R.id.tvDocCount1;
      // From here through tx7X, each found view must be a TextView or the cast throws.
      TextView tvDocCount1 = (TextView) rootView.findViewById(id);
      if (tvDocCount1 == null) {
        break missingId;
      }

      id = R.id.tvDocCount2;
      TextView tvDocCount2 = (TextView) rootView.findViewById(id);
      if (tvDocCount2 == null) {
        break missingId;
      }

      id = R.id.tvTestCount1;
      TextView tvTestCount1 = (TextView) rootView.findViewById(id);
      if (tvTestCount1 == null) {
        break missingId;
      }

      id = R.id.tvTestCount2;
      TextView tvTestCount2 = (TextView) rootView.findViewById(id);
      if (tvTestCount2 == null) {
        break missingId;
      }

      id = R.id.tvltsachvmntTitle;
      TextView tvltsachvmntTitle = (TextView) rootView.findViewById(id);
      if (tvltsachvmntTitle == null) {
        break missingId;
      }

      id = R.id.tx3X;
      TextView tx3X = (TextView) rootView.findViewById(id);
      if (tx3X == null) {
        break missingId;
      }

      id = R.id.tx5X;
      TextView tx5X = (TextView) rootView.findViewById(id);
      if (tx5X == null) {
        break missingId;
      }

      id = R.id.tx7X;
      TextView tx7X = (TextView) rootView.findViewById(id);
      if (tx7X == null) {
        break missingId;
      }

      id = R.id.v100prgrssDoc;
      // Lookups of plain Views carry no cast, so a view of any kind with this id is accepted and
      // only its absence fails.
      View v100prgrssDoc = rootView.findViewById(id);
      if (v100prgrssDoc == null) {
        break missingId;
      }

      id = R.id.v100prgrssTest;
      View v100prgrssTest = rootView.findViewById(id);
      if (v100prgrssTest == null) {
        break missingId;
      }

      id = R.id.v10prgresDoc;
      View v10prgresDoc = rootView.findViewById(id);
      if (v10prgresDoc == null) {
        break missingId;
      }

      id = R.id.v10prgrssTest;
      View v10prgrssTest = rootView.findViewById(id);
      if (v10prgrssTest == null) {
        break missingId;
      }

      id = R.id.v3x;
      View v3x = rootView.findViewById(id);
      if (v3x == null) {
        break missingId;
      }

      id = R.id.v50prgrssDoc;
      View v50prgrssDoc = rootView.findViewById(id);
      if (v50prgrssDoc == null) {
        break missingId;
      }

      id = R.id.v50prgrssTest;
      View v50prgrssTest = rootView.findViewById(id);
      if (v50prgrssTest == null) {
        break missingId;
      }

      id = R.id.v5x;
      View v5x = rootView.findViewById(id);
      if (v5x == null) {
        break missingId;
      }

      id = R.id.v7x;
      View v7x = rootView.findViewById(id);
      if (v7x == null) {
        break missingId;
      }

      // Every local here is non-null, because each null case left the block before this point. The
      // root cast throws a ClassCastException if the root is not a LinearLayout.
      return new BadgesActivitBinding((LinearLayout) rootView, lr100DocsPrgrsbadge, lr100TestsPrgrsbadge, lr10DocsPrgrsbadge, lr10TestsPrgrsbadge, lr3x, lr50DocsPrgrsbadge, lr50TestsPrgrsbadge, lr5x, lr7x, lrDocadge, lrTestsbadge, tvDocCount1, tvDocCount2, tvTestCount1, tvTestCount2, tvltsachvmntTitle, tx3X, tx5X, tx7X, v100prgrssDoc, v100prgrssTest, v10prgresDoc, v10prgrssTest, v3x, v50prgrssDoc, v50prgrssTest, v5x, v7x);
    }
    // The resource name, not the raw number, goes into the message, so the failing id can be read
    // at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
