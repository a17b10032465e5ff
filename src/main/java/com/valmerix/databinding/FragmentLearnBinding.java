/*
 * Exposes every view the Learn tab uses as a final field, filled in one pass when bind calls the
 * private constructor. The constructor first resolves eleven top-level views against the whole
 * tree. It then resolves the section containers in field order, handing each to its holder's
 * constructor, which finds that section's children with the same find helper but searches only
 * under the container. The data-binding base class is satisfied but inert, with no variables,
 * observable fields or pending bindings. Because find throws, the first missing id in this order
 * aborts construction and no partial binding escapes.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.ViewPagerCustomDuration;

/**
 * The views of fragment_learn_new that LearnFragmentNew touches; written by hand. Each section of the
 * Learn tab is a container with its own id, bound by the nested class of that name (its root is the
 * container). A view missing from the layout fails the bind with its resource name.
 */
public final class FragmentLearnBinding extends ViewDataBinding {
  /**
   * These eleven are searched from the layout root, so each gets the first view with its id
   * anywhere in the tree.
   */
  @NonNull public final LinearLayout featuresDivider;
  @NonNull public final LinearLayout layoutRecommendedContent;
  @NonNull public final LinearLayout llContainer;
  @NonNull public final FrameLayout parentScrollView;
  @NonNull public final RecyclerView rvFeatures;
  @NonNull public final RecyclerView rvPartnerCourses;
  @NonNull public final RecyclerView rvRecommendedContent;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final TextView tvFeaturesTitle;
  @NonNull public final TextView tvPartnerCoursesTitle;
  @NonNull public final TextView tvRecommendedTitle;
  /**
   * From here on each field is a holder object rather than a view; use its fields to reach the
   * section's widgets.
   */
  @NonNull public final AskToPayLayout askToPayLayout;
  @NonNull public final BannerLayout bannerLayout;
  @NonNull public final BannerPagerLayout bannerPagerLayout;
  @NonNull public final CarouselLayout carouselLayout;
  @NonNull public final ContentLayout contentLayout;
  @NonNull public final ContinueLearningLayout continueLearningLayout;
  @NonNull public final CourseSection courseSection;
  @NonNull public final CoursesLayout coursesLayout;
  @NonNull public final DoubtLayout doubtLayout;
  @NonNull public final DynamicTestLayout dynamicTestLayout;
  @NonNull public final EmoneyLayout emoneyLayout;
  @NonNull public final FeaturesLayout featuresLayout;
  @NonNull public final FooterLayout footerLayout;
  @NonNull public final FreeTrialLayout freeTrialLayout;
  @NonNull public final GetStartedLayout getStartedLayout;
  @NonNull public final GiftBanner giftBanner;
  @NonNull public final HeaderLayout headerLayout;
  @NonNull public final IncludeInfinity includeInfinity;
  @NonNull public final IncludeMyCourses includeMyCourses;
  @NonNull public final IncludeRecommendFeedback includeRecommendFeedback;
  @NonNull public final IncludeReferral includeReferral;
  @NonNull public final IncludeRenew includeRenew;
  @NonNull public final IncludeWalletMoney includeWalletMoney;
  @NonNull public final Infinity infinity;
  @NonNull public final InfinityOld infinityOld;
  @NonNull public final InfinityStrip infinityStrip;
  @NonNull public final InfinityTime infinityTime;
  @NonNull public final LLearnEarnBanner lLearnEarnBanner;
  @NonNull public final LayoutAbout layoutAbout;
  @NonNull public final LayoutCourses layoutCourses;
  @NonNull public final LayoutGetStarted layoutGetStarted;
  @NonNull public final LayoutLoading layoutLoading;
  @NonNull public final LayoutPayment layoutPayment;
  @NonNull public final LayoutPractice layoutPractice;
  @NonNull public final LayoutRating layoutRating;
  @NonNull public final LayoutRecommendationTabs layoutRecommendationTabs;
  @NonNull public final LayoutReferral layoutReferral;
  @NonNull public final LayoutRenew layoutRenew;
  @NonNull public final LayoutRenewAd layoutRenewAd;
  @NonNull public final LayoutSubCourses layoutSubCourses;
  @NonNull public final MyCoursesLayout myCoursesLayout;
  @NonNull public final NoInternetLayout noInternetLayout;
  @NonNull public final OfferBanner offerBanner;
  @NonNull public final PayslipLayout payslipLayout;
  @NonNull public final PremiumPlanLayout premiumPlanLayout;
  @NonNull public final PriorityBanner priorityBanner;
  @NonNull public final PromoLayout promoLayout;
  @NonNull public final PwBanner pwBanner;
  @NonNull public final QuickLinksLayout quickLinksLayout;
  @NonNull public final RateUsBanner rateUsBanner;
  @NonNull public final RecommendLayout recommendLayout;
  @NonNull public final RecommendedLayout recommendedLayout;
  @NonNull public final ReferBanner referBanner;
  @NonNull public final Referral referral;
  @NonNull public final ShareLayout shareLayout;
  @NonNull public final SurveyBanner surveyBanner;
  @NonNull public final TestSeriesLayout testSeriesLayout;
  @NonNull public final TimerBanner timerBanner;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TryAppBanner tryAppBanner;
  @NonNull public final UpgradeLayout upgradeLayout;
  @NonNull public final WalletLayout walletLayout;
  @NonNull public final WalletOfferLayout walletOfferLayout;
  @NonNull public final SubscriptionCard subscriptionCard;
  @NonNull public final PremiumBanner premiumBanner;

