/*
 * Builds a course-content list from fragment arguments and sends each tapped row to a payment
 * screen, an upgrade dialog, a viewer, a test or a live class. onCreateView binds the views, reads
 * the arguments, decides whether the course is purchased, fills the adapter and wires the
 * listeners. The adapter then calls back into onItemClick and updateEmptyState. Before launching
 * anything, onItemClick pushes a CourseDetailsObject, the locked items and a short course-id list
 * into the host SubCourseActivity. A counter in default shared preferences limits how often the
 * payment screen opens before the upgrade dialog replaces it, and a local broadcast receiver
 * refreshes rows after a purchase.
 */
package com.valmerix.fragment;

import com.valmerix.humanities.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ClickHandler;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.ToggleClickListener;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.callback.ContentClickListener;
import com.valmerix.databinding.DialogPayloadProgressBinding;
import com.valmerix.databinding.FragmentTestBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Lists a course's content items from the "course_content" argument and sends each tap, by item
 * type, to payment, a viewer, a test or a live class. It is also the adapter's
 * ContentClickListener, so the adapter can call updateEmptyState.
 */
public class TestFragment extends Fragment implements ContentClickListener {

    /**
     * Question level given to a dynamic test whose type is none of Easy, Medium or Hard.
     */
    public static final int DEFAULT_LEVEL = 0;

    public FragmentActivity activity;
    public FragmentTestBinding binding;
    public ArrayList<ContentItem> contentList;

    public SharedPreferences preferences;
    public String courseId;
    public String baseCourseId;
    public String catId;
    public String catName;
    public String hierarchy;
    public UserCacheManager userCacheManager;
    public final int questionLevel = -1;
    public final int questionCount = 10;
    public ContentAdapter contentAdapter;
    /**
     * Quiz ids of the argument list, collected in onCreateView in list order.
     */
    public ArrayList contentIds;
    public DynamicDialogFragment dynamicDialog;
    public int bundleId = 0;
    /**
     * Set at most once in onCreateView and handed to the adapter at construction; when true, paid
     * items skip the payment branches in onItemClick.
     */
    public boolean isPurchased = false;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Items after a tapped row that onItemClick collects and passes to the host through
     * courseDetails.setLockedItems; this class adds to it on each tap and never removes entries.
     */
    public final ArrayList<ContentItem> lockedItems = new ArrayList<>();
    /**
     * Course ids that onItemClick saves to the host's database, tapped course first and without
     * duplicates.
     */
    public ArrayList<String> courseIdList = new ArrayList<>();
    /**
     * Pages sent as JSON to viewers and tests along with a position; a tapped item with no
     * matching page gets position -1.
     */
    public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
    public boolean isInfinity;
    public CourseDetailsObject courseDetails;
    public boolean isScrolled = false;


