/*
 * Resolves every view of analysis_fragment that the screen uses in one pass, in the private
 * constructor, and exposes them as final public fields. inflate builds the tree and passes it to
 * bind, which casts the root to LinearLayout and constructs the object; the static find helper
 * does each lookup and throws on the first id not found, which aborts construction. Included
 * containers are first found by find and then passed to small nested classes that call the same
 * helper within their own container, so lookups inside them search only that container's subtree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.valmerix.humanities.R;

/**
 * The views of analysis_fragment that AnalysisFragNewKot touches; written by hand. Each included
 * part (toolbar, empty states, shimmers) is a container with its own id, bound by the nested class
 * of that name. A view the screen reads under several names is held under each of them. A view
 * missing from the layout fails the bind with its resource name.
 */
public final class AnalysisFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach it through getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppBarLayout appBarLayout;
  /**
   * This Toolbar is the nested class below, not a platform toolbar widget; no toolbar class is
   * imported here.
   */
  @NonNull public final Toolbar toolbar;
  /**
   * Wrapper for the shimmerVIew include, resolved in the constructor like the other nested parts.
   */
  @NonNull public final ShimmerView shimmerVIew;
  @NonNull public final ShimmerView2 shimmerVIew2;
  @NonNull public final LinearLayout parent;
  @NonNull public final TextView tvAnalysisTitle;
  /**
   * Two fields share one declaration; the constructor assigns both the same RecyclerView, so
   * adapters or scroll changes set through either affect the one view.
   */
  @NonNull public final RecyclerView tabAnaylContent, rvHeader;
  @NonNull public final TextView pageTitleTv;
  @NonNull public final TextView tvReportHeader;
  @NonNull public final ImageView imageView3;
  @NonNull public final LinearLayout headerLearnAnalysis;
  @NonNull public final TextView tvLearningStyle;
  @NonNull public final TextView tvTestCount;
  @NonNull public final TextView tvTestLabel;
  @NonNull public final TextView tvDocCount;
  @NonNull public final TextView tvDocLabel;
  @NonNull public final TextView tvVideoCount;
  @NonNull public final TextView tvVideoLabel;
  @NonNull public final HorizontalScrollView horizotalFIlterParent;
  /**
   * All three names refer to the single LinearLayout with id filterTime; for example, setting
   * visibility on daysFilter hides the same view that filterTime and rlAllTimeFilter refer to.
   */
  @NonNull public final LinearLayout filterTime, rlAllTimeFilter, daysFilter;
  /**
   * Three names for the single TextView with id tvAllTimeFilter; a setText through tvSelectedDays
   * is what tvAllTime then reads back.
   */
  @NonNull public final TextView tvAllTimeFilter, tvSelectedDays, tvAllTime;
  @NonNull public final LinearLayout filterCourse;
  @NonNull public final TextView tvFilterCourse, tvSelectedExam, tvAllExams;
  @NonNull public final TextView filterText;
  @NonNull public final View viewTop;
  @NonNull public final NoDataView nodataView;
  @NonNull public final LinearLayout clwatchVideo2;
  @NonNull public final LinearLayout llMainCOntent;
  @NonNull public final LinearLayout allAnalysis;
  @NonNull public final LinearLayout learningTimeCardParent;
  @NonNull public final TextView tvLearningTime;
  @NonNull public final TextView tvLearningTimeUnit;
  @NonNull public final TextView tvLearningTimeDescription;
  @NonNull public final TextView tvTestSavingResponse;
  @NonNull public final TextView tvTotalSaving;
  @NonNull public final TextView tvTime;
  @NonNull public final LinearLayout accAnalysisParent;
  @NonNull public final TextView accTitleTvSubHeadTv;
  @NonNull public final TextView tvAccuracyPercent;
  @NonNull public final TextView tvAccuracyDescription;
  @NonNull public final TextView tvAccuracy;
  @NonNull public final TextView tvCorrectCount;
  @NonNull public final TextView tvAvgAccuracy;
  @NonNull public final TextView tvQuestionRight;
  @NonNull public final TextView tvCorrect;
  @NonNull public final TextView tvWrong;
  @NonNull public final LinearLayout rankAnalysisParent;
  @NonNull public final TextView rankDescTv;
  @NonNull public final TextView tvPercentile;
  @NonNull public final TextView tvStudentsBelow;
  @NonNull public final TextView tvRank;
  @NonNull public final TextView tvPercentileValue;
  /**
   * Declared as TextView despite the ll prefix, so the view under llAvgPercentile must be a
   * TextView or construction fails with ClassCastException.
   */
  @NonNull public final TextView llAvgPercentile;
  @NonNull public final TextView tvAvgAccuracySub;
  @NonNull public final TextView tvSkipped;
  @NonNull public final TextView tvStudSco;
  @NonNull public final LinearLayout timeAnaParent;
  @NonNull public final TextView avgTimeSubHeadTv;
  @NonNull public final TextView tvTimeValue;
  @NonNull public final TextView tvTimeTaken;
  @NonNull public final TextView tvTimeUnit;
  @NonNull public final TextView tvAvgTime;
  @NonNull public final TextView tvAvgTime2;
  @NonNull public final TextView tvQuickThinker;
  @NonNull public final LinearLayout attemptAnaParent;
  @NonNull public final TextView attempPercSubHeadTv;
  @NonNull public final TextView tvAttemptPercent;
  @NonNull public final TextView tvAttemptedOutOf;
  @NonNull public final TextView tvAttemptDescription;
  @NonNull public final TextView tvAttemptRemark;
  @NonNull public final TextView tvTestsAttempted;
  @NonNull public final TextView tvTotalAccuracyAttempted;
  @NonNull public final TextView tvTotalQuestionAndAttemped;
  @NonNull public final TextView tvAttemptedQuest;
  @NonNull public final LinearLayout cvInsights;
  @NonNull public final LinearLayout rlTheGood;
  @NonNull public final RecyclerView rvTheGood;
  @NonNull public final LinearLayout rlTheBad;
  @NonNull public final RecyclerView rvTheBad;
  @NonNull public final View viewNoTests;
  /**
   * A separate wrapper from nodataView: the two containers have their own ids and different inner
   * views.
   */
  @NonNull public final NoDataLayout noDataLayout;
  @NonNull public final LinearLayout parentCourseAnalysisBlock;
  @NonNull public final LinearLayout parentNewTestAttempted;
  @NonNull public final TextView tvNumberTestAttempt2;
  @NonNull public final TextView tvTestAll;
  @NonNull public final LinearLayout parentDocAndVideoBlock;
  @NonNull public final TextView tvDocAttemp2;
  @NonNull public final TextView tvDocAttempt;
  @NonNull public final TextView tvNumberTestAttempt;
  @NonNull public final TextView tvTestAttemt21;
  @NonNull public final TextView tvNoOfattemtTest;
  @NonNull public final TextView tvNoOfDocViewed;
  @NonNull public final TextView tvDocAttemt21;
  /**
   * Typed View, so any view class under graphSeprator passes find without a cast failure.
   */
  @NonNull public final View graphSeprator;
  @NonNull public final TextView testQyestAnaHTv;
  @NonNull public final TextView tvAccuracyChart;
  @NonNull public final LinearLayout cvPieChartParent;
  @NonNull public final PieChart pieChart;
  @NonNull public final TextView perOverDescTv;
  @NonNull public final LinearLayout cvPercentageChartParent;
  @NonNull public final LineChart lineChart;
  @NonNull public final LinearLayout cvAccuracyChartParent;
  @NonNull public final LinearLayout cvAccuracyChart;
  @NonNull public final BarChart barChart;
  @NonNull public final View viewTestSeparator;
  @NonNull public final LinearLayout weakTestParent;
  @NonNull public final TextView improveWeakNessTitTv;
  /**
   * Both names hold the single RecyclerView with id rvWeakTopics.
   */
  @NonNull public final RecyclerView rvWeakTopics, rvWeakTopicsNew;
  @NonNull public final ProgressBar pbLoading;
  @NonNull public final TextView tvViewMoreWeak;

  /**
   * Assignments run top to bottom, and the first missing id throws from find, so later fields are
   * never looked up; no half-built object is returned because the exception leaves the
   * constructor.
   */
  private AnalysisFragmentBinding(@NonNull LinearLayout root) {
    rootView = root;
    appBarLayout = find(root, R.id.appBarLayout);
    // find infers RelativeLayout from the Toolbar constructor's parameter, so the toolbar
    // container must be that class or the cast at this call fails.
    toolbar = new Toolbar(find(root, R.id.toolbar));
    shimmerVIew = new ShimmerView(find(root, R.id.shimmerVIew));
    shimmerVIew2 = new ShimmerView2(find(root, R.id.shimmerVIew2));
    parent = find(root, R.id.parent);
    tvAnalysisTitle = find(root, R.id.tvAnalysisTitle);
    // The chained assignment evaluates find once and stores the result in both fields.
    tabAnaylContent = rvHeader = find(root, R.id.tabAnaylContent);
    pageTitleTv = find(root, R.id.pageTitleTv);
    tvReportHeader = find(root, R.id.tvReportHeader);
    imageView3 = find(root, R.id.imageView3);
    headerLearnAnalysis = find(root, R.id.headerLearnAnalysis);
    tvLearningStyle = find(root, R.id.tvLearningStyle);
    tvTestCount = find(root, R.id.tvTestCount);
    tvTestLabel = find(root, R.id.tvTestLabel);
    tvDocCount = find(root, R.id.tvDocCount);
    tvDocLabel = find(root, R.id.tvDocLabel);
    tvVideoCount = find(root, R.id.tvVideoCount);
    tvVideoLabel = find(root, R.id.tvVideoLabel);
    horizotalFIlterParent = find(root, R.id.horizotalFIlterParent);
    // One lookup, three fields: the value of the inner assignment is the found view, passed
    // outward to each name.
    filterTime = rlAllTimeFilter = daysFilter = find(root, R.id.filterTime);
    tvAllTimeFilter = tvSelectedDays = tvAllTime = find(root, R.id.tvAllTimeFilter);
    filterCourse = find(root, R.id.filterCourse);
    tvFilterCourse = tvSelectedExam = tvAllExams = find(root, R.id.tvFilterCourse);
    filterText = find(root, R.id.filterText);
    viewTop = find(root, R.id.viewTop);
    // The nested wrapper is built while this constructor runs, so a missing view inside the
    // no-data container also fails the whole bind.
    nodataView = new NoDataView(find(root, R.id.nodataView));
    clwatchVideo2 = find(root, R.id.clwatchVideo2);
    llMainCOntent = find(root, R.id.llMainCOntent);
    allAnalysis = find(root, R.id.allAnalysis);
    learningTimeCardParent = find(root, R.id.learningTimeCardParent);
    tvLearningTime = find(root, R.id.tvLearningTime);
    tvLearningTimeUnit = find(root, R.id.tvLearningTimeUnit);
    tvLearningTimeDescription = find(root, R.id.tvLearningTimeDescription);
    tvTestSavingResponse = find(root, R.id.tvTestSavingResponse);
    tvTotalSaving = find(root, R.id.tvTotalSaving);
    tvTime = find(root, R.id.tvTime);
    accAnalysisParent = find(root, R.id.accAnalysisParent);
    accTitleTvSubHeadTv = find(root, R.id.accTitleTvSubHeadTv);
    tvAccuracyPercent = find(root, R.id.tvAccuracyPercent);
    tvAccuracyDescription = find(root, R.id.tvAccuracyDescription);
    tvAccuracy = find(root, R.id.tvAccuracy);
    tvCorrectCount = find(root, R.id.tvCorrectCount);
    tvAvgAccuracy = find(root, R.id.tvAvgAccuracy);
    tvQuestionRight = find(root, R.id.tvQuestionRight);
    tvCorrect = find(root, R.id.tvCorrect);
    tvWrong = find(root, R.id.tvWrong);
    rankAnalysisParent = find(root, R.id.rankAnalysisParent);
    rankDescTv = find(root, R.id.rankDescTv);
    tvPercentile = find(root, R.id.tvPercentile);
    tvStudentsBelow = find(root, R.id.tvStudentsBelow);
    tvRank = find(root, R.id.tvRank);
    tvPercentileValue = find(root, R.id.tvPercentileValue);
    llAvgPercentile = find(root, R.id.llAvgPercentile);
    tvAvgAccuracySub = find(root, R.id.tvAvgAccuracySub);
    tvSkipped = find(root, R.id.tvSkipped);
    tvStudSco = find(root, R.id.tvStudSco);
    timeAnaParent = find(root, R.id.timeAnaParent);
    avgTimeSubHeadTv = find(root, R.id.avgTimeSubHeadTv);
    tvTimeValue = find(root, R.id.tvTimeValue);
    tvTimeTaken = find(root, R.id.tvTimeTaken);
    tvTimeUnit = find(root, R.id.tvTimeUnit);
    tvAvgTime = find(root, R.id.tvAvgTime);
    tvAvgTime2 = find(root, R.id.tvAvgTime2);
    tvQuickThinker = find(root, R.id.tvQuickThinker);
    attemptAnaParent = find(root, R.id.attemptAnaParent);
    attempPercSubHeadTv = find(root, R.id.attempPercSubHeadTv);
    tvAttemptPercent = find(root, R.id.tvAttemptPercent);
    tvAttemptedOutOf = find(root, R.id.tvAttemptedOutOf);
    tvAttemptDescription = find(root, R.id.tvAttemptDescription);
    tvAttemptRemark = find(root, R.id.tvAttemptRemark);
    tvTestsAttempted = find(root, R.id.tvTestsAttempted);
    tvTotalAccuracyAttempted = find(root, R.id.tvTotalAccuracyAttempted);
    tvTotalQuestionAndAttemped = find(root, R.id.tvTotalQuestionAndAttemped);
    tvAttemptedQuest = find(root, R.id.tvAttemptedQuest);
    cvInsights = find(root, R.id.cvInsights);
    rlTheGood = find(root, R.id.rlTheGood);
    rvTheGood = find(root, R.id.rvTheGood);
    rlTheBad = find(root, R.id.rlTheBad);
    rvTheBad = find(root, R.id.rvTheBad);
    viewNoTests = find(root, R.id.viewNoTests);
    // Resolved within its own container, so its tvTitle is looked up under noDataLayout rather
    // than across the whole screen, where the toolbar also has a view with that id.
    noDataLayout = new NoDataLayout(find(root, R.id.noDataLayout));
    parentCourseAnalysisBlock = find(root, R.id.parentCourseAnalysisBlock);
    parentNewTestAttempted = find(root, R.id.parentNewTestAttempted);
    tvNumberTestAttempt2 = find(root, R.id.tvNumberTestAttempt2);
    tvTestAll = find(root, R.id.tvTestAll);
    parentDocAndVideoBlock = find(root, R.id.parentDocAndVideoBlock);
    tvDocAttemp2 = find(root, R.id.tvDocAttemp2);
    tvDocAttempt = find(root, R.id.tvDocAttempt);
    tvNumberTestAttempt = find(root, R.id.tvNumberTestAttempt);
    tvTestAttemt21 = find(root, R.id.tvTestAttemt21);
    tvNoOfattemtTest = find(root, R.id.tvNoOfattemtTest);
    tvNoOfDocViewed = find(root, R.id.tvNoOfDocViewed);
    tvDocAttemt21 = find(root, R.id.tvDocAttemt21);
    graphSeprator = find(root, R.id.graphSeprator);
    testQyestAnaHTv = find(root, R.id.testQyestAnaHTv);
    tvAccuracyChart = find(root, R.id.tvAccuracyChart);
    cvPieChartParent = find(root, R.id.cvPieChartParent);
    // The chart classes come from the charting library; the layout must declare these exact
    // classes under the ids, since the result of find is cast to the field type.
    pieChart = find(root, R.id.pieChart);
    perOverDescTv = find(root, R.id.perOverDescTv);
    cvPercentageChartParent = find(root, R.id.cvPercentageChartParent);
    lineChart = find(root, R.id.lineChart);
    cvAccuracyChartParent = find(root, R.id.cvAccuracyChartParent);
    cvAccuracyChart = find(root, R.id.cvAccuracyChart);
    barChart = find(root, R.id.barChart);
    viewTestSeparator = find(root, R.id.viewTestSeparator);
    weakTestParent = find(root, R.id.weakTestParent);
    improveWeakNessTitTv = find(root, R.id.improveWeakNessTitTv);
    rvWeakTopics = rvWeakTopicsNew = find(root, R.id.rvWeakTopics);
    pbLoading = find(root, R.id.pbLoading);
    tvViewMoreWeak = find(root, R.id.tvViewMoreWeak);
  }

  /**
   * Returns the LinearLayout passed to bind, the same object every field was resolved from.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.analysis_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisFragmentBinding bind(@NonNull View rootView) {
    // Performs no lookup itself, since all work and all failures happen in the constructor; a root
    // that is not a LinearLayout fails this cast with ClassCastException.
    return new AnalysisFragmentBinding((LinearLayout) rootView);
  }

  /**
   * T is inferred from the assignment or parameter it feeds, and the narrowing cast happens there,
   * so a class mismatch surfaces as ClassCastException at the caller rather than inside find.
   * findViewById also checks root itself before its descendants, and when an id repeats, the first
   * match in traversal order wins.
   */
  static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      // The message names the id as package:type/name, so a failure points straight at the layout
      // entry.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /**
   * Wraps the included toolbar container; its two views are searched only inside that
   * RelativeLayout.
   */
  public static final class Toolbar {
    @NonNull private final RelativeLayout root;
    @NonNull public final ImageView ivBackButton;
    @NonNull public final TextView tvTitle;

    /**
     * Package-private, so only code in this package, here the outer constructor, builds it around
     * an already found container.
     */
    Toolbar(@NonNull RelativeLayout root) {
      this.root = root;
      ivBackButton = find(root, R.id.ivBackButton);
      tvTitle = find(root, R.id.tvTitle);
    }

    /**
     * Returns the container the toolbar views were found under.
     */
    @NonNull
    public RelativeLayout getRoot() {
      return root;
    }
  }

  /**
   * Holds the shimmerVIew container and the ShimmerFrameLayout with id shimmerFrameLayout2 inside
   * it.
   */
  public static final class ShimmerView {
    @NonNull private final LinearLayout root;
    @NonNull public final ShimmerFrameLayout shimmerFrameLayout2;

    ShimmerView(@NonNull LinearLayout root) {
      this.root = root;
      shimmerFrameLayout2 = find(root, R.id.shimmerFrameLayout2);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }

  /**
   * Holds the shimmerVIew2 container, whose ShimmerFrameLayout uses the id shimmerFrameLayout
   * without a suffix, and a tvQuote TextView.
   */
  public static final class ShimmerView2 {
    @NonNull private final LinearLayout root;
    @NonNull public final ShimmerFrameLayout shimmerFrameLayout;
    @NonNull public final TextView tvQuote;

    ShimmerView2(@NonNull LinearLayout root) {
      this.root = root;
      shimmerFrameLayout = find(root, R.id.shimmerFrameLayout);
      // Looked up after shimmerFrameLayout; if tvQuote is missing, the exception still escapes
      // through the outer constructor.
      tvQuote = find(root, R.id.tvQuote);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }

  /**
   * Wraps the nodataView container with an image, a message and a tvButton TextView, each of them
   * required inside it.
   */
  public static final class NoDataView {
    @NonNull private final LinearLayout root;
    @NonNull public final ImageView ivNoData;
    @NonNull public final TextView tvNoDataMessage;
    @NonNull public final TextView tvButton;

    NoDataView(@NonNull LinearLayout root) {
      this.root = root;
      ivNoData = find(root, R.id.ivNoData);
      tvNoDataMessage = find(root, R.id.tvNoDataMessage);
      tvButton = find(root, R.id.tvButton);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }

  /**
   * Wraps the noDataLayout container; its tvTitle has the same id as Toolbar.tvTitle, and each
   * wrapper searching only its own container keeps the two apart.
   */
  public static final class NoDataLayout {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvAction;

    NoDataLayout(@NonNull LinearLayout root) {
      this.root = root;
      tvTitle = find(root, R.id.tvTitle);
      // The view under tvAction must be a TextView, or the cast at this assignment fails.
      tvAction = find(root, R.id.tvAction);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }
}