  private FragmentLearnBinding(@NonNull View root) {
    // Passes no binding component and zero local observable fields, matching the inert overrides
    // at the end of the class.
    super((Object) null, root, 0);
    // find infers its return type from this field, so a view of another class under this id fails
    // with ClassCastException on this assignment, not inside find.
    featuresDivider = find(root, R.id.featuresDivider);
    layoutRecommendedContent = find(root, R.id.layoutRecommendedContent);
    llContainer = find(root, R.id.llContainer);
    parentScrollView = find(root, R.id.parentScrollView);
    rvFeatures = find(root, R.id.rvFeatures);
    rvPartnerCourses = find(root, R.id.rvPartnerCourses);
    rvRecommendedContent = find(root, R.id.rvRecommendedContent);
    scrollView = find(root, R.id.scrollView);
    tvFeaturesTitle = find(root, R.id.tvFeaturesTitle);
    tvPartnerCoursesTitle = find(root, R.id.tvPartnerCoursesTitle);
    tvRecommendedTitle = find(root, R.id.tvRecommendedTitle);
    // The container is found in the whole tree and the holder then searches only under it; if the
    // container is missing, the holder is never built.
    askToPayLayout = new AskToPayLayout(find(root, R.id.askToPayLayout));
    bannerLayout = new BannerLayout(find(root, R.id.bannerLayout));
    bannerPagerLayout = new BannerPagerLayout(find(root, R.id.bannerPagerLayout));
    carouselLayout = new CarouselLayout(find(root, R.id.carouselLayout));
    contentLayout = new ContentLayout(find(root, R.id.contentLayout));
    continueLearningLayout = new ContinueLearningLayout(find(root, R.id.continueLearningLayout));
    courseSection = new CourseSection(find(root, R.id.courseSection));
    coursesLayout = new CoursesLayout(find(root, R.id.coursesLayout));
    doubtLayout = new DoubtLayout(find(root, R.id.doubtLayout));
    dynamicTestLayout = new DynamicTestLayout(find(root, R.id.dynamicTestLayout));
    emoneyLayout = new EmoneyLayout(find(root, R.id.emoneyLayout));
    featuresLayout = new FeaturesLayout(find(root, R.id.featuresLayout));
    footerLayout = new FooterLayout(find(root, R.id.footerLayout));
    freeTrialLayout = new FreeTrialLayout(find(root, R.id.freeTrialLayout));
    getStartedLayout = new GetStartedLayout(find(root, R.id.getStartedLayout));
    giftBanner = new GiftBanner(find(root, R.id.giftBanner));
    headerLayout = new HeaderLayout(find(root, R.id.headerLayout));
    includeInfinity = new IncludeInfinity(find(root, R.id.includeInfinity));
    includeMyCourses = new IncludeMyCourses(find(root, R.id.includeMyCourses));
    includeRecommendFeedback = new IncludeRecommendFeedback(find(root, R.id.includeRecommendFeedback));
    includeReferral = new IncludeReferral(find(root, R.id.includeReferral));
    includeRenew = new IncludeRenew(find(root, R.id.includeRenew));
    includeWalletMoney = new IncludeWalletMoney(find(root, R.id.includeWalletMoney));
    infinity = new Infinity(find(root, R.id.infinity));
    infinityOld = new InfinityOld(find(root, R.id.infinityOld));
    infinityStrip = new InfinityStrip(find(root, R.id.infinityStrip));
    infinityTime = new InfinityTime(find(root, R.id.infinityTime));
    lLearnEarnBanner = new LLearnEarnBanner(find(root, R.id.lLearnEarnBanner));
    layoutAbout = new LayoutAbout(find(root, R.id.layoutAbout));
    layoutCourses = new LayoutCourses(find(root, R.id.layoutCourses));
    layoutGetStarted = new LayoutGetStarted(find(root, R.id.layoutGetStarted));
    layoutLoading = new LayoutLoading(find(root, R.id.layoutLoading));
    layoutPayment = new LayoutPayment(find(root, R.id.layoutPayment));
    layoutPractice = new LayoutPractice(find(root, R.id.layoutPractice));
    layoutRating = new LayoutRating(find(root, R.id.layoutRating));
    layoutRecommendationTabs = new LayoutRecommendationTabs(find(root, R.id.layoutRecommendationTabs));
    layoutReferral = new LayoutReferral(find(root, R.id.layoutReferral));
    layoutRenew = new LayoutRenew(find(root, R.id.layoutRenew));
    layoutRenewAd = new LayoutRenewAd(find(root, R.id.layoutRenewAd));
    layoutSubCourses = new LayoutSubCourses(find(root, R.id.layoutSubCourses));
    myCoursesLayout = new MyCoursesLayout(find(root, R.id.myCoursesLayout));
    noInternetLayout = new NoInternetLayout(find(root, R.id.noInternetLayout));
    offerBanner = new OfferBanner(find(root, R.id.offerBanner));
    payslipLayout = new PayslipLayout(find(root, R.id.payslipLayout));
    premiumPlanLayout = new PremiumPlanLayout(find(root, R.id.premiumPlanLayout));
    priorityBanner = new PriorityBanner(find(root, R.id.priorityBanner));
    promoLayout = new PromoLayout(find(root, R.id.promoLayout));
    pwBanner = new PwBanner(find(root, R.id.pwBanner));
    quickLinksLayout = new QuickLinksLayout(find(root, R.id.quickLinksLayout));
    rateUsBanner = new RateUsBanner(find(root, R.id.rateUsBanner));
    recommendLayout = new RecommendLayout(find(root, R.id.recommendLayout));
    recommendedLayout = new RecommendedLayout(find(root, R.id.recommendedLayout));
    referBanner = new ReferBanner(find(root, R.id.referBanner));
    referral = new Referral(find(root, R.id.referral));
    shareLayout = new ShareLayout(find(root, R.id.shareLayout));
    surveyBanner = new SurveyBanner(find(root, R.id.surveyBanner));
    testSeriesLayout = new TestSeriesLayout(find(root, R.id.testSeriesLayout));
    timerBanner = new TimerBanner(find(root, R.id.timerBanner));
    // The toolbar holder looks up bannerLayout again, inside its own container, whereas the
    // bannerLayout field above took the first view with that id in the whole tree.
    toolbar = new Toolbar(find(root, R.id.toolbar));
    tryAppBanner = new TryAppBanner(find(root, R.id.tryAppBanner));
    upgradeLayout = new UpgradeLayout(find(root, R.id.upgradeLayout));
    walletLayout = new WalletLayout(find(root, R.id.walletLayout));
    walletOfferLayout = new WalletOfferLayout(find(root, R.id.walletOfferLayout));
    subscriptionCard = new SubscriptionCard(find(root, R.id.subscriptionCard));
    premiumBanner = new PremiumBanner(find(root, R.id.premiumBanner));
  }