    public TestFragment() {

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the RelativeLayout root of this layout is what the method
        // returns.
        View layoutView = getLayoutInflater().inflate(R.layout.fragment_test, null, false);

        // binds the layout's views; the first missing one is reported below
        FragmentTestBinding newBinding = null;
        // Each lookup stores its id in id before testing the view, so when a view is missing, id
        // still holds that view's id and the exception after the nesting names exactly that view.
        int id = R.id.cvDynamicTest;
        CardView cvDynamicTest = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
        if (cvDynamicTest != null) {
            id = R.id.llHeader;
            LinearLayout llHeader = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
            if (llHeader != null) {
                id = R.id.mScroll;
                NestedScrollView mScroll = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
                if (mScroll != null) {
                    id = R.id.nodataView;
                    View nodataView = androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
                    if (nodataView != null) {
                        NoDataBinding noData = NoDataBinding.bind(nodataView);
                        id = R.id.rvCourseContents;
                        RecyclerView rvCourseContents = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
                        if (rvCourseContents != null) {
                            id = R.id.tvAttempted;
                            TextView tvAttempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
                            if (tvAttempted != null) {
                                id = R.id.tvNotAttempted;
                                TextView tvNotAttempted = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, id);
                                if (tvNotAttempted != null) {
                                    newBinding = new FragmentTestBinding((RelativeLayout) layoutView, cvDynamicTest, llHeader,
                                            mScroll, noData, rvCourseContents, tvAttempted, tvNotAttempted);
                                }
                            }
                        }
                    }
                }
            }
        }
        // newBinding is null only when one of the lookups failed; getResourceName turns the last
        // id tried into a readable resource name for the message.
        if (newBinding == null) {
            String message = "Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        binding = newBinding;

        activity = getActivity();
        RelativeLayout root = binding.rootLayout;
        // Scrolling is left to the enclosing NestedScrollView, so the RecyclerView does not scroll
        // on its own.
        binding.contentRecycler.setNestedScrollingEnabled(false);
        userCacheManager = new UserCacheManager(activity);
        // The default preferences also hold payment_bundle_id and infinityOpenCount, which
        // onItemClick reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        userCacheManager.hasItems();
        DialogPayloadProgressBinding.inflate(activity.getLayoutInflater());
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Missing string keys fall back to empty strings, bundleId to 0 and isInfinity to false;
        // courseDetails stays null when absent, and onItemClick later calls setters on it.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId", "");
            baseCourseId = getArguments().getString("baseCourseId", "");
            catId = getArguments().getString("catId", "");
            catName = getArguments().getString("catName", "");
            hierarchy = getArguments().getString("hierarchy", "");
            bundleId = getArguments().getInt("bundleId");
            isInfinity = getArguments().getBoolean("isInfinity", false);
            courseDetails = getArguments().getParcelable("courseDetailsObject");
        }
        // Scans purchased courses only when user data exists and hasItems is true, comparing each
        // id as a string with both courseId and baseCourseId and stopping at the first match; with
        // purchased ids [12, 40] and baseCourseId "40", the second entry sets isPurchased.
        if (userCacheManager.getUserData() != null) {
            List<PurchasedCourse> purchasedCourses = new ArrayList<>();
            if (userCacheManager.hasItems()) {

                purchasedCourses = userCacheManager.getUserData().getPurchasedCourses();
                for (int i = 0; i < purchasedCourses.size(); i++) {
                    if (String.valueOf(purchasedCourses.get(i).getCourseId()).equals(courseId) || String.valueOf(purchasedCourses.get(i).getCourseId()).equals(baseCourseId)) {
                        isPurchased = true;
                        break;
                    }
                }
            }
        }

        Gson gson = new Gson();
        // The serialised empty list "[]" is the default, so a missing argument parses to an empty
        // list instead of failing.
        String pages = gson.toJson(new ArrayList<ContentItem>());
        contentList = gson.fromJson(getArguments().getString("course_content", pages), new TypeToken<ArrayList<ContentItem>>() {
        }.getType());
        // With no items the list is hidden and no adapter is built; contentAdapter then stays
        // null, which the later null checks allow for.
        if (contentList == null || contentList.isEmpty()) {
            binding.contentRecycler.setVisibility(View.GONE);
        } else {
            binding.contentRecycler.setVisibility(View.VISIBLE);
            // The adapter reports taps by position, and onItemClick resolves that position against
            // the adapter's own list.
            contentAdapter = new ContentAdapter(isPurchased, requireActivity(), contentList, (position, v) -> onItemClick(position));
            binding.contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            contentIds = new ArrayList<>();
            for (ContentItem item : contentList) {
                contentIds.add(item.getQuizId());
            }
            binding.contentRecycler.setAdapter(contentAdapter);
        }


