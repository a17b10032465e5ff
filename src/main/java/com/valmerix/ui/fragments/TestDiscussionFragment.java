/*
 * Shows the discussions for a course, chapter or test, loaded page by page from a network call,
 * with a bottom-sheet test filter and an upgrade button that opens a payment screen. onCreateView
 * binds the views and reads the arguments and preferences. It then wires the filter, upgrade,
 * paging-scroll and back handling and starts the first load. loadDiscussions builds request
 * parameters from courseId, chapterId, testId and pageNumber. Its results arrive on the main
 * thread and show an "attempt the test" dialog, a no-data view, or a replaced or extended
 * discussion list. The page, filter and selection fields are public and shared with the helper
 * listeners, which are each constructed with this fragment.
 */
package com.valmerix.ui.fragments;

import com.valmerix.humanities.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.adapter.DiscussionAdapter;
import com.valmerix.adapter.TestFilterAdapter;
import com.valmerix.databinding.FragmentTestDiscussionBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.datamodels.DiscussionResponse;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.TestFilterItem;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.shared.misc.helpers.CourseContentResolver;
import app.common.shared.params.AppLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class TestDiscussionFragment extends Fragment {

    public FragmentTestDiscussionBinding binding;
    public UserCacheManager userCacheManager;
    public UserData userData;
    public SharedPreferences prefs;
    /**
     * testId and chapterId stay empty when their arguments are missing, but courseId is
     * overwritten with getString("courseId"), which yields null when that key is absent.
     */
    public String courseId = "", testId = "", chapterId = "";
    /**
     * Backs DiscussionAdapter; the same instance is cleared and refilled, so it must never be
     * replaced or the adapter would keep showing the old list.
     */
    public ArrayList<FeedItem> discussions;
    /**
     * Filled once from the first page-0 response while still empty, and handed to a new
     * TestFilterAdapter each time the filter sheet opens.
     */
    public ArrayList<TestFilterItem> testFilterItems;
    public FirebaseAnalytics analytics;
    public String categoryId, categoryName;
    public AlertDialog unattemptedDialog;
    public DiscussionAdapter discussionAdapter;
    /**
     * Index into testFilterItems of the test currently marked selected; -1 means none is marked.
     */
    public int selectedIndex = -1;

    /**
     * Zero means the first page: loadDiscussions then shows the shimmer and replaces the list,
     * while any other value appends. loadDiscussions only reads it.
     */
    public int pageNumber = 0;
    public int totalCount, lastPage, itemCount;
    /**
     * hasMore is refreshed from every handled response. isLocked is recomputed in onStart.
     * isCoursePurchased is passed to the filter adapter each time the sheet opens.
     */
    public boolean isRefreshing = false, hasMore = true, isLocked = false, isCoursePurchased = false;
    public LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params that depend on the container are not applied
        // to the root.
        View root = getLayoutInflater().inflate(R.layout.fragment_test_discussion, null, false);

        // Every view of the layout must be present; the id of the first missing one is reported
        FragmentTestDiscussionBinding inflatedBinding = null;
        // viewId always holds the id being checked, so on failure it names the first missing view;
        // clHeading, tvFilter, tvSubheadingUpgrade and tvSubtitle are checked but not kept in the
        // binding.
        int viewId = R.id.clHeading;
        if ((ConstraintLayout) ViewBindings.findChildViewById(root, viewId) != null) {
            viewId = R.id.lrFilterLayout;
            LinearLayout lrFilterLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (lrFilterLayout != null) {
                viewId = R.id.lrShimmer;
                LinearLayout lrShimmer = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                if (lrShimmer != null) {
                    viewId = R.id.lrUpgrade;
                    LinearLayout lrUpgrade = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                    if (lrUpgrade != null) {
                        viewId = R.id.nodata;
                        View nodata = ViewBindings.findChildViewById(root, viewId);
                        if (nodata != null) {
                            NoDataBinding noDataBinding = NoDataBinding.bind(nodata);
                            viewId = R.id.progressbarsmallnew;
                            ProgressBar progressbarsmallnew = (ProgressBar) ViewBindings.findChildViewById(root, viewId);
                            if (progressbarsmallnew != null) {
                                viewId = R.id.rlList;
                                RelativeLayout rlList = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
                                if (rlList != null) {
                                    viewId = R.id.rlUpgradeBtn;
                                    RelativeLayout rlUpgradeBtn = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
                                    if (rlUpgradeBtn != null) {
                                        viewId = R.id.rvDiscussions;
                                        RecyclerView rvDiscussions = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
                                        if (rvDiscussions != null) {
                                            viewId = R.id.tvFilter;
                                            if ((TextView) ViewBindings.findChildViewById(root, viewId) != null) {
                                                viewId = R.id.tvQuotes;
                                                TextView tvQuotes = (TextView) ViewBindings.findChildViewById(root, viewId);
                                                if (tvQuotes != null) {
                                                    viewId = R.id.tvSubheadingUpgrade;
                                                    if ((TextView) ViewBindings.findChildViewById(root, viewId) != null) {
                                                        viewId = R.id.tvSubtitle;
                                                        if ((TextView) ViewBindings.findChildViewById(root, viewId) != null) {
                                                            viewId = R.id.tvTestName;
                                                            TextView tvTestName = (TextView) ViewBindings.findChildViewById(root, viewId);
                                                            if (tvTestName != null) {
                                                                inflatedBinding = new FragmentTestDiscussionBinding((LinearLayout) root,
                                                                        lrFilterLayout, lrShimmer, lrUpgrade, noDataBinding,
                                                                        progressbarsmallnew, rlList, rlUpgradeBtn, rvDiscussions,
                                                                        tvQuotes, tvTestName);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks found no view, leaving the binding unset.
        if (inflatedBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
        }
        binding = inflatedBinding;

        userCacheManager = new UserCacheManager(requireContext());
        userData = userCacheManager.getUserData();
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());
        // getArguments() must be non-null here; the fragment cannot be created without arguments.
        courseId = getArguments().getString("courseId");
        testId = getArguments().getString("testId", "");
        // Both default to the string "0" when absent and are forwarded unchanged to the payment
        // screen.
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");

        // The argument key is the lowercase "chapterid", unlike courseId and testId.
        chapterId = getArguments().getString("chapterid", "");
        binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(requireContext()));
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_Course_QueScr_view", null);

        // Without a test name the screen is course-wide and titled with the course name. With one,
        // the filter row is hidden, but a first-page response listing more than one test shows it
        // again.
        if (TextUtils.isEmpty(getArguments().getString("testName"))) {
            binding.tvTestName.setText(getArguments().getString("courseName"));
        } else {
            binding.lrFilterLayout.setVisibility(View.GONE);
            binding.tvTestName.setText(getArguments().getString("testName"));
        }

        analytics = FirebaseAnalytics.getInstance(requireContext());
        getArguments().getString("testId");
        getArguments().getString("chapterid");
        discussions = new ArrayList<>();
        testFilterItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(requireContext());
        binding.rvDiscussions.setLayoutManager(layoutManager);

        // A new bottom sheet is built on each tap, capped at 1800 px high and opened at a 1500 px
        // peek with animation.
        binding.lrFilterLayout.setOnClickListener(view -> {
            analytics.logEvent("Discuss_hdrQues_Course_QueScr_fltr_click", null);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
            bottomSheetDialog.getBehavior().setMaxHeight(1800);
            bottomSheetDialog.getBehavior().setPeekHeight(1500, true);

            View sheetView = getLayoutInflater().inflate(R.layout.layout_filter_resyclerv_bottomsheet, null, false);
            int sheetViewId = R.id.lvList;
            RecyclerView lvList = (RecyclerView) ViewBindings.findChildViewById(sheetView, sheetViewId);
            if (lvList != null) {
                sheetViewId = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(sheetView, sheetViewId);
                if (tvTitle != null) {
                    bottomSheetDialog.setContentView((LinearLayout) sheetView);
                    tvTitle.setText("Filter by tests");
                    lvList.setLayoutManager(new LinearLayoutManager(requireContext()));
                    // The adapter shares the live testFilterItems list and gets isCoursePurchased
                    // as it is at this tap; the listener receives this fragment and the sheet.
                    lvList.setAdapter(new TestFilterAdapter(requireContext(), testFilterItems, isCoursePurchased, new FilterSelectListener(TestDiscussionFragment.this, bottomSheetDialog)));
                    // The sheet is shown only while the fragment is attached and its activity is
                    // not finishing, so no dialog opens over a closing window.
                    if (isAdded() && !(getActivity() == null) && !getActivity().isFinishing())
                        bottomSheetDialog.show();
                    return;
                }
            }
            // Reached only when the sheet layout lacks lvList or tvTitle; sheetViewId names the
            // missing one.
            throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(sheetViewId)));
        });
        binding.rlUpgradeBtn.setOnClickListener(view -> {

            // The Bundle returned by the logging helper is reused as the intent extras for the
            // payment screen.
            Bundle extras = CourseContentResolver.logEvent(analytics, null, "Discuss_hdrQues_Cours_QueScr_upgrd_click");
            extras.putString("courseId", courseId);
            extras.putString("catId", categoryId);
            extras.putString("catName", categoryName);
            extras.putString("source", "Paid Test");
            extras.putString("loader", "Locked Test \nPart of Paid Plan");
            // The test is passed with a prefix; for example testId "42" becomes "qid=42".
            extras.putString("id", "qid=" + testId);
            Intent intent = new Intent(requireContext(), PaymentBaseActivity.class);
            intent.putExtras(extras);
            requireActivity().startActivity(intent);
        });
        discussionAdapter = new DiscussionAdapter(requireActivity(), discussions, binding.rvDiscussions);

        binding.rvDiscussions.setAdapter(discussionAdapter);

        // The scroll listener receives this fragment, through which it can reach the shared paging
        // state.
        binding.rvDiscussions.addOnScrollListener(new PagingScrollListener(this));

        // Starts the first load; -1 leaves the filter selection unchanged.
        loadDiscussions(-1);
        // This runs after the load starts but still before any result, because results are
        // delivered on the main thread and onCreateView is running on it. For example, courseId
        // "105" matches a purchased course whose id is 105.
        if (userData != null && userData.getPurchasedCourses() != null && userData.getPurchasedCourses().size() != 0) {
            for (PurchasedCourse purchasedCourse : userData.getPurchasedCourses()) {
                if (!TextUtils.isEmpty(courseId) && courseId.equalsIgnoreCase(String.valueOf(purchasedCourse.getCourseId()))) {
                    isCoursePurchased = true;
                    break;
                }
            }
        }

        // The container must be non-null and inside a navigation host, or the lookup throws.
        androidx.navigation.NavController navController = androidx.navigation.Navigation.findNavController(container);
        OnBackPressedCallback onBackPressedCallback =
                new TestDiscussionBackHandler(navController);
        // Tied to the view lifecycle, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
        return binding.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Re-evaluated on every start, for example when returning from the payment activity,
        // rather than once at creation.
        isLocked = CommonUtil.Companion.isCourseLocked(userCacheManager, courseId);
    }

    /**
     * Fetches the page given by pageNumber. The argument is the filter index to mark as selected
     * once the first response fills testFilterItems; -1 marks nothing.
     */
    public final void loadDiscussions(int selectedIndex) {
        // Only the first page swaps the list for the shimmer; later pages keep the current list
        // visible.
        if (pageNumber == 0) {
            binding.lrShimmer.setVisibility(View.VISIBLE);
            binding.rlList.setVisibility(View.GONE);
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        CommonParamsHelper.addAuthParams(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.add(courseId, "courseid");
        builder.add(chapterId, "chapterid");
        builder.add(testId, "testid");
        // pageNumber is sent under the key "pageNumber" together with the course, chapter and test
        // ids.
        CommonParams commonParams = AppLogger.buildWithPage(pageNumber, builder, "pageNumber", builder);
        commonParams.getMap().toString();

        // The request runs on an IO thread and every callback below runs on the main thread, where
        // it touches the binding directly.
        RestClient.getApiService().getDiscuss(commonParams.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiscussionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiscussionResponse response) {
                        response.getTests().size();
                        binding.lrShimmer.setVisibility(View.GONE);
                        binding.rlList.setVisibility(View.VISIBLE);
                        binding.progressbarsmallnew.setVisibility(View.GONE);

                        // An unattempted test shows the attempt dialog and returns before hasMore
                        // or the list is touched, so the list keeps its previous contents.
                        if (!response.isTestAttempted()) {
                            // The ids are captured now, so the dialog's listeners use the values
                            // current when the response arrived.
                            final String testId = TestDiscussionFragment.this.testId;
                            final String courseId = TestDiscussionFragment.this.courseId;
                            analytics.logEvent("Discuss_hdrQues_TestQues_atmptTest_view", null);

                            View viewQC = getLayoutInflater().inflate(R.layout.dialog_unattempted_test, null, false);
                            int i = R.id.tvAttempt;
                            TextView attempt = (TextView) ViewBindings.findChildViewById(viewQC, i);
                            if (attempt != null) {
                                i = R.id.tvCancel;
                                TextView cancel = (TextView) ViewBindings.findChildViewById(viewQC, i);
                                if (cancel != null) {
                                    LinearLayout viewQC1 = (LinearLayout) viewQC;
                                    attempt.setOnClickListener(new AttemptTestClickListener(TestDiscussionFragment.this, testId, courseId));
                                    cancel.setOnClickListener(new CancelTestClickListener(TestDiscussionFragment.this));

                                    // When the fragment is detached no dialog is created, but the
                                    // method still returns without updating the list.
                                    if (isAdded()) {
                                        unattemptedDialog = new AlertDialog.Builder(requireContext())
                                                .setView(viewQC1)
                                                .create();
                                        if (unattemptedDialog.getWindow() != null) {
                                            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                                            // A transparent background inset by 10 px lets the
                                            // dialog layout's own shape show with a small margin
                                            // on each side.
                                            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 10);
                                            unattemptedDialog.getWindow().setBackgroundDrawable(insetDrawable);
                                        }
                                        unattemptedDialog.show();
                                    }
                                    return;
                                }
                            }
                            // Reached only when the dialog layout lacks tvAttempt or tvCancel; i
                            // names the missing one.
                            throw new NullPointerException("Missing required view with ID: ".concat(viewQC.getResources().getResourceName(i)));
                        }
                        // Stored before the list is updated, so the paging listener sees whether
                        // another page exists.
                        hasMore = response.hasMore();
                        // The no-data view appears only for an empty first page. An empty later
                        // page falls through, appends nothing and still refreshes the adapter.
                        if (response.getDiscussions().size() == 0 && pageNumber == 0) {
                            binding.nodata.getRoot().setVisibility(View.VISIBLE);
                            binding.nodata.secondaryView.setVisibility(View.GONE);

                            ((TextView) binding.nodata.messageView).setText("No discussions found!");
                        } else {
                            // The first page replaces the list contents, discarding earlier pages.
                            if (pageNumber == 0) {
                                discussions.clear();
                                discussions.addAll(response.getDiscussions());
                                // The filter list is filled only while empty. Later first-page
                                // reloads therefore keep the original test list and its selection
                                // flags, and skip the marking below.
                                if (testFilterItems.size() == 0) {
                                    testFilterItems.addAll(response.getTests());
                                    // The filter row is shown only when there are at least two
                                    // tests to choose between.
                                    if (testFilterItems.size() > 1)
                                        binding.lrFilterLayout.setVisibility(View.VISIBLE);
                                    else
                                        binding.lrFilterLayout.setVisibility(View.GONE);
                                    // The argument must be a valid index into the new list. The
                                    // previous selection, tracked by the field, is cleared before
                                    // the new one is stored and marked; for example field -1 and
                                    // argument 2 marks item 2 and sets the field to 2.
                                    if (testFilterItems.size() > 0 && selectedIndex != -1) {
                                        if (TestDiscussionFragment.this.selectedIndex != -1)
                                            testFilterItems.get(TestDiscussionFragment.this.selectedIndex).setSelected(false);
                                        TestDiscussionFragment.this.selectedIndex = selectedIndex;
                                        testFilterItems.get(TestDiscussionFragment.this.selectedIndex).setSelected(true);
                                    }
                                }
                            } else
                                discussions.addAll(response.getDiscussions());
                            // A full refresh is used because the list may have been replaced
                            // rather than only extended.
                            discussionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is shown with whatever it already held; pageNumber
                        // and hasMore stay unchanged. The toast needs a context, so it is skipped
                        // once the fragment is detached.
                        binding.lrShimmer.setVisibility(View.GONE);
                        binding.rlList.setVisibility(View.VISIBLE);
                        binding.progressbarsmallnew.setVisibility(View.GONE);
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Unable to load discussions", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    
        }

}
