/*
 * Shows the user's attempted tests as a list fetched from the server one page per request, with
 * tappable date, score and rank headers that sort the list, a view-more toggle that caps it at ten
 * rows, and a bottom sheet of options for each row. onCreateView inflates and wires a view once
 * for each view lifetime and then calls loadAttemptedTests. That method sends the page number with
 * user and token params and, on the main thread, merges the returned tests into the shared tests
 * list that testAdapter was built over. The sort listeners, the view-more toggle and the response
 * handler all reorder or resize that same list and then notify the adapter. onResume reloads from
 * the first page when a stored flag is set, and onDestroyView drops the binding so that late
 * responses return early.
 */
package com.valmerix.fragment;

import com.valmerix.humanities.R;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.ExtraCoursesAdapter;
import com.valmerix.adapter.FeaturedCoursesAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.databinding.AttemptedTestBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.databinding.TestOptionsBinding;
import com.valmerix.databinding.WatermarkBinding;
import com.valmerix.databinding.WeakTopicsBinding;
import com.valmerix.datamodels.AnalysisData;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DimensionUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.shared.helpers.misc.bundles.BundleHelper;
import app.shared.helpers.misc.views.RecyclerViewHelper;
import app.shared.helpers.params.ParamsHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public class AttemptedTestFragment extends Fragment {
    /**
     * The sort listeners and the response handler change this list in place and then call
     * notifyDataSetChanged on testAdapter, which onCreateView builds over the list it assigns
     * here.
     */
    public ArrayList<Test> tests=new ArrayList<>();

    /**
     * These item lists are handed to the horizontal ExtraCoursesAdapter and the vertical
     * FeaturedCoursesAdapter that are built at the end of onCreateView.
     */
    public ArrayList<AnalysisData.CourseItem> horizontalItems = new ArrayList<>();
    public ArrayList<AnalysisData.CourseItem> verticalItems = new ArrayList<>();
    public TextView dateTextView, scoreTextView, rankTextView;
    /**
     * Each column has its own toggle. When it is false, the next tap on that column sorts with its
     * comparator and sets it to true. When it is true, the next tap only reverses the current
     * order and sets it back to false.
     */
    public boolean dateSortAscending, scoreSortAscending, rankSortAscending;

    public Context context;
    /**
     * This value is read from the "calledFrom" argument. With 1 the other-options card is shown
     * when tests arrive, with 2 the heading row is shown on creation, and with 3 onResume sets the
     * header of the DiscusQuestionsActivity host.
     */
    public int calledFrom=0;

    public boolean isLoading = false;

    public UserCacheManager cacheManager;
    /**
     * This is set once per view from the user cache. When it is true, the options sheet clears the
     * end drawable of the category option.
     */
    public boolean isLoggedIn;
    public FirebaseAnalytics analytics;

    public TestListAdapter testAdapter;
    public CardView retryCard;
    public ImageView placeholderImage;
    public RecyclerView mRecyclerView;
    public LinearLayout headerLayout;
    public LinearLayoutManager layoutManager;
    public ProgressWheel progressWheel;
    public FragmentActivity activity;
    public RelativeLayout placeholderLayout;
    /**
     * Page index sent with each request. A response that arrives while page equals initialValue
     * replaces the list; any other page appends to it.
     */
    public static final int initialValue = 0;
    public int page = initialValue;
    public SharedPreferences preferences;
    public NestedScrollView scrollView;
    public FeaturedCoursesAdapter verticalAdapter;
    public ExtraCoursesAdapter horizontalAdapter;
    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisibleItems;
    public AttemptedTestBinding binding;
    /**
     * This is true while the adapter is limited to ten rows. The view-more text toggles it, and it
     * keeps its value across reloads so that a response respects the user's choice.
     */
    public boolean isCollapsed = true;
    /**
     * Taken from hasMoreData() of each non-null response.
     */
    public boolean hasMore = true;
    /**
     * A single instance is kept so that onDestroyView unregisters the same object that
     * onCreateView registered.
     */
    public final AttemptedTestReceiver receiver = new AttemptedTestReceiver();

    /**
     * calledFrom is stored in the arguments bundle so that onCreateView reads it back, including
     * after the system re-creates the fragment.
     */
    public static AttemptedTestFragment newInstance(int calledFrom){
        Bundle args = new Bundle();
        args.putInt("calledFrom",calledFrom);
        AttemptedTestFragment fragment = new AttemptedTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used for strings, analytics and the options dialog. onAttach runs before
        // onCreateView, so the context is set before any view work uses it.
        this.context = context;
    }

    // Looks up a child of the inflated layout; a missing child means the layout does not match the binding.
    private static View findRequiredView(View root, int id) {
        View found = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is kept across configuration changes, so the fields set below survive. The
        // view is released in onDestroyView, so the block under binding == null runs once per view.
        setRetainInstance(true);
        super.onSaveInstanceState(savedInstanceState);


        // Each call without a live view inflates and wires a new one.
        if (binding == null) {
            // The layout is inflated with a null parent and not attached, because the root is
            // returned from onCreateView for the fragment manager to attach.
            View view = getLayoutInflater().inflate(R.layout.fragment_attempted_test, null, false);
            // Lookups whose results are discarded still run through findRequiredView, so a layout
            // that lacks one of these children fails here at inflation.
            findRequiredView(view, R.id.cvAttemptedTest);
            CardView cvMarkedForReview = (CardView) findRequiredView(view, R.id.cvMarkedForReview);
            CardView cvOtherOptions = (CardView) findRequiredView(view, R.id.cvOtherOptions);
            CardView cvUnAttemptedTest = (CardView) findRequiredView(view, R.id.cvUnAttemptedTest);
            findRequiredView(view, R.id.llHeader);
            WeakTopicsBinding llWeakTopics = WeakTopicsBinding.bind(findRequiredView(view, R.id.llWeakTopics));
            LinearLayout lrHeading = (LinearLayout) findRequiredView(view, R.id.lrHeading);
            LinearLayout lrShimmerLayout = (LinearLayout) findRequiredView(view, R.id.lrShimmerLayout);
            WatermarkBinding.bind(findRequiredView(view, R.id.lwatermark));
            RecyclerView recyclerView = (RecyclerView) findRequiredView(view, R.id.mRecyclerView);
            NestedScrollView mScroll = (NestedScrollView) findRequiredView(view, R.id.mScroll);
            NoDataBinding nodataView = NoDataBinding.bind(findRequiredView(view, R.id.nodataView));
            ProgressBar progressbarsmallnew = (ProgressBar) findRequiredView(view, R.id.progressbarsmallnew);
            RelativeLayout rlContent = (RelativeLayout) findRequiredView(view, R.id.rlContent);
            TextView tvAttempTestTv = (TextView) findRequiredView(view, R.id.tvAttempTestTv);
            findRequiredView(view, R.id.tvAttemptedTest);
            findRequiredView(view, R.id.tvCourseQuestionH);
            TextView tvDate = (TextView) findRequiredView(view, R.id.tvDate);
            findRequiredView(view, R.id.tvMarkedForReview);
            findRequiredView(view, R.id.tvName);
            TextView tvQuotes = (TextView) findRequiredView(view, R.id.tvQuotes);
            TextView tvRank = (TextView) findRequiredView(view, R.id.tvRank);
            TextView tvScore = (TextView) findRequiredView(view, R.id.tvScore);
            findRequiredView(view, R.id.tvUnAttemptedTest);
            TextView tvViewMoreOthers = (TextView) findRequiredView(view, R.id.tvViewMoreOthers);
            View view0 = findRequiredView(view, R.id.view0);
            // The binding constructor needs the layout root to be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) view;
            binding = new AttemptedTestBinding(root, cvMarkedForReview, cvOtherOptions, cvUnAttemptedTest,
                    llWeakTopics, lrHeading, lrShimmerLayout, recyclerView, mScroll, nodataView,
                    progressbarsmallnew, rlContent, tvAttempTestTv, tvDate, tvQuotes, tvRank, tvScore,
                    tvViewMoreOthers, view0);

            // The host activity is cached here as well, and the unattempted-tests card checks it
            // before opening that screen.
            analytics = FirebaseAnalytics.getInstance(activity = getActivity());
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            cacheManager = new UserCacheManager(getActivity());
            isLoggedIn = cacheManager.hasItems();

            // The progress wheel, the retry views and the placeholder views are looked up by id
            // because the binding built above has no fields for them.
            progressWheel = (ProgressWheel) root.findViewById(R.id.progress_wheel);

            Bundle b= getArguments();
            if(b!=null)
                calledFrom = b.getInt("calledFrom");

            Log.d("TAG", "onCreateView: ----callform"+calledFrom);

            if(calledFrom==2){
                binding.lrHeading.setVisibility(View.VISIBLE);
            }

            scrollView = binding.mScroll;
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_TestQues_view", null);
            binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(context));
            // Each new view starts with an empty list and a new adapter over it, so tests from an
            // earlier view are loaded again rather than reused.
            tests = new ArrayList<>();
            isCollapsed = true;
            mRecyclerView = (RecyclerView) root.findViewById(R.id.mRecyclerView);
            // Each row reports its adapter position. showOptionsSheet ignores -1 and any position
            // at or past the end of the list.
            testAdapter = new TestListAdapter(tests, new TestListAdapter.OnTestClickListener() {
                @Override
                public void onTestClick(int position) {
                    showOptionsSheet(AttemptedTestFragment.this, position);
                }
            });

            layoutManager=new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            RecyclerViewHelper.applyDefaults(mRecyclerView);
            mRecyclerView.setAdapter(testAdapter);

            TextView retry = (TextView) root.findViewById(R.id.tvRetry);
            retryCard = (CardView) root.findViewById(R.id.cvRetry);

            placeholderImage = (ImageView) root.findViewById(R.id.ivPlaceholder);


            // Both the retry card and the no-data action open the unattempted-tests screen rather
            // than retrying the request.
            retryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
                }
            });

            placeholderLayout = (RelativeLayout) root.findViewById(R.id.rlPlaceholder);
            headerLayout = (LinearLayout) root.findViewById(R.id.llHeader);
            LinearLayout retryLayout = (LinearLayout) root.findViewById(R.id.llNoInternet);
            TextView placeholder = (TextView) root.findViewById(R.id.tvPlaceholder);

            // The placeholder image is placed 100dp below the top and the progress wheel 85dp
            // below it, and both are centred horizontally.
            RelativeLayout.LayoutParams placeholderParams = (RelativeLayout.LayoutParams)placeholderImage.getLayoutParams();
            placeholderParams.setMargins(0, DimensionUtil.dpToPx(getActivity(), 100),0 , 0);
            placeholderParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams)progressWheel.getLayoutParams();
            progressParams.setMargins(0, DimensionUtil.dpToPx(getActivity(), 85),0 , 0);
            progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            placeholderImage.setLayoutParams(placeholderParams);
            progressWheel.setLayoutParams(progressParams);

            // These are the same views as binding.tvDate, tvScore and tvRank, looked up again by
            // id; the listeners use both references.
            dateTextView = root.findViewById(R.id.tvDate);
            scoreTextView = root.findViewById(R.id.tvScore);
            rankTextView = root.findViewById(R.id.tvRank);

            horizontalItems = new ArrayList<>();
            verticalItems = new ArrayList<>();

            // Setup sort click listeners
            dateTextView.setOnClickListener(v -> {
                binding.tvDate.setSelected(true);
                binding.tvRank.setSelected(false);
                binding.tvScore.setSelected(false);
                // A tap with the flag false sorts with DateSortComparator, which puts the latest
                // attempt first, and shows the up arrow. The next tap only reverses the list and
                // shows the down arrow. Any tap clears the arrows on the other two columns.
                if (!dateSortAscending) {
                    dateSortAscending = true;
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(tests, new DateSortComparator());

                } else {
                    dateSortAscending = false;
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                }
                testAdapter.notifyDataSetChanged();
            });

            scoreTextView.setOnClickListener(v -> {
                binding.tvDate.setSelected(false);
                binding.tvRank.setSelected(false);
                binding.tvScore.setSelected(true);
                // Sorts lowest score first with ScoreSortComparator, then alternates with a plain
                // reversal the same way the date column does.
                if (!scoreSortAscending) {
                    scoreSortAscending = true;
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(tests, new ScoreSortComparator());
                    testAdapter.notifyDataSetChanged();

                } else {
                    scoreSortAscending = false;
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                    testAdapter.notifyDataSetChanged();
                }

            });

            rankTextView.setOnClickListener(v -> {
                binding.tvDate.setSelected(false);
                binding.tvRank.setSelected(true);
                binding.tvScore.setSelected(false);
                // Sorts by numeric rank, lowest first, and the next tap reverses the list. Because
                // RankSortComparator parses each rank with Integer.parseInt, a non-numeric rank
                // throws NumberFormatException out of this click.
                if (!rankSortAscending) {
                    rankSortAscending = true;
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up_black_10dp, 0);
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.sort(tests, new RankSortComparator());
                    testAdapter.notifyDataSetChanged();
                } else {
                    rankSortAscending = false;
                    rankTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_black_10dp, 0);
                    scoreTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    dateTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    Collections.reverse(tests);
                    testAdapter.notifyDataSetChanged();
                }

            });

            TextView tryagain = (TextView) root.findViewById(R.id.tvTryAgain);

            // Try-again reloads using the current page value, so it appends rather than replaces
            // unless page equals initialValue.
            tryagain.setOnClickListener(v -> {
                loadAttemptedTests();
            });

            // First load for this view. The receiver is registered on the same pass, and
            // onDestroyView unregisters it.
            loadAttemptedTests();
            // Registered together with each view. onDestroyView unregisters it.
            if(getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("test_attempted"));
            registerForContextMenu(binding.mRecyclerView);
            binding.mRecyclerView.addOnScrollListener(new TestListScrollListener(this));
        }

        // This part runs on every call, after the one-time block, and builds fresh course adapters
        // over the item lists.
        verticalAdapter = new FeaturedCoursesAdapter(getActivity(), verticalItems, 1);
        horizontalAdapter = new ExtraCoursesAdapter(getActivity(), horizontalItems, 1);
        RecyclerView horizontalList = (RecyclerView) binding.llWeakTopics.rvHorizontal;
        horizontalList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SnapHelper horizontalSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        // A RecyclerView takes only one OnFlingListener, and SnapHelper.attachToRecyclerView
        // throws IllegalStateException if another one is already set. The helper is therefore
        // attached only when none is present.
        if (((RecyclerView) binding.llWeakTopics.rvHorizontal).getOnFlingListener() == null) {
            horizontalSnapHelper.attachToRecyclerView((RecyclerView) binding.llWeakTopics.rvHorizontal);
        }
        ((RecyclerView) binding.llWeakTopics.rvHorizontal).setAdapter(horizontalAdapter);
        ((RecyclerView) binding.llWeakTopics.rvHorizontal).setNestedScrollingEnabled(false);
        SnapHelper verticalSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        if (((RecyclerView) binding.llWeakTopics.rvVertical).getOnFlingListener() == null) {
            verticalSnapHelper.attachToRecyclerView((RecyclerView) binding.llWeakTopics.rvVertical);
        }
        ((RecyclerView) binding.llWeakTopics.rvVertical).setAdapter(verticalAdapter);
        ((RecyclerView) binding.llWeakTopics.rvVertical).setNestedScrollingEnabled(false);
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting binding to null makes pending responses return early and lets the next
        // onCreateView inflate a new view.
        if(getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the preference is absent, the flag reads as false. When it is true, it is cleared
        // before reloading from initialValue, so one set causes exactly one reload.
        boolean tests_updated = preferences != null ? preferences.getBoolean("is_new_testupadte_attemptedtest", false) : false;

        if (tests_updated) {
            preferences.edit().putBoolean("is_new_testupadte_attemptedtest", false).apply();
            page = initialValue;
            loadAttemptedTests();
        }
        try {
            // The header update runs only for calledFrom 3. If the host is not a
            // DiscusQuestionsActivity, the cast throws, and the exception is printed and ignored.
            if(calledFrom==3){
                ((DiscusQuestionsActivity)requireContext()).updateHeader(requireContext().getResources().getString(R.string.discuss_question), null );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requireContext() instanceof RecommendedTestActivity) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getActivity() != null) {
            if (getActivity().getLocalClassName().equals("RecommendedTestActivity")) {
                Log.d("llll", "onStart: ,,RecommendedTestActivity,,,reco" + getActivity().getLocalClassName());
            }
        } else {
            Log.d("llll", "onStart: "+getActivity().getLocalClassName()+"hhhh");
        }

        // The listeners are set on every start; each call replaces the listener set before, so
        // they do not stack.
        binding.cvMarkedForReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_mark_for_review", null);
                startActivity(new Intent(requireContext(), MarkedForReviewActivity.class));
            }
        });

        binding.cvUnAttemptedTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_unattempted_tests", null);
                if(activity!=null){
                    startActivity(new Intent(context, UnAttemptedTestActivity.class));
                }
            }
        });

        binding.tvViewMoreOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding sets the adapter limit to the full list size and collapsing sets it
                // back to ten. With 14 tests, collapsed shows 10 rows and expanded shows 14.
                if (isCollapsed) {
                    isCollapsed = false;
                    testAdapter.itemLimit = tests.size();
                    binding.tvViewMoreOthers.setText(R.string.view_less2);
                    binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0);
                } else {
                    isCollapsed = true;
                    testAdapter.itemLimit = 10;
                    binding.tvViewMoreOthers.setText(R.string.view_more_2);
                    binding.tvViewMoreOthers.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                }
                testAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the current page of attempted tests and updates the list on the main thread. The
     * shimmer is shown only when no tests are held yet, so a reload keeps a non-empty list on
     * screen while it waits. The call subscribes on the io scheduler and observes on the main
     * thread. Errors are logged to analytics as "Er_atmptTest" and then passed to
     * ErrorResumeFunction(0) before they reach the observer.
     */
    public final void loadAttemptedTests() {
        // The no-data view and the header row are hidden before the request. The header row is not
        // shown again anywhere in this method.
        setPlaceholderVisible(false);
        headerLayout.setVisibility(View.GONE);

        if (tests.size() == 0) {
            binding.lrShimmerLayout.setVisibility(View.VISIBLE);
            binding.rlContent.setVisibility(View.GONE);
            binding.tvAttempTestTv.setVisibility(View.GONE);
        }

        FirebaseAnalytics.getInstance(context).logEvent("apiCallForAttemptedTest", null);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        ParamsHelper.addUserId(cacheManager, builder, "UserId");
        builder.add(page, "page");
        CommonParams commonParams = ParamsHelper.addTokenAndBuild(cacheManager, builder, "token", builder);

        Bundle bundle = BundleHelper.bundleOf("apiname", "apiCallForAttemptedTest");
        // The request map is copied into a new HashMap, and the token and user id are removed, so
        // the analytics event records only the remaining params.
        java.util.Map<String, ?> loggedParams = new java.util.HashMap<>(commonParams.getMap());
        loggedParams.remove("token");
        loggedParams.remove("UserId");
        bundle.putString("params",loggedParams.toString());
        analytics.logEvent("AttemptedTestFragment", bundle);
        RestClient.getService().getAttemptedTest(commonParams.getMap())
                .doOnError(throwable -> {
                    analytics.logEvent("Er_atmptTest", null);
                } )
                .onErrorResumeNext(new ErrorResumeFunction(0))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // The view may be destroyed while the request runs, and every later line
                        // reads the binding.
                        if (binding == null) {
                            return;
                        }
                        progressWheel.stopSpinning();
                        binding.lrShimmerLayout.setVisibility(View.GONE);
                        binding.rlContent.setVisibility(View.VISIBLE);
                        isLoading = false;

                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);

                        // A null response or a null test list leaves the current list untouched,
                        // with the shimmer already hidden. An empty test list shows the no-data
                        // view whatever the page is.
                        if (commonResponse != null) {
                            hasMore = commonResponse.hasMoreData();
                            if (commonResponse.test != null && isAdded()) {
                                if (commonResponse.test.size() != 0) {
                                    if (calledFrom == 1) {
                                        binding.cvOtherOptions.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.cvOtherOptions.setVisibility(View.GONE);
                                    }
                                    // Page initialValue replaces the list and any other page
                                    // appends to it. The whole list is then re-sorted with
                                    // DefaultSortComparator, which replaces any column sort chosen
                                    // earlier.
                                    if (page == initialValue) {
                                        tests.clear();
                                    }
                                    tests.addAll(commonResponse.test);

                                    Collections.sort(tests, new DefaultSortComparator());
                                    if(tests.size()>0)
                                        binding.tvAttempTestTv.setVisibility(View.VISIBLE);
                                    else
                                        binding.tvAttempTestTv.setVisibility(View.GONE);

                                    // With more than ten tests, the view-more toggle is shown and
                                    // the limit follows isCollapsed, for example 10 of 14 rows
                                    // while collapsed. With ten or fewer tests, every row is shown
                                    // and the toggle is hidden.
                                    if(tests.size()>10){
                                        testAdapter.itemLimit = isCollapsed ? 10 : tests.size();
                                        binding.tvViewMoreOthers.setVisibility(View.VISIBLE);
                                    }else {
                                        testAdapter.itemLimit = tests.size();
                                        binding.tvViewMoreOthers.setVisibility(View.GONE);
                                    }

                                    testAdapter.notifyDataSetChanged();
                                } else {
                                    setPlaceholderVisible(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the small progress bar and the wheel are hidden here; the shimmer
                        // and the content visibility are left as they were.
                        if (binding == null) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }

                        binding.progressbarsmallnew.setVisibility(View.GONE);

                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With true, the heading row is replaced by the no-data view, whose action opens the
     * unattempted-tests screen; its texts are set only when context is non-null. With false, the
     * heading row is shown whatever calledFrom is, and the no-data view is hidden.
     */
    public final void setPlaceholderVisible(boolean visible) {
        if (visible) {
            binding.lrHeading.setVisibility(View.GONE);
            binding.nodataView.getRoot().setVisibility(View.VISIBLE);
            ((ImageView) binding.nodataView.ivIcon).setImageResource(R.drawable.ic_test);
            if (context != null) {
                ((TextView) binding.nodataView.tvTitle).setText(context.getString(R.string.you_havnt_attempted_any_tests));
                binding.nodataView.tvAction.setText(context.getString(R.string.attempt_a_test));
            }

            binding.nodataView.tvAction.setVisibility(View.VISIBLE);
            binding.nodataView.tvAction.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
            });
        } else {
            binding.lrHeading.setVisibility(View.VISIBLE);
            binding.nodataView.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom sheet for the test at pos. If there is no host activity, or pos is -1 or at
     * or past the end of the list, it returns without a dialog. The stored category id and name
     * default to "0" when absent and go to the category option listener. The test option listener
     * receives the fragment, the dialog and the test.
     */
    public static void showOptionsSheet(final AttemptedTestFragment fragment, final int pos) {
        if (fragment.getActivity() == null || pos == -1 || pos >= fragment.tests.size()) {
            return;
        }
        Test test = fragment.tests.get(pos);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.context);

        TestOptionsBinding testOptionsBinding = TestOptionsBinding.inflate(fragment.getLayoutInflater());
        View viewTestOptions = testOptionsBinding.rootView;
        dialog.setContentView(viewTestOptions);

        if (fragment.isLoggedIn) {
            testOptionsBinding.tvCategoryOption.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        testOptionsBinding.tvCategoryOption.setOnClickListener(new CategoryOptionClickListener(fragment, dialog, test, catId, catName));

        TestOptionClickListener listener = new TestOptionClickListener(fragment, dialog, test);

        testOptionsBinding.testOption.setOnClickListener(listener);

        // The dialog is shown only while the host activity is neither finishing nor destroyed, and
        // any exception thrown by show is swallowed.
        try {
            if (!fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed())
                dialog.show();
        } catch (Exception ignored) {}
    }
}
