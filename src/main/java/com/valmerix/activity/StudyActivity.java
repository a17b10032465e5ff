/*
 * Shows study items, fetched by date range from a REST endpoint, in a RecyclerView. onCreate binds
 * the views and, when a network is available, calls loadPage for page 0. loadPage works out a date
 * window and hands it to fetchStudyContent. fetchStudyContent sends the request and, on the main
 * thread, either appends a new batch of items or merges a one-day result into an existing item.
 * Page 0 uses startDate/endDate, which the retry path and ConnectivityReceiver also drive, while
 * later pages use pageStartDate/pageEndDate, derived from an item's date. The connectivity
 * receiver is registered only between onResume and onPause.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.ApiParamsFactory;
import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.adapter.StudyHistoryAdapter;
import com.valmerix.databinding.ContentStateBinding;
import com.valmerix.databinding.FragmentTestBinding;
import com.valmerix.databinding.ShimmerLayoutBinding2;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StudyActivity extends BaseActivity {

    public LinearLayoutManager layoutManager;
    public FragmentTestBinding binding;
    /**
     * Shared with ConnectivityReceiver and RetryClickListener; the receiver replaces it on every
     * show and dismisses it when connectivity returns.
     */
    public Dialog offlineDialog;
    /**
     * Range in API format (yyyy-MM-dd) used for page 0 requests; it may arrive as extras and is
     * rewritten by every page-0 call of loadPage.
     */
    public String startDate, endDate;
    /**
     * One-day range built from an existing item's date, used for requests whose page index is
     * above 0.
     */
    public String pageStartDate, pageEndDate;
    public int lastRequestPage, lastRequestSize;
    public StudyHistoryAdapter adapter;
    /**
     * Backs the list; whether it is empty decides first-load behaviour in loadPage, the
     * empty-state views, the retry in onError and the reload in ConnectivityReceiver.
     */
    public final ArrayList<StudySearchResponse> studyItems = new ArrayList<>();
    public SimpleDateFormat dateFormatApi;
    public SimpleDateFormat dateFormatDisplay;
    public static final int INITIAL_PAGE_INDEX = 0;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics analytics;
    public HashMap<String, Integer> indexByDate;
    public int requestCount;
    /**
     * startDate as it was before the latest page-0 call, restored when a first load fails so that
     * the retry asks for the same window.
     */
    private String previousStartDate;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",
            Locale.US);

    /**
     * hasMorePages starts true and is overwritten by every response that carries a list; once it
     * is false, loadPage stops issuing page 0 requests but still fetches later pages.
     */
    public boolean initialized = false, hasMorePages = true;
    /**
     * loadCount counts requests sent and drives both the fourth-request event and the retry limit;
     * loadedItemCount sums the response counts and reveals the search button once it reaches 20.
     */
    public int loadCount = 0, loadedItemCount = 0;

    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views by hand; a missing one aborts with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_study, null, false);
        // Views are bound by hand, and id always holds the ID of the latest lookup; if any view is
        // absent, binding stays null and the exception below names the first one missing.
        int id = R.id.llPlaceHolder;
        View placeholderView = ViewBindings.findChildViewById(view, id);
        if (placeholderView != null) {
            ContentStateBinding placeholderBinding = ContentStateBinding.bind(placeholderView);
            id = R.id.lrNoSTUDY;
            LinearLayout lrNoSTUDY = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lrNoSTUDY != null) {
                id = R.id.progressbarsmallnew;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.rvStudyHistory;
                    RecyclerView rvStudyHistory = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rvStudyHistory != null) {
                        id = R.id.shimmerStudy;
                        View shimmerView = ViewBindings.findChildViewById(view, id);
                        if (shimmerView != null) {
                            ShimmerLayoutBinding2 shimmerBinding = ShimmerLayoutBinding2.bind(shimmerView);
                            id = R.id.toolbar;
                            View toolbarView = ViewBindings.findChildViewById(view, id);
                            if (toolbarView != null) {
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                id = R.id.tvStartLearning;
                                TextView tvStartLearning = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvStartLearning != null) {
                                    binding = new FragmentTestBinding((RelativeLayout) view, placeholderBinding,
                                            lrNoSTUDY, progressBar, rvStudyHistory, shimmerBinding, toolbarBinding,
                                            tvStartLearning);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        CommonUtil.Companion.applyStatusBarStyle(this);
        setContentView(binding.getRoot());

        analytics = FirebaseAnalytics.getInstance(this);

        // Logs a screen-view analytics event with no parameters.
        analytics.logEvent("StudyScr_view", null);

        // API dates use yyyy-MM-dd, while item dates come back as dd-MM-yy and are parsed with the
        // display format in loadPage.
        dateFormatApi = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormatDisplay = new SimpleDateFormat("dd-MM-yy", Locale.US);
        indexByDate = new HashMap<>();

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new LearnTabClickListener(this, 5));

        binding.toolbar.tvToolbarTitle.setText(R.string.study_activity);
        binding.toolbar.ivRightButton.setVisibility(View.VISIBLE);
        binding.toolbar.rlSearchLayout.setVisibility(View.GONE);
        binding.toolbar.ivRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog(StudyActivity.this).showDialog("Study Activity", getString(R.string.study_info_message), getString(R.string.okay), false,
                        new CommonParamsHelper());
            }
        });

        binding.tvStartLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudyActivity.this, HomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing HomeActivity and
                // finishes the activities above it, rather than stacking a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                StudyActivity.this.startActivity(intent);
            }
        });

        binding.toolbar.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("StudyScr_search_click", null);
                startActivity(new Intent(StudyActivity.this, SearchStudyAcivity.class));
            }
        });

        userCacheManager = new UserCacheManager(this);
        startDate = "";
        endDate = "";

        // Extras may preset the range; a missing key yields null, which TextUtils.isEmpty treats
        // like the empty default, so loadPage falls back to the current date.
        if (getIntent().getExtras() != null) {
            startDate = getIntent().getExtras().getString("sdate");
            endDate =  getIntent().getExtras().getString("edate");
        }


        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        layoutManager = new LinearLayoutManager(this, 1, false);

        binding.rvStudyHistory.setLayoutManager(layoutManager);
        binding.rvStudyHistory.setHasFixedSize(true);

        // Without a network the first request is skipped and the no-internet placeholder is shown;
        // Try Again or the connectivity receiver can start the load later.
        if (CommonUtil.Companion.isNetworkConnected(StudyActivity.this)) {
            loadPage(INITIAL_PAGE_INDEX, 0);
        } else {
            binding.llPlaceHolder.rlPlaceholder.setVisibility(View.VISIBLE);
            binding.llPlaceHolder.llNoInternet.setVisibility(View.VISIBLE);
        }

        binding.llPlaceHolder.tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage(INITIAL_PAGE_INDEX, 0);
            }
        });

        binding.llPlaceHolder.tvViewDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudyActivity.this.startActivity(new Intent(StudyActivity.this, OfflineContentActivity.class));
            }
        });

        binding.rvStudyHistory.addOnScrollListener(new StudyListListener(this));

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so that
        // failure is only logged.
        try {
            unregisterReceiver(connectivityReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Listens for a custom action string, so only broadcasts sent with exactly that action
        // reach the receiver, and only while the activity is resumed.
        IntentFilter intentFilter = new IntentFilter("com.valmerix.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Works out the date window for a page and then calls fetchStudyContent. For page 0, the
     * anchor is startDate, or now when startDate is empty; endDate is the anchor, plus one day
     * when no items are loaded yet, and startDate is eleven days before endDate. Example: a first
     * load with an empty startDate gives endDate tomorrow and startDate ten days ago. A later
     * page-0 call with items present makes endDate the old startDate and moves startDate eleven
     * days earlier. Any other page asks for the single day of the item at lastItemIndex.
     */
    public final void loadPage(int pageIndex, int lastItemIndex) {

        Calendar c = Calendar.getInstance();
        boolean firstTime;

        if (pageIndex == INITIAL_PAGE_INDEX) {
            // Start Date and End Date logic
            firstTime = studyItems.size() == 0;
            previousStartDate = this.startDate;

            if (TextUtils.isEmpty(this.startDate)) {
                c.setTime(new Date());
            } else {
                try {
                    // A parse failure is only logged, which leaves the calendar at the current
                    // time set by Calendar.getInstance.
                    c.setTime(dateFormatApi.parse(this.startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (firstTime) {
                // Add 1 day on the first load
                c.add(Calendar.DAY_OF_MONTH, 1);

                binding.shimmerStudy.tvQuote.setText(CommonUtil.Companion.getNextQuote(this));
            }
            endDate = dateFormatApi.format(c.getTime());
            // 21 - 10 is 11, so startDate lands eleven days before endDate.
            c.add(Calendar.DAY_OF_MONTH, -1*(21 - 10));
            startDate = dateFormatApi.format(c.getTime());
        } else {
            // get date of the item to generate the page date

            String strDate = studyItems.get(lastItemIndex).getDate();
            try {
                // If parsing fails, the window falls back to the current day.
                c.setTime(dateFormatDisplay.parse(strDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The window covers one day, from the item's date to the next day.
            pageStartDate = dateFormatApi.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
            pageEndDate = dateFormatApi.format(c.getTime());
        }

        // Page 0 is requested only while the server reports more data, but later pages are always
        // requested; loadCount is bumped before the call because fetchStudyContent reads it.
        if (hasMorePages) {
            loadCount++;
            fetchStudyContent(pageIndex, lastItemIndex);
        } else if (pageIndex != INITIAL_PAGE_INDEX) {
            loadCount++;
            fetchStudyContent(pageIndex, lastItemIndex);
        }
    }

    public final void fetchStudyContent(final int pageIndex, final int lastItemIndex) {
        // Fires only on exactly the fourth request.
        if(loadCount==4){
            analytics.logEvent("StudyScr_scroll_4th_time", null);
        }

        String sd = startDate, ed = endDate;
        // Any page above 0 uses the one-day window from loadPage instead of the page-0 range.
        if (pageIndex > 0) {
            sd = pageStartDate;
            ed = pageEndDate;
        }
        CommonParams.Builder builder = ApiParamsFactory.newBuilder("YOUR_API_KEY", "apiKey");
        CommonParamsHelper.addTokenAndParam(userCacheManager, builder, "token", sd, "startDate");
        // Parameters are added value first, then name.
        builder.add(ed, "endDate");
        builder.add(pageIndex, "pageNumber");
        CommonParams commonParams = new CommonParams(builder);

        commonParams.toString();

        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // so the callbacks below can touch views directly.
        RestClient.getClient().getStudyContent(commonParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Loading indicators are hidden on every response; the body is then
                        // handled only when it carries a list.
                        binding.shimmerStudy.shimmerContainer.setVisibility(View.GONE);
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        if (response.getStudyList() != null) {
                            loadedItemCount += response.getCount();
                            // hasMorePages follows the latest response, so a reply saying there is
                            // no more data stops further page-0 loads.
                            hasMorePages = response.hasMore();
                            // The empty-state view appears only when the server reports zero items
                            // and nothing has been loaded before.
                            if (response.getCount() == 0 && studyItems.size() == 0) {
                                binding.lrNoSTUDY.setVisibility(View.VISIBLE);
                            } else if (response.getStudyList().size() > 0) {
                                if (pageIndex == INITIAL_PAGE_INDEX) {
                                    // A page-0 batch is appended, then streak data for the same
                                    // startDate/endDate window is requested, and
                                    // StreakDataObserver handles that reply.
                                    studyItems.addAll(response.getStudyList());

                                    final String startDate = StudyActivity.this.startDate;
                                    final String endDate = StudyActivity.this.endDate;

                                    CommonParams.Builder builder1 = new CommonParams.Builder();
                                    CommonParamsHelper.addTokenAndParam(userCacheManager, builder1, "token",
                                            "YOUR_API_KEY", "apiKey");
                                    builder1.add(startDate, "startDate");
                                    builder1.add(endDate, "endDate");
                                    CommonParams commonParams1 = new CommonParams(builder1);

                                    RestClient.getClient().getStreakDataForDates(commonParams1.getMap())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new StreakDataObserver(StudyActivity.this));

                                } else {
                                    // For a later page, only the first returned item is used,
                                    // merged into the item at lastItemIndex: title and subtitle
                                    // are replaced, counts are added and contents appended.
                                    // Example: a stored doc count of 3 plus a returned 2 gives 5.
                                    StudySearchResponse newItem = response.getStudyList().get(0);
                                    studyItems.get(lastItemIndex).setTitle(newItem.getTitle());
                                    studyItems.get(lastItemIndex).setSubtitle(newItem.getSubtitle());
                                    studyItems.get(lastItemIndex).setDocCount(studyItems.get(lastItemIndex).getDocCount()
                                            + newItem.getDocCount());
                                    studyItems.get(lastItemIndex).setVideoCount(studyItems.get(lastItemIndex).getVideoCount()
                                            + newItem.getVideoCount());
                                    studyItems.get(lastItemIndex).setTestCount(studyItems.get(lastItemIndex).getTestCount()
                                            + newItem.getTestCount());
                                    studyItems.get(lastItemIndex).getContents().addAll(newItem.getContents());
                                    adapter.notifyItemChanged(lastItemIndex);
                                }
                            }
                            // Reached for any non-null list, including an empty one, so the
                            // placeholder is hidden once any list arrives.
                            binding.llPlaceHolder.progressWheel.stopSpinning();
                            binding.llPlaceHolder.rlPlaceholder.setVisibility(View.GONE);
                        } else {
                            // A null list changes the placeholder text only when no items are
                            // shown yet.
                            if (studyItems.size() == 0) {
                                binding.llPlaceHolder.progressWheel.stopSpinning();
                                binding.llPlaceHolder.tvPlaceholder.setText(getString(R.string.no_study_activity));
                            }
                        }

                        // Once at least 20 items have been counted across responses, the info
                        // button gives way to the search button.
                        if (loadedItemCount >= 20) {
                            binding.toolbar.ivRightButton.setVisibility(View.GONE);
                            binding.toolbar.ivSearch.setVisibility(View.VISIBLE);
                        }


                        if (response.getStudyList() != null) {
                            response.getStudyList().size();
                        }



                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        binding.shimmerStudy.shimmerContainer.setVisibility(View.GONE);

                        // Retries only while fewer than two requests have been sent, so an early
                        // failure gets one more attempt, and the retry always targets page 0.
                        if(loadCount<2){
                            // Retry
                            if (studyItems.size() == 0) {
                                // Restoring the start date makes the retry repeat the window that
                                // just failed instead of stepping it back again.
                                startDate = previousStartDate;
                            }
                            loadPage(INITIAL_PAGE_INDEX, 0);
                        }

                        e.getMessage();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the same indicators that onNext hides, covering a stream that
                        // completes without emitting a response.
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        binding.shimmerStudy.shimmerContainer.setVisibility(View.GONE);
                    }
                });
    }
}