  /**
   * The only inflate here takes a parent and a flag. attachToRoot stays false so bind gets the
   * layout root, and a null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has no checks of its own: all lookups and their failures happen in the constructor, which
   * throws on the first missing id rather than collecting them.
   */
  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    return new FragmentLearnBinding(rootView);
  }

  /**
   * T is fixed by the assignment target and the unchecked result is cast there. A missing id
   * throws NullPointerException carrying the package:id/name from getResourceName. Example: an
   * absent tvTimer under timerBanner's container throws with a name ending in id/tvTimer, even
   * though the whole-tree lookup of timerBanner succeeded.
   */
  static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /**
   * Needs a LinearLayout askToPayContainer and a TextView tvAskToPay under the askToPayLayout
   * container; either one missing fails the whole binding.
   */
  public static final class AskToPayLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout askToPayContainer;
    @NonNull public final TextView tvAskToPay;

    AskToPayLayout(@NonNull View root) {
      this.root = root;
      askToPayContainer = find(root, R.id.askToPayContainer);
      tvAskToPay = find(root, R.id.tvAskToPay);
    }
  }

  /**
   * Keeps only its container and looks nothing up, so the sole requirement is that a view with id
   * bannerLayout exists in the tree.
   */
  public static final class BannerLayout {
    @NonNull public final View root;

    BannerLayout(@NonNull View root) {
      this.root = root;
    }
  }

  /**
   * The view with id viewPager in this section is cast to ViewPagerCustomDuration, so a plain
   * pager there would throw ClassCastException during bind.
   */
  public static final class BannerPagerLayout {
    @NonNull public final View root;
    @NonNull public final ViewPagerCustomDuration viewPager;

    BannerPagerLayout(@NonNull View root) {
      this.root = root;
      viewPager = find(root, R.id.viewPager);
    }
  }

  /**
   * Three ImageViews, close, next and previous, each required under carouselLayout.
   */
  public static final class CarouselLayout {
    @NonNull public final View root;
    @NonNull public final ImageView ivClose;
    @NonNull public final ImageView ivNext;
    @NonNull public final ImageView ivPrevious;

    CarouselLayout(@NonNull View root) {
      this.root = root;
      ivClose = find(root, R.id.ivClose);
      ivNext = find(root, R.id.ivNext);
      ivPrevious = find(root, R.id.ivPrevious);
    }
  }

  /**
   * rvContent is looked up only under contentLayout, with tvViewAllRecent required beside it.
   */
  public static final class ContentLayout {
    @NonNull public final View root;
    @NonNull public final RecyclerView rvContent;
    @NonNull public final TextView tvViewAllRecent;

    ContentLayout(@NonNull View root) {
      this.root = root;
      rvContent = find(root, R.id.rvContent);
      tvViewAllRecent = find(root, R.id.tvViewAllRecent);
    }
  }

  /**
   * Its single child has the id container, which OfferBanner, PwBanner and PremiumBanner also use;
   * starting each search at its own section keeps the four apart.
   */
  public static final class ContinueLearningLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout container;

    ContinueLearningLayout(@NonNull View root) {
      this.root = root;
      container = find(root, R.id.container);
    }
  }

  /**
   * Two RecyclerViews, rvExtraCourses then rvFeaturedCourses, both required inside courseSection.
   */
  public static final class CourseSection {
    @NonNull public final View root;
    @NonNull public final RecyclerView rvExtraCourses;
    @NonNull public final RecyclerView rvFeaturedCourses;

    CourseSection(@NonNull View root) {
      this.root = root;
      rvExtraCourses = find(root, R.id.rvExtraCourses);
      rvFeaturedCourses = find(root, R.id.rvFeaturedCourses);
    }
  }

  /**
   * Three RecyclerViews looked up in first, second, third order; a missing second row stops the
   * lookup before the third is tried.
   */
  public static final class CoursesLayout {
    @NonNull public final View root;
    @NonNull public final RecyclerView rvFirstRow;
    @NonNull public final RecyclerView rvSecondRow;
    @NonNull public final RecyclerView rvThirdRow;

    CoursesLayout(@NonNull View root) {
      this.root = root;
      rvFirstRow = find(root, R.id.rvFirstRow);
      rvSecondRow = find(root, R.id.rvSecondRow);
      rvThirdRow = find(root, R.id.rvThirdRow);
    }
  }

  /**
   * A Button and a TextView, required in that order under doubtLayout.
   */
  public static final class DoubtLayout {
    @NonNull public final View root;
    @NonNull public final Button btnAskDoubt;
    @NonNull public final TextView tvViewDoubts;

    DoubtLayout(@NonNull View root) {
      this.root = root;
      btnAskDoubt = find(root, R.id.btnAskDoubt);
      tvViewDoubts = find(root, R.id.tvViewDoubts);
    }
  }

  /**
   * Start button, close icon and info text, each cast to its declared widget class.
   */
  public static final class DynamicTestLayout {
    @NonNull public final View root;
    @NonNull public final Button btnStartTest;
    @NonNull public final ImageView ivTestClose;
    @NonNull public final TextView tvTestInfo;

    DynamicTestLayout(@NonNull View root) {
      this.root = root;
      btnStartTest = find(root, R.id.btnStartTest);
      ivTestClose = find(root, R.id.ivTestClose);
      tvTestInfo = find(root, R.id.tvTestInfo);
    }
  }

  /**
   * Two CardViews and a TextView; a cvEmoney that is not a CardView fails the cast at assignment.
   */
  public static final class EmoneyLayout {
    @NonNull public final View root;
    @NonNull public final CardView cvEmoney;
    @NonNull public final CardView cvEmoneyAction;
    @NonNull public final TextView tvEmoney;

    EmoneyLayout(@NonNull View root) {
      this.root = root;
      cvEmoney = find(root, R.id.cvEmoney);
      cvEmoneyAction = find(root, R.id.cvEmoneyAction);
      tvEmoney = find(root, R.id.tvEmoney);
    }
  }

  /**
   * Eighteen CardViews, all required; one missing card id in this section fails the whole Learn
   * binding, not just this section.
   */
  public static final class FeaturesLayout {
    @NonNull public final View root;
    @NonNull public final CardView cvAnalysis;
    @NonNull public final CardView cvBookmarks;
    @NonNull public final CardView cvDownloads;
    @NonNull public final CardView cvFlashcards;
    @NonNull public final CardView cvFormulae;
    @NonNull public final CardView cvForum;
    @NonNull public final CardView cvInfographics;
    @NonNull public final CardView cvLeaderboard;
    @NonNull public final CardView cvMindMaps;
    @NonNull public final CardView cvMockTests;
    @NonNull public final CardView cvNotes;
    @NonNull public final CardView cvPractice;
    @NonNull public final CardView cvPreviousPapers;
    @NonNull public final CardView cvQuizzes;
    @NonNull public final CardView cvRevision;
    @NonNull public final CardView cvSavedItems;
    /**
     * Holds the card whose id is cvScheduleCall, so searching the layouts for an id named
     * cvSchedule finds nothing.
     */
    @NonNull public final CardView cvSchedule;
    @NonNull public final CardView cvSolutions;

    FeaturesLayout(@NonNull View root) {
      this.root = root;
      cvAnalysis = find(root, R.id.cvAnalysis);
      cvBookmarks = find(root, R.id.cvBookmarks);
      cvDownloads = find(root, R.id.cvDownloads);
      cvFlashcards = find(root, R.id.cvFlashcards);
      cvFormulae = find(root, R.id.cvFormulae);
      cvForum = find(root, R.id.cvForum);
      cvInfographics = find(root, R.id.cvInfographics);
      cvLeaderboard = find(root, R.id.cvLeaderboard);
      cvMindMaps = find(root, R.id.cvMindMaps);
      cvMockTests = find(root, R.id.cvMockTests);
      cvNotes = find(root, R.id.cvNotes);
      cvPractice = find(root, R.id.cvPractice);
      cvPreviousPapers = find(root, R.id.cvPreviousPapers);
      cvQuizzes = find(root, R.id.cvQuizzes);
      cvRevision = find(root, R.id.cvRevision);
      cvSavedItems = find(root, R.id.cvSavedItems);
      cvSchedule = find(root, R.id.cvScheduleCall); // the call-back card, its tap handled by that id
      cvSolutions = find(root, R.id.cvSolutions);
    }
  }

  /**
   * Two LinearLayout cards followed by two TextViews, all required under footerLayout.
   */
  public static final class FooterLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout improveCard;
    @NonNull public final LinearLayout subscribeCard;
    @NonNull public final TextView tvImprove;
    @NonNull public final TextView tvShareApp;

    FooterLayout(@NonNull View root) {
      this.root = root;
      improveCard = find(root, R.id.improveCard);
      subscribeCard = find(root, R.id.subscribeCard);
      tvImprove = find(root, R.id.tvImprove);
      tvShareApp = find(root, R.id.tvShareApp);
    }
  }

  /**
   * One Button, btnStartTrial, required under freeTrialLayout.
   */
  public static final class FreeTrialLayout {
    @NonNull public final View root;
    @NonNull public final Button btnStartTrial;

    FreeTrialLayout(@NonNull View root) {
      this.root = root;
      btnStartTrial = find(root, R.id.btnStartTrial);
    }
  }

  /**
   * Seven views for the get-started card, namely button, card, close icon, list, header and two
   * text actions, looked up in field order.
   */
  public static final class GetStartedLayout {
    @NonNull public final View root;
    @NonNull public final Button btnGetStarted;
    @NonNull public final CardView cvGetStarted;
    @NonNull public final ImageView ivGetStartedClose;
    @NonNull public final RecyclerView rvGetStarted;
    @NonNull public final TextView tvCourseHeader;
    @NonNull public final TextView tvGetStartedSkip;
    @NonNull public final TextView tvGetStartedViewAll;

    GetStartedLayout(@NonNull View root) {
      this.root = root;
      btnGetStarted = find(root, R.id.btnGetStarted);
      cvGetStarted = find(root, R.id.cvGetStarted);
      ivGetStartedClose = find(root, R.id.ivGetStartedClose);
      rvGetStarted = find(root, R.id.rvGetStarted);
      tvCourseHeader = find(root, R.id.tvCourseHeader);
      tvGetStartedSkip = find(root, R.id.tvGetStartedSkip);
      tvGetStartedViewAll = find(root, R.id.tvGetStartedViewAll);
    }
  }

  /**
   * Three LinearLayouts; giftContainer is searched first, so it is the one reported if all three
   * are absent.
   */
  public static final class GiftBanner {
    @NonNull public final View root;
    @NonNull public final LinearLayout giftContainer;
    @NonNull public final LinearLayout llGiftBackground;
    @NonNull public final LinearLayout llGiftContent;

    GiftBanner(@NonNull View root) {
      this.root = root;
      giftContainer = find(root, R.id.giftContainer);
      llGiftBackground = find(root, R.id.llGiftBackground);
      llGiftContent = find(root, R.id.llGiftContent);
    }
  }

  /**
   * Two TextViews, tvChangeCourse and tvSelectCourse, required under headerLayout.
   */
  public static final class HeaderLayout {
    @NonNull public final View root;
    @NonNull public final TextView tvChangeCourse;
    @NonNull public final TextView tvSelectCourse;

    HeaderLayout(@NonNull View root) {
      this.root = root;
      tvChangeCourse = find(root, R.id.tvChangeCourse);
      tvSelectCourse = find(root, R.id.tvSelectCourse);
    }
  }

  /**
   * Seven views, looked up as cards, then layouts, then texts, so an absent cvViewAll is reported
   * before any other.
   */
  public static final class IncludeInfinity {
    @NonNull public final View root;
    @NonNull public final CardView cvViewAll;
    @NonNull public final CardView cvViewLessCourses;
    @NonNull public final LinearLayout llGetWithPackageContent;
    @NonNull public final LinearLayout llIncludeCourseContent;
    @NonNull public final TextView tvGetWithPackage;
    @NonNull public final TextView tvIncludeCourse;
    @NonNull public final TextView tvViewMoreCourses;

    IncludeInfinity(@NonNull View root) {
      this.root = root;
      cvViewAll = find(root, R.id.cvViewAll);
      cvViewLessCourses = find(root, R.id.cvViewLessCourses);
      llGetWithPackageContent = find(root, R.id.llGetWithPackageContent);
      llIncludeCourseContent = find(root, R.id.llIncludeCourseContent);
      tvGetWithPackage = find(root, R.id.tvGetWithPackage);
      tvIncludeCourse = find(root, R.id.tvIncludeCourse);
      tvViewMoreCourses = find(root, R.id.tvViewMoreCourses);
    }
  }

  /**
   * The course list, grid toggle and two cards, plus rlNightMode and the night-mode title, yes and
   * no TextViews, all under includeMyCourses.
   */
  public static final class IncludeMyCourses {
    @NonNull public final View root;
    @NonNull public final CardView cvViewLess1;
    @NonNull public final CardView cvViewMore1;
    @NonNull public final ImageView ivGridToggle;
    @NonNull public final RelativeLayout rlNightMode;
    @NonNull public final RecyclerView rvMyCourses;
    @NonNull public final TextView tvNightModeNo;
    @NonNull public final TextView tvNightModeTitle;
    @NonNull public final TextView tvNightModeYes;

    IncludeMyCourses(@NonNull View root) {
      this.root = root;
      cvViewLess1 = find(root, R.id.cvViewLess1);
      cvViewMore1 = find(root, R.id.cvViewMore1);
      ivGridToggle = find(root, R.id.ivGridToggle);
      rlNightMode = find(root, R.id.rlNightMode);
      rvMyCourses = find(root, R.id.rvMyCourses);
      tvNightModeNo = find(root, R.id.tvNightModeNo);
      tvNightModeTitle = find(root, R.id.tvNightModeTitle);
      tvNightModeYes = find(root, R.id.tvNightModeYes);
    }
  }

  /**
   * An EditText and a LinearLayout named recommendRoot; the latter is a child found by id, not
   * this holder's root.
   */
  public static final class IncludeRecommendFeedback {
    @NonNull public final View root;
    @NonNull public final EditText etComment;
    @NonNull public final LinearLayout recommendRoot;

    IncludeRecommendFeedback(@NonNull View root) {
      this.root = root;
      etComment = find(root, R.id.etComment);
      recommendRoot = find(root, R.id.recommendRoot);
    }
  }

  /**
   * One TextView, tvRefer; Referral uses the same id and is kept apart by the scoped search.
   */
  public static final class IncludeReferral {
    @NonNull public final View root;
    @NonNull public final TextView tvRefer;

    IncludeReferral(@NonNull View root) {
      this.root = root;
      tvRefer = find(root, R.id.tvRefer);
    }
  }

  /**
   * One required TextView; if it is absent, the message names tvRenewText.
   */
  public static final class IncludeRenew {
    @NonNull public final View root;
    @NonNull public final TextView tvRenewText;

    IncludeRenew(@NonNull View root) {
      this.root = root;
      tvRenewText = find(root, R.id.tvRenewText);
    }
  }

  /**
   * One required TextView, tvMoneyAdText.
   */
  public static final class IncludeWalletMoney {
    @NonNull public final View root;
    @NonNull public final TextView tvMoneyAdText;

    IncludeWalletMoney(@NonNull View root) {
      this.root = root;
      tvMoneyAdText = find(root, R.id.tvMoneyAdText);
    }
  }

  /**
   * Nine views whose ids match InfinityOld plus tvPrice; each holder searches only its own
   * container, so the two never pick up each other's views.
   */
  public static final class Infinity {
    @NonNull public final View root;
    @NonNull public final CardView cvInfinityBanner;
    @NonNull public final ImageView ivLogo;
    @NonNull public final LinearLayout llInfinityBannerMain;
    @NonNull public final LinearLayout llInfinityContainer;
    @NonNull public final TextView tvAdSubText;
    @NonNull public final TextView tvAdSubText2;
    @NonNull public final TextView tvAdText;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvStart;

    Infinity(@NonNull View root) {
      this.root = root;
      cvInfinityBanner = find(root, R.id.cvInfinityBanner);
      ivLogo = find(root, R.id.ivLogo);
      llInfinityBannerMain = find(root, R.id.llInfinityBannerMain);
      llInfinityContainer = find(root, R.id.llInfinityContainer);
      tvAdSubText = find(root, R.id.tvAdSubText);
      tvAdSubText2 = find(root, R.id.tvAdSubText2);
      tvAdText = find(root, R.id.tvAdText);
      tvPrice = find(root, R.id.tvPrice);
      tvStart = find(root, R.id.tvStart);
    }
  }

  /**
   * Same lookups as Infinity minus tvPrice, so its container needs no price view.
   */
  public static final class InfinityOld {
    @NonNull public final View root;
    @NonNull public final CardView cvInfinityBanner;
    @NonNull public final ImageView ivLogo;
    @NonNull public final LinearLayout llInfinityBannerMain;
    @NonNull public final LinearLayout llInfinityContainer;
    @NonNull public final TextView tvAdSubText;
    @NonNull public final TextView tvAdSubText2;
    @NonNull public final TextView tvAdText;
    @NonNull public final TextView tvStart;

    InfinityOld(@NonNull View root) {
      this.root = root;
      cvInfinityBanner = find(root, R.id.cvInfinityBanner);
      ivLogo = find(root, R.id.ivLogo);
      llInfinityBannerMain = find(root, R.id.llInfinityBannerMain);
      llInfinityContainer = find(root, R.id.llInfinityContainer);
      tvAdSubText = find(root, R.id.tvAdSubText);
      tvAdSubText2 = find(root, R.id.tvAdSubText2);
      tvAdText = find(root, R.id.tvAdText);
      tvStart = find(root, R.id.tvStart);
    }
  }

  /**
   * One TextView, tvClose, required under infinityStrip.
   */
  public static final class InfinityStrip {
    @NonNull public final View root;
    @NonNull public final TextView tvClose;

    InfinityStrip(@NonNull View root) {
      this.root = root;
      tvClose = find(root, R.id.tvClose);
    }
  }

  /**
   * One TextView, tvInfinityTime, required under infinityTime.
   */
  public static final class InfinityTime {
    @NonNull public final View root;
    @NonNull public final TextView tvInfinityTime;

    InfinityTime(@NonNull View root) {
      this.root = root;
      tvInfinityTime = find(root, R.id.tvInfinityTime);
    }
  }

  /**
   * One TextView, tvEarnMessage, required under lLearnEarnBanner.
   */
  public static final class LLearnEarnBanner {
    @NonNull public final View root;
    @NonNull public final TextView tvEarnMessage;

    LLearnEarnBanner(@NonNull View root) {
      this.root = root;
      tvEarnMessage = find(root, R.id.tvEarnMessage);
    }
  }

  /**
   * One TextView, tvAbout, required under layoutAbout.
   */
  public static final class LayoutAbout {
    @NonNull public final View root;
    @NonNull public final TextView tvAbout;

    LayoutAbout(@NonNull View root) {
      this.root = root;
      tvAbout = find(root, R.id.tvAbout);
    }
  }

  /**
   * llViewMore and tvViewMore recur in LayoutSubCourses and rvCourses recurs in MyCoursesLayout;
   * each resolves within its own section.
   */
  public static final class LayoutCourses {
    @NonNull public final View root;
    @NonNull public final CardView cvMoreCourses;
    @NonNull public final LinearLayout llViewMore;
    @NonNull public final RecyclerView rvCourses;
    @NonNull public final TextView tvViewMore;

    LayoutCourses(@NonNull View root) {
      this.root = root;
      cvMoreCourses = find(root, R.id.cvMoreCourses);
      llViewMore = find(root, R.id.llViewMore);
      rvCourses = find(root, R.id.rvCourses);
      tvViewMore = find(root, R.id.tvViewMore);
    }
  }

  /**
   * A ConstraintLayout and two TextViews for the greeting card.
   */
  public static final class LayoutGetStarted {
    @NonNull public final View root;
    @NonNull public final ConstraintLayout clGetStarted;
    @NonNull public final TextView tvGetStartedTitle;
    @NonNull public final TextView tvGreeting;

    LayoutGetStarted(@NonNull View root) {
      this.root = root;
      clGetStarted = find(root, R.id.clGetStarted);
      tvGetStartedTitle = find(root, R.id.tvGetStartedTitle);
      tvGreeting = find(root, R.id.tvGreeting);
    }
  }

  /**
   * ProgressWheel is the project's own class, so the view with id progressWheel here must be one;
   * tvQuote is required as well.
   */
  public static final class LayoutLoading {
    @NonNull public final View root;
    @NonNull public final LinearLayout llContent;
    @NonNull public final ProgressWheel progressWheel;
    @NonNull public final RelativeLayout rlLoading;
    @NonNull public final TextView tvQuote;

    LayoutLoading(@NonNull View root) {
      this.root = root;
      llContent = find(root, R.id.llContent);
      progressWheel = find(root, R.id.progressWheel);
      rlLoading = find(root, R.id.rlLoading);
      tvQuote = find(root, R.id.tvQuote);
    }
  }

  /**
   * Nine views for prices and coupon; all are required regardless of what is shown, since the
   * lookup does not depend on state.
   */
  public static final class LayoutPayment {
    @NonNull public final View root;
    @NonNull public final ConstraintLayout clPayment;
    @NonNull public final LinearLayout llCoupon;
    @NonNull public final TextView tvActualPrice;
    @NonNull public final TextView tvApplyCoupon;
    @NonNull public final TextView tvCategory;
    @NonNull public final TextView tvCouponCode;
    @NonNull public final TextView tvCouponMessage;
    @NonNull public final TextView tvDiscount;
    @NonNull public final TextView tvFinalPrice;

    LayoutPayment(@NonNull View root) {
      this.root = root;
      clPayment = find(root, R.id.clPayment);
      llCoupon = find(root, R.id.llCoupon);
      tvActualPrice = find(root, R.id.tvActualPrice);
      tvApplyCoupon = find(root, R.id.tvApplyCoupon);
      tvCategory = find(root, R.id.tvCategory);
      tvCouponCode = find(root, R.id.tvCouponCode);
      tvCouponMessage = find(root, R.id.tvCouponMessage);
      tvDiscount = find(root, R.id.tvDiscount);
      tvFinalPrice = find(root, R.id.tvFinalPrice);
    }
  }

  /**
   * Three LinearLayouts, all required under layoutPractice.
   */
  public static final class LayoutPractice {
    @NonNull public final View root;
    @NonNull public final LinearLayout llIncorrectQuestions;
    @NonNull public final LinearLayout llPractice;
    @NonNull public final LinearLayout llWeakTopics;

    LayoutPractice(@NonNull View root) {
      this.root = root;
      llIncorrectQuestions = find(root, R.id.llIncorrectQuestions);
      llPractice = find(root, R.id.llPractice);
      llWeakTopics = find(root, R.id.llWeakTopics);
    }
  }

  /**
   * Two LinearLayouts, feedback and rating options.
   */
  public static final class LayoutRating {
    @NonNull public final View root;
    @NonNull public final LinearLayout llFeedback;
    @NonNull public final LinearLayout llRatingOptions;

    LayoutRating(@NonNull View root) {
      this.root = root;
      llFeedback = find(root, R.id.llFeedback);
      llRatingOptions = find(root, R.id.llRatingOptions);
    }
  }

  /**
   * contentTabView and testTabView are declared as View, so any widget class with those ids
   * passes, while the two icons must be ImageViews.
   */
  public static final class LayoutRecommendationTabs {
    @NonNull public final View root;
    @NonNull public final View contentTabView;
    @NonNull public final ImageView ivContentTab;
    @NonNull public final ImageView ivTestTab;
    @NonNull public final View testTabView;

    LayoutRecommendationTabs(@NonNull View root) {
      this.root = root;
      contentTabView = find(root, R.id.contentTabView);
      ivContentTab = find(root, R.id.ivContentTab);
      ivTestTab = find(root, R.id.ivTestTab);
      testTabView = find(root, R.id.testTabView);
    }
  }

  /**
   * One TextView, tvReferralInfo.
   */
  public static final class LayoutReferral {
    @NonNull public final View root;
    @NonNull public final TextView tvReferralInfo;

    LayoutReferral(@NonNull View root) {
      this.root = root;
      tvReferralInfo = find(root, R.id.tvReferralInfo);
    }
  }

  /**
   * One LinearLayout, llRenewBanner.
   */
  public static final class LayoutRenew {
    @NonNull public final View root;
    @NonNull public final LinearLayout llRenewBanner;

    LayoutRenew(@NonNull View root) {
      this.root = root;
      llRenewBanner = find(root, R.id.llRenewBanner);
    }
  }

  /**
   * A ConstraintLayout, then two LinearLayouts for content and timer.
   */
  public static final class LayoutRenewAd {
    @NonNull public final View root;
    @NonNull public final ConstraintLayout clRenewAd;
    @NonNull public final LinearLayout llRenewContent;
    @NonNull public final LinearLayout llTimer;

    LayoutRenewAd(@NonNull View root) {
      this.root = root;
      clRenewAd = find(root, R.id.clRenewAd);
      llRenewContent = find(root, R.id.llRenewContent);
      llTimer = find(root, R.id.llTimer);
    }
  }

  /**
   * Uses the same llViewMore and tvViewMore ids as LayoutCourses, plus rvSubCourses.
   */
  public static final class LayoutSubCourses {
    @NonNull public final View root;
    @NonNull public final LinearLayout llViewMore;
    @NonNull public final RecyclerView rvSubCourses;
    @NonNull public final TextView tvViewMore;

    LayoutSubCourses(@NonNull View root) {
      this.root = root;
      llViewMore = find(root, R.id.llViewMore);
      rvSubCourses = find(root, R.id.rvSubCourses);
      tvViewMore = find(root, R.id.tvViewMore);
    }
  }

  /**
   * Six views including two RecyclerViews; rvCourses shares its id with LayoutCourses.
   */
  public static final class MyCoursesLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout coursesHeader;
    @NonNull public final CardView cvViewAll1;
    @NonNull public final LinearLayout darkModeBanner;
    @NonNull public final ImageView ivViewToggle;
    @NonNull public final RecyclerView rvCategories;
    @NonNull public final RecyclerView rvCourses;

    MyCoursesLayout(@NonNull View root) {
      this.root = root;
      coursesHeader = find(root, R.id.coursesHeader);
      cvViewAll1 = find(root, R.id.cvViewAll1);
      darkModeBanner = find(root, R.id.darkModeBanner);
      ivViewToggle = find(root, R.id.ivViewToggle);
      rvCategories = find(root, R.id.rvCategories);
      rvCourses = find(root, R.id.rvCourses);
    }
  }

  /**
   * btnRetry as a Button and tvRetry as a TextView are both required, plus two LinearLayouts.
   */
  public static final class NoInternetLayout {
    @NonNull public final View root;
    @NonNull public final Button btnRetry;
    @NonNull public final LinearLayout llNoInternet;
    @NonNull public final LinearLayout noInternetContainer;
    @NonNull public final TextView tvRetry;

    NoInternetLayout(@NonNull View root) {
      this.root = root;
      btnRetry = find(root, R.id.btnRetry);
      llNoInternet = find(root, R.id.llNoInternet);
      noInternetContainer = find(root, R.id.noInternetContainer);
      tvRetry = find(root, R.id.tvRetry);
    }
  }

  /**
   * A Button and the shared container id.
   */
  public static final class OfferBanner {
    @NonNull public final View root;
    @NonNull public final Button btnOffer;
    @NonNull public final LinearLayout container;

    OfferBanner(@NonNull View root) {
      this.root = root;
      btnOffer = find(root, R.id.btnOffer);
      container = find(root, R.id.container);
    }
  }

  /**
   * One LinearLayout, payslipContainer.
   */
  public static final class PayslipLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout payslipContainer;

    PayslipLayout(@NonNull View root) {
      this.root = root;
      payslipContainer = find(root, R.id.payslipContainer);
    }
  }

  /**
   * One TextView, tvPlanPrice.
   */
  public static final class PremiumPlanLayout {
    @NonNull public final View root;
    @NonNull public final TextView tvPlanPrice;

    PremiumPlanLayout(@NonNull View root) {
      this.root = root;
      tvPlanPrice = find(root, R.id.tvPlanPrice);
    }
  }

  /**
   * One CardView, cvBanner.
   */
  public static final class PriorityBanner {
    @NonNull public final View root;
    @NonNull public final CardView cvBanner;

    PriorityBanner(@NonNull View root) {
      this.root = root;
      cvBanner = find(root, R.id.cvBanner);
    }
  }

  /**
   * Two LinearLayouts, llRecommend then promoContainer.
   */
  public static final class PromoLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout llRecommend;
    @NonNull public final LinearLayout promoContainer;

    PromoLayout(@NonNull View root) {
      this.root = root;
      llRecommend = find(root, R.id.llRecommend);
      promoContainer = find(root, R.id.promoContainer);
    }
  }

  /**
   * Only the shared container id, resolved under pwBanner.
   */
  public static final class PwBanner {
    @NonNull public final View root;
    @NonNull public final LinearLayout container;

    PwBanner(@NonNull View root) {
      this.root = root;
      container = find(root, R.id.container);
    }
  }

  /**
   * Five LinearLayout shortcuts looked up in courses, docs, doubts, tests, videos order.
   */
  public static final class QuickLinksLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout llCourses;
    @NonNull public final LinearLayout llDocs;
    @NonNull public final LinearLayout llDoubts;
    @NonNull public final LinearLayout llTests;
    @NonNull public final LinearLayout llVideos;

    QuickLinksLayout(@NonNull View root) {
      this.root = root;
      llCourses = find(root, R.id.llCourses);
      llDocs = find(root, R.id.llDocs);
      llDoubts = find(root, R.id.llDoubts);
      llTests = find(root, R.id.llTests);
      llVideos = find(root, R.id.llVideos);
    }
  }

  /**
   * Container only, like BannerLayout and ReferBanner.
   */
  public static final class RateUsBanner {
    @NonNull public final View root;

    RateUsBanner(@NonNull View root) {
      this.root = root;
    }
  }

  /**
   * The rating choices are a RadioGroup; a different view class under rgRating fails the cast.
   */
  public static final class RecommendLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout llRecommendRating;
    @NonNull public final RadioGroup rgRating;

    RecommendLayout(@NonNull View root) {
      this.root = root;
      llRecommendRating = find(root, R.id.llRecommendRating);
      rgRating = find(root, R.id.rgRating);
    }
  }

  /**
   * A close icon and a view-all text, both required.
   */
  public static final class RecommendedLayout {
    @NonNull public final View root;
    @NonNull public final ImageView ivRecommendedClose;
    @NonNull public final TextView tvViewAllRecommended;

    RecommendedLayout(@NonNull View root) {
      this.root = root;
      ivRecommendedClose = find(root, R.id.ivRecommendedClose);
      tvViewAllRecommended = find(root, R.id.tvViewAllRecommended);
    }
  }

  /**
   * Container only; nothing under it is looked up.
   */
  public static final class ReferBanner {
    @NonNull public final View root;

    ReferBanner(@NonNull View root) {
      this.root = root;
    }
  }

  /**
   * Four views; tvRefer's id is also used by IncludeReferral.
   */
  public static final class Referral {
    @NonNull public final View root;
    @NonNull public final TextView tvAlertTitle;
    @NonNull public final TextView tvStatement;
    @NonNull public final TextView tvRefer;
    @NonNull public final ImageView ivRefer;

    Referral(@NonNull View root) {
      this.root = root;
      tvAlertTitle = find(root, R.id.tvAlertTitle);
      tvStatement = find(root, R.id.tvStatement);
      tvRefer = find(root, R.id.tvRefer);
      ivRefer = find(root, R.id.ivRefer);
    }
  }

  /**
   * One TextView, tvShare.
   */
  public static final class ShareLayout {
    @NonNull public final View root;
    @NonNull public final TextView tvShare;

    ShareLayout(@NonNull View root) {
      this.root = root;
      tvShare = find(root, R.id.tvShare);
    }
  }

  /**
   * A ConstraintLayout and the survey message text.
   */
  public static final class SurveyBanner {
    @NonNull public final View root;
    @NonNull public final ConstraintLayout clSurvey;
    @NonNull public final TextView tvSurveyMessage;

    SurveyBanner(@NonNull View root) {
      this.root = root;
      clSurvey = find(root, R.id.clSurvey);
      tvSurveyMessage = find(root, R.id.tvSurveyMessage);
    }
  }

  /**
   * One Button, btnViewTests.
   */
  public static final class TestSeriesLayout {
    @NonNull public final View root;
    @NonNull public final Button btnViewTests;

    TestSeriesLayout(@NonNull View root) {
      this.root = root;
      btnViewTests = find(root, R.id.btnViewTests);
    }
  }

  /**
   * One TextView, tvTimer.
   */
  public static final class TimerBanner {
    @NonNull public final View root;
    @NonNull public final TextView tvTimer;

    TimerBanner(@NonNull View root) {
      this.root = root;
      tvTimer = find(root, R.id.tvTimer);
    }
  }

  /**
   * Its bannerLayout is a LinearLayout inside the toolbar container, a separate lookup from the
   * top-level bannerLayout holder.
   */
  public static final class Toolbar {
    @NonNull public final View root;
    @NonNull public final LinearLayout bannerLayout;

    Toolbar(@NonNull View root) {
      this.root = root;
      bannerLayout = find(root, R.id.bannerLayout);
    }
  }

  /**
   * One CardView, cvTryApp.
   */
  public static final class TryAppBanner {
    @NonNull public final View root;
    @NonNull public final CardView cvTryApp;

    TryAppBanner(@NonNull View root) {
      this.root = root;
      cvTryApp = find(root, R.id.cvTryApp);
    }
  }

  /**
   * One LinearLayout, llUpgrade.
   */
  public static final class UpgradeLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout llUpgrade;

    UpgradeLayout(@NonNull View root) {
      this.root = root;
      llUpgrade = find(root, R.id.llUpgrade);
    }
  }

  /**
   * One LinearLayout, llWallet.
   */
  public static final class WalletLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout llWallet;

    WalletLayout(@NonNull View root) {
      this.root = root;
      llWallet = find(root, R.id.llWallet);
    }
  }

  /**
   * One LinearLayout, offerContainer.
   */
  public static final class WalletOfferLayout {
    @NonNull public final View root;
    @NonNull public final LinearLayout offerContainer;

    WalletOfferLayout(@NonNull View root) {
      this.root = root;
      offerContainer = find(root, R.id.offerContainer);
    }
  }

  /**
   * Two LinearLayouts, cardContainer then bottomLayout.
   */
  public static final class SubscriptionCard {
    @NonNull public final View root;
    @NonNull public final LinearLayout cardContainer;
    @NonNull public final LinearLayout bottomLayout;

    SubscriptionCard(@NonNull View root) {
      this.root = root;
      cardContainer = find(root, R.id.cardContainer);
      bottomLayout = find(root, R.id.bottomLayout);
    }
  }

  /**
   * The shared container id again, resolved under premiumBanner.
   */
  public static final class PremiumBanner {
    @NonNull public final View root;
    @NonNull public final LinearLayout container;

    PremiumBanner(@NonNull View root) {
      this.root = root;
      container = find(root, R.id.container);
    }
  }

  /**
   * No observable fields were registered (the count is zero in the constructor), so every change
   * is reported as not handled.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns false for every id and ignores the value, so a caller setting a variable learns it is
   * not part of this binding.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  /**
   * There are no binding expressions to evaluate, so executing pending bindings changes no view.
   */
  @Override
  protected void executeBindings() {
  }

  /**
   * Nothing is cached, so there is no state to mark dirty.
   */
  @Override
  public void invalidateAll() {
  }

  /**
   * Always false, consistent with the empty executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
