/*
 * Wraps an inflated fragment_quiz_score tree whose root is a ScrollView, resolving every child
 * view and included sub-layout once so callers read final fields instead of repeating
 * findViewById. Callers either use inflate, which inflates the layout and passes its root to bind,
 * or call bind directly on a tree they already hold. bind looks up 33 IDs in a fixed order inside
 * one labeled block. The first ID that resolves to null ends the lookups and is named in the
 * thrown NullPointerException. Four fields are nested bindings built by the included layouts' own
 * bind methods, so whatever those methods do with their children runs during this bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.humanities.R;

/**
 * Holds the views of fragment_quiz_score, the result of one attempted test.
 */
public final class FragmentQuizScoreBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed root to ScrollView, so a
   * layout whose top element has another type fails with ClassCastException before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding rather than a view. bind finds the included layout's root by
   * R.id.progressLayout and wraps it with LayoutResultProgressBinding.bind, so its inner views are
   * reached as fields of progressLayout.
   */
  @NonNull
  public final LayoutResultProgressBinding progressLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView tvGreeting;

  /**
   * Typed as plain View, so bind does no cast for this ID and accepts any widget type that carries
   * it; the same holds for highScoreView.
   */
  @NonNull
  public final View lowScoreView;

  @NonNull
  public final View highScoreView;

  @NonNull
  public final ImageView ivSuggestion;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Another nested binding, built from the view with R.id.scholarshipBanner by
   * LayoutResultScholarshipBinding.bind.
   */
  @NonNull
  public final LayoutResultScholarshipBinding scholarshipBanner;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvIncorrect;

  @NonNull
  public final TextView tvUnattempted;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final LinearLayout percentileLayout;

  @NonNull
  public final TextView tvPercentile;

  @NonNull
  public final TextView tvPercentileInfo;

  @NonNull
  public final LinearLayout percentageLayout;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPercentageComparison;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvTimeTaken;

  @NonNull
  public final TextView tvTimeComparison;

  @NonNull
  public final LinearLayout accuracyLayout;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAccuracyComparison;

  @NonNull
  public final RecyclerView rvSections;

  /**
   * infinityAdBanner and infinityAdBannerAlt use the same LayoutResultAdBannerBinding class but
   * are bound from two distinct IDs, so they wrap two separate view subtrees.
   */
  @NonNull
  public final LayoutResultAdBannerBinding infinityAdBanner;

  @NonNull
  public final LayoutResultAdBannerBinding infinityAdBannerAlt;

  /**
   * A framework ListView, while rvSections is a RecyclerView, so the two take different adapter
   * types.
   */
  @NonNull
  public final ListView lvTopScorers;

  @NonNull
  public final TextView tvNextContent;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   * The constructor only stores the references and makes no checks of its own.
   */
  private FragmentQuizScoreBinding(@NonNull ScrollView rootView, @NonNull LayoutResultProgressBinding progressLayout, @NonNull LinearLayout resultLayout, @NonNull TextView tvGreeting, @NonNull View lowScoreView, @NonNull View highScoreView, @NonNull ImageView ivSuggestion, @NonNull TextView tvSuggestion, @NonNull LayoutResultScholarshipBinding scholarshipBanner, @NonNull TextView tvScore, @NonNull TextView tvCorrect, @NonNull TextView tvIncorrect, @NonNull TextView tvUnattempted, @NonNull LinearLayout rankLayout, @NonNull TextView tvRank, @NonNull LinearLayout percentileLayout, @NonNull TextView tvPercentile, @NonNull TextView tvPercentileInfo, @NonNull LinearLayout percentageLayout, @NonNull TextView tvPercentage, @NonNull TextView tvPercentageComparison, @NonNull LinearLayout timeLayout, @NonNull TextView tvTimeTaken, @NonNull TextView tvTimeComparison, @NonNull LinearLayout accuracyLayout, @NonNull TextView tvAccuracy, @NonNull TextView tvAccuracyComparison, @NonNull RecyclerView rvSections, @NonNull LayoutResultAdBannerBinding infinityAdBanner, @NonNull LayoutResultAdBannerBinding infinityAdBannerAlt, @NonNull ListView lvTopScorers, @NonNull TextView tvNextContent, @NonNull LinearLayout ratingLayout, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.resultLayout = resultLayout;
    this.tvGreeting = tvGreeting;
    this.lowScoreView = lowScoreView;
    this.highScoreView = highScoreView;
    this.ivSuggestion = ivSuggestion;
    this.tvSuggestion = tvSuggestion;
    this.scholarshipBanner = scholarshipBanner;
    this.tvScore = tvScore;
    this.tvCorrect = tvCorrect;
    this.tvIncorrect = tvIncorrect;
    this.tvUnattempted = tvUnattempted;
    this.rankLayout = rankLayout;
    this.tvRank = tvRank;
    this.percentileLayout = percentileLayout;
    this.tvPercentile = tvPercentile;
    this.tvPercentileInfo = tvPercentileInfo;
    this.percentageLayout = percentageLayout;
    this.tvPercentage = tvPercentage;
    this.tvPercentageComparison = tvPercentageComparison;
    this.timeLayout = timeLayout;
    this.tvTimeTaken = tvTimeTaken;
    this.tvTimeComparison = tvTimeComparison;
    this.accuracyLayout = accuracyLayout;
    this.tvAccuracy = tvAccuracy;
    this.tvAccuracyComparison = tvAccuracyComparison;
    this.rvSections = rvSections;
    this.infinityAdBanner = infinityAdBanner;
    this.infinityAdBannerAlt = infinityAdBannerAlt;
    this.lvTopScorers = lvTopScorers;
    this.tvNextContent = tvNextContent;
    this.ratingLayout = ratingLayout;
    this.ratingBar = ratingBar;
  }

  /**
   * Returns the exact ScrollView that was given to bind; no new view is created.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the tree is inflated without a parent, so the
   * root gets no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static FragmentQuizScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so LayoutInflater returns the layout's own root rather
    // than parent. parent is still used to build the root's LayoutParams, and the attach is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_quiz_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if an ID is missing the exception is thrown with
    // the root possibly already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains these IDs, not only one produced by inflate. The cast to
   * ScrollView happens last, so a missing ID is reported before a wrong root type.
   */
  @NonNull
  public static FragmentQuizScoreBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labeled block, it still holds the
    // ID of the view that was not found.
    int id;
    // Every null check breaks to the error path below, and only the return inside the block skips
    // it. For example, if tvRank is absent, lookups stop right after rankLayout, id equals
    // R.id.tvRank, and no later field is looked up.
    missingId: {
      id = R.id.progressLayout;
      // findViewById searches the subtree including rootView itself, so an ID that appears twice
      // resolves to the first match found.
      View progressLayoutView = rootView.findViewById(id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The included layout's bind is called at once, before resultLayout is even looked up.
      LayoutResultProgressBinding progressLayout = LayoutResultProgressBinding.bind(progressLayoutView);

      id = R.id.resultLayout;
      // Cast at lookup time: a view with this ID but a different class throws ClassCastException
      // here, not NullPointerException.
      LinearLayout resultLayout = (LinearLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = (TextView) rootView.findViewById(id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.lowScoreView;
      View lowScoreView = rootView.findViewById(id);
      if (lowScoreView == null) {
        break missingId;
      }

      id = R.id.highScoreView;
      View highScoreView = rootView.findViewById(id);
      if (highScoreView == null) {
        break missingId;
      }

      id = R.id.ivSuggestion;
      ImageView ivSuggestion = (ImageView) rootView.findViewById(id);
      if (ivSuggestion == null) {
        break missingId;
      }

      id = R.id.tvSuggestion;
      TextView tvSuggestion = (TextView) rootView.findViewById(id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.scholarshipBanner;
      View scholarshipBannerView = rootView.findViewById(id);
      if (scholarshipBannerView == null) {
        break missingId;
      }
      LayoutResultScholarshipBinding scholarshipBanner = LayoutResultScholarshipBinding.bind(scholarshipBannerView);

      id = R.id.tvScore;
      TextView tvScore = (TextView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      TextView tvCorrect = (TextView) rootView.findViewById(id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tvIncorrect;
      TextView tvIncorrect = (TextView) rootView.findViewById(id);
      if (tvIncorrect == null) {
        break missingId;
      }

      id = R.id.tvUnattempted;
      TextView tvUnattempted = (TextView) rootView.findViewById(id);
      if (tvUnattempted == null) {
        break missingId;
      }

      id = R.id.rankLayout;
      LinearLayout rankLayout = (LinearLayout) rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.percentileLayout;
      LinearLayout percentileLayout = (LinearLayout) rootView.findViewById(id);
      if (percentileLayout == null) {
        break missingId;
      }

      id = R.id.tvPercentile;
      TextView tvPercentile = (TextView) rootView.findViewById(id);
      if (tvPercentile == null) {
        break missingId;
      }

      id = R.id.tvPercentileInfo;
      TextView tvPercentileInfo = (TextView) rootView.findViewById(id);
      if (tvPercentileInfo == null) {
        break missingId;
      }

      id = R.id.percentageLayout;
      LinearLayout percentageLayout = (LinearLayout) rootView.findViewById(id);
      if (percentageLayout == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = (TextView) rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvPercentageComparison;
      TextView tvPercentageComparison = (TextView) rootView.findViewById(id);
      if (tvPercentageComparison == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = (LinearLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      TextView tvTimeTaken = (TextView) rootView.findViewById(id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvTimeComparison;
      TextView tvTimeComparison = (TextView) rootView.findViewById(id);
      if (tvTimeComparison == null) {
        break missingId;
      }

      id = R.id.accuracyLayout;
      LinearLayout accuracyLayout = (LinearLayout) rootView.findViewById(id);
      if (accuracyLayout == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = (TextView) rootView.findViewById(id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAccuracyComparison;
      TextView tvAccuracyComparison = (TextView) rootView.findViewById(id);
      if (tvAccuracyComparison == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView rvSections = (RecyclerView) rootView.findViewById(id);
      if (rvSections == null) {
        break missingId;
      }

      id = R.id.infinityAdBanner;
      View infinityAdBannerView = rootView.findViewById(id);
      if (infinityAdBannerView == null) {
        break missingId;
      }
      // Bound from infinityAdBannerView; the Alt banner just below repeats the same steps with its
      // own ID.
      LayoutResultAdBannerBinding infinityAdBanner = LayoutResultAdBannerBinding.bind(infinityAdBannerView);

      id = R.id.infinityAdBannerAlt;
      View infinityAdBannerAltView = rootView.findViewById(id);
      if (infinityAdBannerAltView == null) {
        break missingId;
      }
      LayoutResultAdBannerBinding infinityAdBannerAlt = LayoutResultAdBannerBinding.bind(infinityAdBannerAltView);

      id = R.id.lvTopScorers;
      ListView lvTopScorers = (ListView) rootView.findViewById(id);
      if (lvTopScorers == null) {
        break missingId;
      }

      id = R.id.tvNextContent;
      TextView tvNextContent = (TextView) rootView.findViewById(id);
      if (tvNextContent == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = (LinearLayout) rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; the root cast is the one check still left at
      // this point.
      return new FragmentQuizScoreBinding((ScrollView) rootView, progressLayout, resultLayout, tvGreeting, lowScoreView, highScoreView, ivSuggestion, tvSuggestion, scholarshipBanner, tvScore, tvCorrect, tvIncorrect, tvUnattempted, rankLayout, tvRank, percentileLayout, tvPercentile, tvPercentileInfo, percentageLayout, tvPercentage, tvPercentageComparison, timeLayout, tvTimeTaken, tvTimeComparison, accuracyLayout, tvAccuracy, tvAccuracyComparison, rvSections, infinityAdBanner, infinityAdBannerAlt, lvTopScorers, tvNextContent, ratingLayout, ratingBar);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant that lacks any one of these views produces this exception instead of a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