        // Ignored once the fragment is detached, because the handler needs the activity and the
        // child fragment manager.
        binding.cvDynamicTest.setOnClickListener(v -> {
            if (!isAdded()) {
                return;
            }

            FirebaseAnalytics.getInstance(activity).logEvent("SubCourseScr_testsTab_dynamic_test_click", null);
            // Logged-in users for whom hasItems is false get a count request first, whose response
            // is handled by DynamicTestCountCallback with this fragment; everyone else goes
            // straight to the dialog.
            if (userCacheManager.getUserData() != null && !userCacheManager.hasItems()) {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(userCacheManager.getUserData().getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(builder);
                RestClient.getApiService().getUserDynamicTestCount(commonParams.getMap())
                        .enqueue(new DynamicTestCountCallback(this, activity, commonParams.toString()));
            } else {
                showDynamicDialog();
            }

        });

        // Paired with the unregister in onDestroyView, so the receiver for "content_purchased"
        // lives only as long as this view.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        }
        if (getActivity() != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sp.getString("per_month_cost", "99");
            sp.getString("total_emoney_currency", "\u20b9");
        }

        // The listener gets the fragment itself so it can read and change the fragment's fields
        // while the page scrolls.
        binding.mScroll.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));
        binding.noData.noDataLayout.setVisibility(View.GONE);
        // Making this fragment the adapter's listener lets the adapter switch between the list and
        // the no-data view through updateEmptyState.
        if (contentAdapter != null) {
            contentAdapter.contentClickListener = this;
        }

        binding.tvAttempted.setOnClickListener(new ToggleClickListener(this, 4));
        binding.tvNotAttempted.setOnClickListener(new ClickHandler(this, 6));

        // The empty-state button reuses the not-attempted tab's click handler instead of having
        // logic of its own.
        binding.noData.actionButton.setOnClickListener(v -> binding.tvNotAttempted.performClick());
        return root;
    }

    /**
     * Shows a toast when the level or the count is unset, then builds the dialog anyway; it is
     * shown only while the activity is neither finishing nor destroyed.
     */
    public final void showDynamicDialog() {
        if (questionLevel == -1) {
            Toast.makeText(activity, "Please select level of questions", Toast.LENGTH_SHORT).show();
        } else if (questionCount == 0) {
            Toast.makeText(activity, "Please select number of questions", Toast.LENGTH_SHORT).show();
        }

        // Only courseId carries a value; the three empty strings fill the dialog's other
        // constructor arguments.
        dynamicDialog = new DynamicDialogFragment("", "", "", courseId);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dynamicDialog.show(getChildFragmentManager(), "DynamicDialog");
        }
    }

    @Override
    public final void updateEmptyState(int mLayout) {
        // 0 swaps the list for the no-data view with the "not attempted" message and a continue
        // button; any other value shows the list again.
        if (mLayout == 0) {
            binding.contentRecycler.setVisibility(View.GONE);
            binding.noData.noDataLayout.setVisibility(View.VISIBLE);
            binding.noData.noDataImage.setImageResource(R.drawable.ic_oops_icon);
            binding.noData.noDataText.setText(getString(R.string.you_havnt_attempted_tests));
            binding.noData.actionButton.setText(getString(R.string.continue_learning));
        } else {
            binding.contentRecycler.setVisibility(View.VISIBLE);
            binding.noData.noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        // Mirrors the registration in onCreateView and runs before super.onDestroyView; otherwise
        // the manager would keep holding the receiver, and through it this fragment, after the
        // view is gone.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the legend follows changes to the attempted flags; a null or
        // empty list leaves it as it was. For [attempted, attempted, not attempted], each item is
        // compared with the first, the difference at index 2 sets mixed, and the legend is shown.
        if (contentList != null && !contentList.isEmpty()) {
            // the header is only needed when attempted and unattempted items are mixed
            boolean first = contentList.get(0).isAttempted();
            boolean mixed = false;
            for (int i = 1; i < contentList.size(); i++)
                if (contentList.get(i).isAttempted() != first) {
                    mixed = true;
                    break;
                }
            if (mixed) {
                binding.legendLayout.setVisibility(View.VISIBLE);
            } else {
                binding.legendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * As an anonymous inner class it holds this fragment; it only redraws rows and reloads neither
     * the list nor the purchase state.
     */
    public final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // refreshes the list after a purchase
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Works in three stages: it collects locked items and pushes course details to the host, saves
     * recent course ids, then branches on item type 1 (documents, videos, flashcards), 2 (tests),
     * 3 (dynamic tests) or 4 (live classes). The host must be a SubCourseActivity and
     * courseDetails must be set, since both are used without checks.
     */
    public final void onItemClick(int position) {
        ContentItem contentItem = contentAdapter.contentList.get(position);
        // Switches the fragment to the adapter's list, so that positions and the list later passed
        // to openLiveClass refer to what the adapter shows.
        contentList = contentAdapter.contentList;
        // Bundle id saved by the payment flow; only when it equals bundleId can the upgrade dialog
        // replace the payment screen.
        int bundle_id = preferences.getInt("payment_bundle_id", 0);

        // Takes a window of up to three following items. With 10 items, position 5 takes 6, 7 and
        // 8 when they are not viewed; position 7 takes 8 and 9 unless they are item type 3;
        // position 8 takes 9; position 9 takes none. Each bound keeps every index below the list
        // size.
        if (contentList.size() >= (position + 4) && position <= contentList.size() - 3) {
            if (!contentList.get(position + 1).isViewed())
                lockedItems.add(contentList.get(position + 1));
            if (!contentList.get(position + 2).isViewed())
                lockedItems.add(contentList.get(position + 2));
            if (!contentList.get(position + 3).isViewed())
                lockedItems.add(contentList.get(position + 3));
        } else if (contentList.size() >= (position + 3)) {
            if (contentList.get(position + 1).getItemType() != 3)
                lockedItems.add(contentList.get(position + 1));
            if (contentList.get(position + 2).getItemType() != 3)
                lockedItems.add(contentList.get(position + 2));
        } else if (contentList.size() >= (position + 2)) {
            if (contentList.get(position + 1).getItemType() != 3)
                lockedItems.add(contentList.get(position + 1));
        }
        // courseInfo is read from the host, and the collected lockedItems are set here, so the
        // host holds the current details before any screen is launched.
        courseDetails.setCourseInfo(((SubCourseActivity) getActivity()).courseInfo);
        courseDetails.setInfinity(isInfinity);
        courseDetails.setBundleId(bundleId);
        courseDetails.setLockedItems(lockedItems);
        ((SubCourseActivity) requireActivity()).setCourseDetails(courseDetails);

        // Falls back to the host's list only when the public field has been set to null.
        if (courseIdList == null) {
            courseIdList = ((SubCourseActivity) requireActivity()).courseIdList;
        }
        // The tapped course goes to the front, and the LinkedHashSet keeps first occurrences in
        // order, so [B, A] with courseId A becomes [A, B, A] and then [A, B].
        if (lockedItems.size() > 0) {
            courseIdList.add(0, courseId);

            LinkedHashSet<String> set = new LinkedHashSet<>(courseIdList);
            courseIdList.clear();
            courseIdList.addAll(set);

            List<String> consumeIdList;
            // At most three ids are stored; streams need API 24 (N), and below that subList gives
            // a view of the first three.
            if (courseIdList.size() > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    consumeIdList = courseIdList.stream().limit(3).collect(Collectors.toList());
                } else {
                    consumeIdList = courseIdList.subList(0, 3);
                }
            } else {
                consumeIdList = new ArrayList<>(courseIdList);
            }
            Gson gson = new Gson();
            String mContentIdList = gson.toJson(consumeIdList);
            ((SubCourseActivity) requireActivity()).insertIntoDB("courseId_list", mContentIdList);
        }
        if (contentItem.getItemType() == 1) {
            // The price must be an integer string, since parseInt throws on anything else; free
            // items and a purchased course skip straight to opening the content.
            if ((Integer.parseInt(contentItem.getPrice()) > 0) && !isPurchased) {
                firebaseAnalytics.logEvent("App_unlock_content_click", null);
                int infinityCount = preferences.getInt("infinityOpenCount", 0);
                // The payment screen opens while the stored count is 0 to 3 and raises it each
                // time. With a matching bundle, the fifth paid tap reads 4 and gets the upgrade
                // dialog, which no longer raises the count; with a different bundle, the payment
                // screen keeps opening.
                if (infinityCount > 3 && (bundleId == bundle_id)) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getType());
                } else {
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Content");

                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // The payment id is prefixed "did=" with the content id; types "p" and "t" are
                    // labelled as documents, "f" as flashcards and every other type as video.
                    bundle.putString("id", "did=" + contentItem.getConId());
                    if (contentItem.getType().equalsIgnoreCase("p") || contentItem.getType().equalsIgnoreCase("t")) {
                        bundle.putString("loader", "Locked Document \nPart of Learnova Infinity Package");
                    } else if (contentItem.getType().equalsIgnoreCase("f")) {
                        bundle.putString("loader", "Locked Flashcard \nPart of Learnova Infinity Package");
                    } else {
                        bundle.putString("loader", "Locked Video \nPart of Learnova Infinity Package");
                    }
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    // Started from the activity, so request code 200 comes back to the activity's
                    // onActivityResult, not to this fragment.
                    requireActivity().startActivityForResult(intent, 200);
                    infinityCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityCount).apply();
                }
            } else {
                // Finds the index of the tapped item in contentPages by content id, or leaves -1
                // when there is none.
                int mContentPosition = -1;
                for (ContentPageList item: contentPages) {
                    if (contentItem.getConId() == item.getConId()) {
                        mContentPosition = contentPages.indexOf(item);
                    }
                }

                // Marked viewed before launch; the locked-item window reads this flag on later
                // taps.
                contentItem.setViewed();
                if (contentItem.getType().equalsIgnoreCase("c") || contentItem.getType().equalsIgnoreCase("v")) {
                    firebaseAnalytics.logEvent("Course_Screen_Video_Click", null);
                } else if (contentItem.getType().equalsIgnoreCase("f")) {
                    firebaseAnalytics.logEvent("Course_Screen_FlashCard_Click", null);
                } else {
                    firebaseAnalytics.logEvent("Course_Screen_Document_Click", null);
                }

                // Flashcards get their own screen with only the content id and the base course;
                // other types get the whole page list and a position.
                if (contentItem.getType().equalsIgnoreCase("f")) {
                    Intent intent = new Intent(requireActivity(), FlashCardActivityNew.class);
                    intent.putExtra("content_ID", String.valueOf(contentItem.getConId()));
                    intent.putExtra("courseId", baseCourseId);
                    requireActivity().startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", mContentPosition);
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                    bundle.putLong("conId", contentItem.getConId());
                    bundle.putBoolean("isCalledFromCourse", true);
                    bundle.putString("contentType", contentItem.getType());
                    bundle.putString("hierarchy", hierarchy);
                    bundle.putString("click_src", "SubCourse Doc Screen");
                    bundle.putString("click_src_name", "Course");
                    bundle.putString("catName", catName);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putInt("sourceType", 2);
                    bundle.putString("sourceId", courseId);
                    bundle.putString("baseCourseId", baseCourseId);

                    // videos open in the content display screen, everything else in the document viewer
                    Intent intent = new Intent(requireActivity(), DocViewerActivity.class);
                    if (contentItem.getType().equalsIgnoreCase("v") || contentItem.getType().equalsIgnoreCase("c"))
                        intent = new Intent(requireActivity(), ContentDisplayActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivity(intent);

                    CommonUtil.Companion.logContentView(requireContext(), "SubCourse Doc Screen", contentItem.getType());
                }
            }
        } else if (contentItem.getItemType() == 2) {
            // Follows the same price and counter rules as type 1, but the payment id carries the
            // quiz id.
            if ((Integer.parseInt(contentItem.getPrice()) > 0) && !isPurchased) {
                int infinityCount = preferences.getInt("infinityOpenCount", 0);
                if (infinityCount > 3 && (bundleId == bundle_id)) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getType());
                } else {
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Test");

                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Test \nPart of Learnova Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", "qid=" + contentItem.getQuizId());
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    infinityCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityCount).apply();
                }
            } else {
                // Viewed tests whose duration is "518400" are logged under one event name, and all
                // other tests under the other.
                if (contentItem.isViewed() && contentItem.getDuration().equals("518400")) {
                    firebaseAnalytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                } else {
                    firebaseAnalytics.logEvent("Course_Screen_OneTime_Test_Click", null);
                }

                // Matches on quiz id, ignoring case, when the item has one, and on content id
                // otherwise.
                int mContentPosition = -1;
                for (ContentPageList item: contentPages) {
                    if(!TextUtils.isEmpty(contentItem.getQuizId())) {
                        if(contentItem.getQuizId().equalsIgnoreCase(item.getQuizId())) {
                            mContentPosition = contentPages.indexOf(item);
                        }
                    } else {
                        if (contentItem.getConId() == item.getConId()) {
                            mContentPosition = contentPages.indexOf(item);
                        }
                    }
                }

                // First-time tests start at the instructions screen; attempted or viewed ones go
                // through the host's openTest.
                if (!contentItem.isAttempted() && !contentItem.isViewed()) {
                    Intent intent = new Intent(requireActivity(), TestInstructionsActivity.class);
                    intent.putExtra("quizId", contentItem.getQuizId());
                    intent.putExtra("quizGuid", "");
                    intent.putExtra("courseId", baseCourseId);
                    intent.putExtra("subCourseId", courseId);
                    intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
                    intent.putExtra("position", mContentPosition);
                    intent.putExtra("sourceType", 2);
                    intent.putExtra("sourceId", courseId);
                    requireActivity().startActivity(intent);
                } else {
                    ((SubCourseActivity) requireActivity()).openTest(contentItem);
                }
                // Logged for both routes, with the host activity's simple class name.
                CommonUtil.Companion.logTestClick(requireContext(), requireActivity().getClass().getSimpleName());
            }
        } else if (contentItem.getItemType() == 3) {
            // Dynamic tests have no price check: the course purchase alone decides between payment
            // and starting the test.
            if (!isPurchased) {
                int infinityCount = preferences.getInt("infinityOpenCount", 0);

                Bundle bundle0 = new Bundle();
                bundle0.putString("Type", contentItem.getType());
                // The type is logged before the counter gate, so both payment and upgrade paths
                // record the tap.
                firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle0);

                if (infinityCount > 3 && (bundleId == bundle_id)) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getType());
                } else {
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Test");

                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Dynamic Test \nPart of Learnova Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", "qid=" + contentItem.getQuizId());
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    infinityCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityCount).apply();
                }
            } else {
                // Maps Easy to 1, Medium to 2 and Hard to 3; any other type keeps DEFAULT_LEVEL 0.
                int quesLevel = DEFAULT_LEVEL;
                switch (contentItem.getType()) {
                    case "Medium":
                        quesLevel = 2;
                        break;
                    case "Easy":
                        quesLevel = 1;
                        break;
                    case "Hard":
                        quesLevel = 3;
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("Type", contentItem.getType());
                firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);

                Intent intent = new Intent(requireActivity(), TestActivity.class);
                intent.putExtra("courseId", baseCourseId);
                intent.putExtra("subCourseId", courseId);
                // The question count must parse as an integer string, or parseInt throws before
                // the test starts.
                intent.putExtra("count", Integer.parseInt(contentItem.getQuestionCount()));
                intent.putExtra("name", hierarchy);
                intent.putExtra("quesLevel", quesLevel);
                requireActivity().startActivity(intent);
            }
        } else if (contentItem.getItemType() == 4) {
            // Opens directly when the price parses to 0 or less or the course is purchased;
            // otherwise the payment or upgrade path follows.
            if (!(Integer.parseInt(contentItem.getPrice()) > 0) || isPurchased) {
                contentItem.setViewed();
                // Marks the item viewed and announces its content id as a local "test_attempted"
                // broadcast before the host opens the live class at this position.
                Intent intent = new Intent("test_attempted");
                intent.putExtra("ViewedContentID", contentItem.getConId());
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
                ((SubCourseActivity) requireActivity()).openLiveClass(position, contentList);
            } else {
                // Same counter gate as the other paid branches; the payment id carries the content
                // id, as for paid documents.
                int infinityCount = preferences.getInt("infinityOpenCount", 0);
                if (infinityCount > 3 && bundleId == bundle_id) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getType());
                } else {
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Content");

                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", "did=" + contentItem.getConId());
                    bundle.putString("loader", "Locked Live class \nPart of Learnova Infinity Package");
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    infinityCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityCount).apply();
                }
            }
        }
    }
}
