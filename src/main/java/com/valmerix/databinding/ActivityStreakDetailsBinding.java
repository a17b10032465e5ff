/*
 * Binds the views of activity_streak_details into one object of final fields: a RelativeLayout
 * root with cards, lists, text labels and plain marker views, plus two included layouts wrapped in
 * their own binding classes. inflate builds the view tree and hands it to bind, which resolves
 * each required id in a fixed order and either constructs the object or throws naming the first id
 * not found. Every field is public and set once in the constructor, so a caller can read any of
 * them as soon as bind returns.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of activity_streak_details that its users touch; after bind succeeds, none is null.
 */
public final class ActivityStreakDetailsBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to RelativeLayout, so a root of
   * another type fails there with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvLearningStats;

  @NonNull
  public final CardView cvStreakLeaderBoard;

  /**
   * Binding of the included layout found under the latst_achievments id, built by
   * LatestAchievementsBinding.bind on that container rather than stored as a plain view.
   */
  @NonNull
  public final LatestAchievementsBinding latstAchievments;

  @NonNull
  public final LinearLayout llRecommendedContent;

  @NonNull
  public final LinearLayout llRecommendedTests;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final RecyclerView rvAttendenceDays;

  @NonNull
  public final RecyclerView rvRecommendedContent;

  @NonNull
  public final RecyclerView rvRecommendedTests;

  @NonNull
  public final RecyclerView rvStreakLeaderBoard;

  /**
   * Binding of the included toolbar layout, resolved from the container with the toolbar id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvLabelDocuments;

  @NonNull
  public final TextView tvLabelTests;

  @NonNull
  public final TextView tvLongestStreak;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvStreakCount;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTodayMin;

  @NonNull
  public final TextView tvTotalDays;

  @NonNull
  public final TextView tvTotalDocs;

  @NonNull
  public final TextView tvTotalMinutes;

  @NonNull
  public final TextView tvTotalTests;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  /**
   * The seven v* fields are typed as plain View, so bind stores them without a cast and any view
   * class under those ids is accepted.
   */
  @NonNull
  public final View vFri;

  @NonNull
  public final View vMon;

  @NonNull
  public final View vSat;

  @NonNull
  public final View vSun;

  /**
   * Field and id keep the spelling vThus and v_thus, unlike the tvThu label; the field must stay
   * paired with R.id.v_thus in bind.
   */
  @NonNull
  public final View vThus;

  @NonNull
  public final View vTue;

  @NonNull
  public final View vWed;

  /**
   * Stores each argument as given with no checks; bind passes them in declaration order, so when
   * adding a view the parameter list here and the call in bind must change together.
   */
  public ActivityStreakDetailsBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvLearningStats, @NonNull CardView cvStreakLeaderBoard, @NonNull LatestAchievementsBinding latstAchievments, @NonNull LinearLayout llRecommendedContent, @NonNull LinearLayout llRecommendedTests, @NonNull NestedScrollView mScroll, @NonNull RecyclerView rvAttendenceDays, @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvRecommendedTests, @NonNull RecyclerView rvStreakLeaderBoard, @NonNull ToolbarBinding toolbar, @NonNull TextView tvFri, @NonNull TextView tvHeading, @NonNull TextView tvLabelDocuments, @NonNull TextView tvLabelTests, @NonNull TextView tvLongestStreak, @NonNull TextView tvMon, @NonNull TextView tvSat, @NonNull TextView tvStreakCount, @NonNull TextView tvSun, @NonNull TextView tvThu, @NonNull TextView tvTodayMin, @NonNull TextView tvTotalDays, @NonNull TextView tvTotalDocs, @NonNull TextView tvTotalMinutes, @NonNull TextView tvTotalTests, @NonNull TextView tvTue, @NonNull TextView tvWed, @NonNull View vFri, @NonNull View vMon, @NonNull View vSat, @NonNull View vSun, @NonNull View vThus, @NonNull View vTue, @NonNull View vWed) {
    this.rootView = rootView;
    this.cvLearningStats = cvLearningStats;
    this.cvStreakLeaderBoard = cvStreakLeaderBoard;
    this.latstAchievments = latstAchievments;
    this.llRecommendedContent = llRecommendedContent;
    this.llRecommendedTests = llRecommendedTests;
    this.mScroll = mScroll;
    this.rvAttendenceDays = rvAttendenceDays;
    this.rvRecommendedContent = rvRecommendedContent;
    this.rvRecommendedTests = rvRecommendedTests;
    this.rvStreakLeaderBoard = rvStreakLeaderBoard;
    this.toolbar = toolbar;
    this.tvFri = tvFri;
    this.tvHeading = tvHeading;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelTests = tvLabelTests;
    this.tvLongestStreak = tvLongestStreak;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvStreakCount = tvStreakCount;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTodayMin = tvTodayMin;
    this.tvTotalDays = tvTotalDays;
    this.tvTotalDocs = tvTotalDocs;
    this.tvTotalMinutes = tvTotalMinutes;
    this.tvTotalTests = tvTotalTests;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.vFri = vFri;
    this.vMon = vMon;
    this.vSat = vSat;
    this.vSun = vSun;
    this.vThus = vThus;
    this.vTue = vTue;
    this.vWed = vWed;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes get no parent to apply to and
   * nothing is attached.
   */
  @NonNull
  public static ActivityStreakDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreakDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; false
    // keeps the returned view the inflated root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_streak_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise addView is called on null
      // and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as well as the one from inflate; it inflates nothing and
   * only reads the tree.
   */
  @NonNull
  public static ActivityStreakDetailsBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the exception
    // code, with id still holding the value that failed; for example, if tvHeading is absent, the
    // block exits at that check and the message names tvHeading even though the earlier views were
    // found.
    missingId: {
      id = R.id.cvLearningStats;
      CardView cvLearningStats = (CardView) rootView.findViewById(id);
      if (cvLearningStats == null) {
        break missingId;
      }

      id = R.id.cvStreakLeaderBoard;
      CardView cvStreakLeaderBoard = (CardView) rootView.findViewById(id);
      if (cvStreakLeaderBoard == null) {
        break missingId;
      }

      // Included layouts are located with ViewBindings.findChildViewById, which searches the
      // root's children rather than the root itself, and only the container is checked here.
      id = R.id.latst_achievments;
      View latstAchievmentsView = ViewBindings.findChildViewById(rootView, id);
      if (latstAchievmentsView == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is discarded if a later
      // view turns out to be missing.
      LatestAchievementsBinding latstAchievments = LatestAchievementsBinding.bind(latstAchievmentsView);

      id = R.id.llRecommendedContent;
      LinearLayout llRecommendedContent = (LinearLayout) rootView.findViewById(id);
      if (llRecommendedContent == null) {
        break missingId;
      }

      id = R.id.llRecommendedTests;
      LinearLayout llRecommendedTests = (LinearLayout) rootView.findViewById(id);
      if (llRecommendedTests == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      // The RecyclerView cast, like the others, assumes the layout declares that class under the
      // id; a view of another class fails with ClassCastException, not with the missing-view
      // message.
      id = R.id.rvAttendenceDays;
      RecyclerView rvAttendenceDays = (RecyclerView) rootView.findViewById(id);
      if (rvAttendenceDays == null) {
        break missingId;
      }

      id = R.id.rvRecommendedContent;
      RecyclerView rvRecommendedContent = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendedContent == null) {
        break missingId;
      }

      id = R.id.rvRecommendedTests;
      RecyclerView rvRecommendedTests = (RecyclerView) rootView.findViewById(id);
      if (rvRecommendedTests == null) {
        break missingId;
      }

      id = R.id.rvStreakLeaderBoard;
      RecyclerView rvStreakLeaderBoard = (RecyclerView) rootView.findViewById(id);
      if (rvStreakLeaderBoard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Same pattern as the achievements include: the container is checked for null, then wrapped
      // by ToolbarBinding.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      // Resource ids in snake_case such as tv_fri map to camelCase fields; the field name alone
      // does not show the id, so search by the R.id name when editing the layout.
      id = R.id.tv_fri;
      TextView tvFri = (TextView) rootView.findViewById(id);
      if (tvFri == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = (TextView) rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      TextView tvLabelDocuments = (TextView) rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      TextView tvLabelTests = (TextView) rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLongestStreak;
      TextView tvLongestStreak = (TextView) rootView.findViewById(id);
      if (tvLongestStreak == null) {
        break missingId;
      }

      id = R.id.tv_mon;
      TextView tvMon = (TextView) rootView.findViewById(id);
      if (tvMon == null) {
        break missingId;
      }

      id = R.id.tv_sat;
      TextView tvSat = (TextView) rootView.findViewById(id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      TextView tvStreakCount = (TextView) rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tv_sun;
      TextView tvSun = (TextView) rootView.findViewById(id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tv_thu;
      TextView tvThu = (TextView) rootView.findViewById(id);
      if (tvThu == null) {
        break missingId;
      }

      id = R.id.tvTodayMin;
      TextView tvTodayMin = (TextView) rootView.findViewById(id);
      if (tvTodayMin == null) {
        break missingId;
      }

      id = R.id.tvTotalDays;
      TextView tvTotalDays = (TextView) rootView.findViewById(id);
      if (tvTotalDays == null) {
        break missingId;
      }

      id = R.id.tvTotalDocs;
      TextView tvTotalDocs = (TextView) rootView.findViewById(id);
      if (tvTotalDocs == null) {
        break missingId;
      }

      id = R.id.tvTotalMinutes;
      TextView tvTotalMinutes = (TextView) rootView.findViewById(id);
      if (tvTotalMinutes == null) {
        break missingId;
      }

      id = R.id.tvTotalTests;
      TextView tvTotalTests = (TextView) rootView.findViewById(id);
      if (tvTotalTests == null) {
        break missingId;
      }

      id = R.id.tv_tue;
      TextView tvTue = (TextView) rootView.findViewById(id);
      if (tvTue == null) {
        break missingId;
      }

      id = R.id.tv_wed;
      TextView tvWed = (TextView) rootView.findViewById(id);
      if (tvWed == null) {
        break missingId;
      }

      // No cast for the v* markers: findViewById returns View, matching the field type.
      id = R.id.v_fri;
      View vFri = rootView.findViewById(id);
      if (vFri == null) {
        break missingId;
      }

      id = R.id.v_mon;
      View vMon = rootView.findViewById(id);
      if (vMon == null) {
        break missingId;
      }

      id = R.id.v_sat;
      View vSat = rootView.findViewById(id);
      if (vSat == null) {
        break missingId;
      }

      id = R.id.v_sun;
      View vSun = rootView.findViewById(id);
      if (vSun == null) {
        break missingId;
      }

      id = R.id.v_thus;
      View vThus = rootView.findViewById(id);
      if (vThus == null) {
        break missingId;
      }

      id = R.id.v_tue;
      View vTue = rootView.findViewById(id);
      if (vTue == null) {
        break missingId;
      }

      id = R.id.v_wed;
      View vWed = rootView.findViewById(id);
      if (vWed == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the argument order must match the
      // constructor's parameter list.
      return new ActivityStreakDetailsBinding((RelativeLayout) rootView, cvLearningStats, cvStreakLeaderBoard, latstAchievments, llRecommendedContent, llRecommendedTests, mScroll, rvAttendenceDays, rvRecommendedContent, rvRecommendedTests, rvStreakLeaderBoard, toolbar, tvFri, tvHeading, tvLabelDocuments, tvLabelTests, tvLongestStreak, tvMon, tvSat, tvStreakCount, tvSun, tvThu, tvTodayMin, tvTotalDays, tvTotalDocs, tvTotalMinutes, tvTotalTests, tvTue, tvWed, vFri, vMon, vSat, vSun, vThus, vTue, vWed);
    }
    // getResourceName gives the full package:type/name form of the failed id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
