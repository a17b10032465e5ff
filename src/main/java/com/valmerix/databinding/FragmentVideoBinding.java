/*
 * Resolves a footer, a scroll container, an included empty-state layout and a list from a
 * RelativeLayout root, either through inflate or by calling bind on an existing tree. bind checks
 * six IDs in order and stops at the first absent one, throwing a NullPointerException that carries
 * that ID's resource name. The single RecyclerView is stored in two fields, so recyclerView and
 * rvLiveClasses are one and the same object.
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

/**
 * The views of fragment_video: a course's videos (VideoFragment) or live classes
 * (LiveClassFragment), with the viewed / not viewed tabs in the footer. The list is read under two
 * names.
 */
public final class FragmentVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final TextView learnTab;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NoDataBinding noData;

  /**
   * Both names are assigned the same RecyclerView in the constructor, so an adapter set through
   * one is what the other sees.
   */
  @NonNull
  public final RecyclerView recyclerView, rvLiveClasses;

  /**
   * Private, so instances come only from bind, which supplies views it has already found non-null.
   */
  private FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView continueButton,
      @NonNull LinearLayout footerView, @NonNull TextView learnTab,
      @NonNull NestedScrollView nestedScrollView, @NonNull NoDataBinding noData,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.footerView = footerView;
    this.learnTab = learnTab;
    this.nestedScrollView = nestedScrollView;
    this.noData = noData;
    // Chained assignment; rvLiveClasses has no lookup or ID of its own.
    this.recyclerView = this.rvLiveClasses = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; parent only supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continueButton;
      TextView continueButton = (TextView) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }
      id = R.id.footerView;
      LinearLayout footerView = (LinearLayout) rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }
      id = R.id.learnTab;
      TextView learnTab = (TextView) rootView.findViewById(id);
      if (learnTab == null) {
        break missingId;
      }
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.noData;
      // noData is an included layout: its root is found by ID, then NoDataBinding.bind wraps it
      // before the list lookup runs.
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      NoDataBinding noData = NoDataBinding.bind(noDataView);
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout only after all six lookups pass; a root of another type
      // throws ClassCastException.
      return new FragmentVideoBinding((RelativeLayout) rootView, continueButton, footerView, learnTab, nestedScrollView, noData, recyclerView);
    }
    // id still holds the last ID tried, which is the missing one; for example, R.id.noData if the
    // empty-state include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
