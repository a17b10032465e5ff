/*
 * Shows one sub-course's content items and child sub-courses as two lists, and routes a tap on a
 * content item either to a payment or upgrade screen or to the matching viewer, test or live-class
 * screen. onCreateView reads the fragment arguments, decides ownership from the cached purchased
 * courses, parses the JSON lists, wires the adapters, starts the dynamic-test and question-count
 * requests, and registers a local purchase receiver that onDestroyView unregisters. The host is
 * cast to SubCourseActivity throughout, so the fragment must be hosted there. onContentClick also
 * writes the following items and a recent-course list back into that activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.DialogFontStyleBinding;
import com.valmerix.databinding.FragmentSubCourseBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.FlashCardActivityNew;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The host activity is cast to SubCourseActivity for course info, course details, the
 * recent-course list, dialogs and test or live-class launches, so any other host fails on those
 * casts.
 */
public class SubCourseFragment extends Fragment {

    public FragmentSubCourseBinding binding;
    public FragmentActivity hostActivity;
    public UserCacheManager userCacheManager;
    public SharedPreferences preferences;
    public DynamicDialogFragment dynamicDialog;
    public FirebaseAnalytics analytics;
    public BottomSheetDialog loadingSheet;
    /**
     * isPurchased is true only when a cached purchased course id equals courseId or baseCourseId;
     * infinity and enrolled come from the arguments and are passed on to adapters and payment
     * screens.
     */
    public boolean isPurchased = false, infinity, enrolled;
    public String courseId, baseCourseId, hierarchy, catId, catName;
    public CourseDetailsObject courseDetails;
    public int bundleId = 0;
    /**
     * Parsed from the "course_content" argument; the click handler indexes it by adapter position,
     * so it must stay in the order given to ContentAdapter.
     */
    public ArrayList<ContentItem> contentList;
    /**
     * Pages searched by onContentClick to find the tapped item's position for the viewer or test
     * screens; the position stays -1 when nothing here matches.
     */
    public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
    /**
     * Taken lazily from the host activity on the first click and changed in place, so the
     * activity's list object sees the reordering.
     */
    public ArrayList<String> courseIdList;
    /**
     * Rebuilt on every click with up to three items after the tapped one, and handed to the course
     * details as the next contents.
     */
    public final ArrayList<ContentItem> selectedContents = new ArrayList<>();
    /**
     * Stays null when the content list is empty, which is why the purchase receiver checks it
     * before refreshing.
     */
    public ContentAdapter contentAdapter;

    /**
     * Registered for the local "content_purchased" action in onCreateView; on receipt it redraws
     * every content row so the adapter can redraw lock state.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            RecyclerView.Adapter adapter = contentAdapter;
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * The dialog object is replaced even when the fragment is not added or the host is finishing,
     * in which case nothing is shown. hostActivity is set in onCreateView, so this must not run
     * before the view is created.
     */
    public final void showDynamicDialog() {
        dynamicDialog = new DynamicDialogFragment("", "", "", courseId);
        if(!isAdded() || hostActivity.isFinishing() || hostActivity.isDestroyed())
            return;
        dynamicDialog.show(getChildFragmentManager(), "DynamicDialog");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the container's layout params are not applied; each required
        // child is looked up by id and the binding is built from them.
        View root = getLayoutInflater().inflate(R.layout.fragment_sub_course, null, false);
        CardView bindingDynamicTest = (CardView) requireChildView(root, R.id.cvDynamicTest);
        NestedScrollView bindingScroll = (NestedScrollView) requireChildView(root, R.id.mScroll);
        RecyclerView bindingContents = (RecyclerView) requireChildView(root, R.id.rvCourseContents);
        RecyclerView bindingSubCourses = (RecyclerView) requireChildView(root, R.id.rvSubCourses);
        binding = new FragmentSubCourseBinding((RelativeLayout) root, bindingDynamicTest, bindingScroll, bindingContents, bindingSubCourses, 1);
        super.onCreateView(inflater, container, savedInstanceState);

        TextView tvContentTitle = getActivity().findViewById(R.id.tvContentTitle);

        // Stored for showDynamicDialog and the dynamic-test callback, which run later from click
        // handlers.
        hostActivity = getActivity();
        View view = (RelativeLayout) binding.rootView;
        userCacheManager = new UserCacheManager(hostActivity);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        String token = new UserCacheManager(getActivity()).getToken();
        analytics = FirebaseAnalytics.getInstance(hostActivity);
        loadingSheet = new BottomSheetDialog(hostActivity);
        DialogFontStyleBinding.inflate(hostActivity.getLayoutInflater());

        CardView cvDynamicTest = view.findViewById(R.id.cvDynamicTest);
        final RecyclerView recyclerViewClasses = view.findViewById(R.id.rvCourseContents);
        recyclerViewClasses.setNestedScrollingEnabled(false);
        final RecyclerView recyclerSubClasses = view.findViewById(R.id.rvSubCourses);
        recyclerSubClasses.setNestedScrollingEnabled(false);

        // Without arguments the string fields stay null, bundleId stays 0 and the booleans stay
        // false.
        if (getArguments() != null) {
            enrolled = getArguments().getBoolean("isEnrolled", false);
            courseId = getArguments().getString("courseId", "");
            baseCourseId = getArguments().getString("baseCourseId", "");
            catId = getArguments().getString("catId", "");
            catName = getArguments().getString("catName", "");
            hierarchy = getArguments().getString("hierarchy", "");
            // getInt without a default returns 0 when "bundleId" is absent.
            bundleId = getArguments().getInt("bundleId");
            infinity = getArguments().getBoolean("isInfinity", false);
            courseDetails = getArguments().getParcelable("courseDetailsObject");
        }
        // Ownership is decided once here; a purchase later only refreshes rows through the
        // receiver and does not change isPurchased. When hasItems is false the list stays empty
        // and the loop finds nothing.
        if(userCacheManager.getUserData() != null) {
            List<PurchasedCourse> purchasedCourses = new ArrayList<>();
            if(userCacheManager.hasItems())
                purchasedCourses = userCacheManager.getUserData().getPurchasedCourses();
            for (int i = 0; i < purchasedCourses.size(); i++) {
                // Course ids are turned into strings before comparing, so a purchased id 42
                // matches an argument "42"; matching either the sub-course or its base course
                // counts as bought.
                if(String.valueOf(purchasedCourses.get(i).getCourseId()).equals(courseId) || String.valueOf(purchasedCourses.get(i).getCourseId()).equals(baseCourseId)) {
                    isPurchased = true;
                    break;
                }
            }
        }

        Gson gson = new Gson();
        // Serialising an empty list gives the JSON "[]", used as the default so a missing key
        // parses to an empty list rather than failing.
        String emptyList = gson.toJson( new ArrayList<>());
        //Fetch course content array
        String courseContent = getArguments().getString("course_content",emptyList);
        Type type = new TypeToken<ArrayList<ContentItem>>(){}.getType();
        contentList = gson.fromJson(courseContent, type);

        // An empty or null parse hides the list and leaves contentAdapter null, which the receiver
        // and the click path rely on.
        if (contentList!= null && contentList.size() != 0) {
            recyclerViewClasses.setVisibility(View.VISIBLE);
            // The adapter receives the ownership flag computed above; a tap reports the adapter
            // position, which onContentClick uses as an index into contentList.
            contentAdapter = new ContentAdapter(isPurchased, requireActivity(), contentList, new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    onContentClick(position);
                }
            });
            // use a linear layout manager
            recyclerViewClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewClasses.setAdapter(contentAdapter);
        }
        else
            recyclerViewClasses.setVisibility(View.GONE);

        String subcourse = getArguments().getString("subcourse",emptyList);
        Type type1 = new TypeToken<ArrayList<Course>>(){}.getType();
        // Same empty-list default as the contents, so a missing "subcourse" key hides the
        // sub-course list.
        ArrayList<Course> subCourseList = gson.fromJson(subcourse, type1);
        if (subCourseList!= null && subCourseList.size() != 0) {
            SubCourseAdapter subCourseAdapter = new SubCourseAdapter(getActivity(), subCourseList, enrolled, baseCourseId, bundleId, infinity);
            recyclerSubClasses.setVisibility(View.VISIBLE);
            // use a linear layout manager
            recyclerSubClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerSubClasses.setAdapter(subCourseAdapter);
            // courseInfo is copied onto the adapter after it is attached, taken from the host
            // activity.
            if((SubCourseActivity) getActivity() != null)
                subCourseAdapter.courseInfo = ((SubCourseActivity) getActivity()).courseInfo;
        }
        else
            recyclerSubClasses.setVisibility(View.GONE);

        // The dynamic-test card is shown only when at least one content item has item type 2; with
        // none it keeps its layout visibility and gets no click handler.
        ArrayList<ContentItem> dynamicTests = new ArrayList<>();
        if(contentList != null) {
            for (ContentItem contentItem : contentList) {
                if (contentItem.getItemType() == 2) {
                    dynamicTests.add(contentItem);
                }
            }
        }
        if(dynamicTests.size() != 0) {
            cvDynamicTest.setVisibility(View.VISIBLE);
            cvDynamicTest.setOnClickListener(v -> {
                if (!isAdded())
                    return;

                // With cached user data but hasItems false, the server count request runs and
                // DynamicTestCountCallback gets this fragment to act on the reply; in every other
                // case the dialog opens at once.
                if (userCacheManager != null && userCacheManager.getUserData() != null && !userCacheManager.hasItems()) {
                    UserData userData = userCacheManager.getUserData();
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add(userData.getToken(), "token");
                    builder.add("YOUR_API_KEY", "apiKey");
                    CommonParams commonParams = new CommonParams(builder);
                    RestClient.getApiService().getUserDynamicTestCount(commonParams.getParams())
                            .enqueue(new DynamicTestCountCallback(SubCourseFragment.this, hostActivity, commonParams.toString()));
                } else
                    showDynamicDialog();
            });
        }

        // The question-type count for this sub-course is requested only with a non-empty token;
        // QuestionTypeCountCallback receives this fragment and the activity.
        if(!TextUtils.isEmpty(token)) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(token, "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(courseId, "subCourseId");
            final CommonParams commonParams = new CommonParams(builder);
            RestClient.getApiService().getQuestionTypeCount(commonParams.getParams())
                    .enqueue(new QuestionTypeCountCallback(this, getActivity(), commonParams.toString()));
        }

        if(getActivity() != null) {
            // Registration happens on each view creation and is paired with the unregister in
            // onDestroyView.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        }

        if(getActivity() != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            pref.getString("per_month_cost", "99");
            pref.getString("total_emoney_currency", "\u20B9");
        }

        ((NestedScrollView) binding.scrollView).getViewTreeObserver().addOnScrollChangedListener(new SubCourseScrollListener(this));

        // The scroll listener is attached to the binding's scroll view, so it follows this view's
        // lifetime.
        return view;
    }

    /**
     * Looks up a required child of the inflated layout and fails with the resource name when it is missing.
     */
    private static View requireChildView(View root, int id) {
        // findChildViewById searches the whole subtree under root, not only direct children.
        View child = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Called when the fragment's view is destroyed.
     * Unregister the content purchased broadcast receiver.
     */
    @Override
    public final void onDestroyView() {
        // Unregister the content purchased broadcast receiver if the fragment activity exists
        if (getActivity() != null) {
            // LocalBroadcastManager keeps the receiver, and through it this fragment, until
            // unregistered; skipping this would let purchase broadcasts reach an adapter whose
            // view is gone.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        }
        super.onDestroyView();
    }


    /**
     * Handles a click on a content item of the sub-course.
     * Locked items open the payment screen, or the activity's upgrade prompt once the infinity screen
     * was opened more than three times for the payment bundle.
     * Unlocked items open the flashcard, document, video, test, dynamic test or live class for their type.
     * The following items are stored in the course details and the course id in the recent course list.
     */
    public final void onContentClick(int position) {
        // Without course details the click does nothing, not even analytics or navigation.
        if (courseDetails == null) return;
        Bundle bundle;
        Intent intent;
        // Stays -1 unless the tapped item is found in contentPages; the viewer and test screens
        // receive it as "position".
        int pos = -1;
        ContentItem contentItem = contentList.get(position);
        // The stored payment bundle id decides, together with the open counter, whether a locked
        // item shows the upgrade dialog instead of the payment screen.
        int paymentBundleId = preferences.getInt("payment_bundle_id", 0);
        selectedContents.clear();
        // Takes up to three following items, skipping item type 3. With 10 items: position 5
        // checks 6, 7, 8; position 7 checks 8 and 9; position 8 checks 9; position 9 adds none.
        if (contentList.size() >= position + 4 && position <= contentList.size() - 3) {
            if(contentList.get(position + 1).getItemType() != 3)
                selectedContents.add(contentList.get(position + 1));
            if(contentList.get(position + 2).getItemType() != 3)
                selectedContents.add(contentList.get(position + 2));
            if(contentList.get(position + 3).getItemType() != 3)
                selectedContents.add(contentList.get(position + 3));
        } else if (contentList.size() >= position + 3) {
            if(contentList.get(position + 1).getItemType() != 3)
                selectedContents.add(contentList.get(position + 1));
            if(contentList.get(position + 2).getItemType() != 3)
                selectedContents.add(contentList.get(position + 2));
        } else if (contentList.size() >= position + 2) {
            if(contentList.get(position + 1).getItemType() != 3)
                selectedContents.add(contentList.get(position + 1));
        }

        // The course details are filled before navigation so the activity holds the next contents
        // and flags for whatever screen opens.
        if((SubCourseActivity) getActivity() != null)
            courseDetails.setCourseInfo(((SubCourseActivity) getActivity()).courseInfo);
        courseDetails.setInfinity(infinity);
        courseDetails.setBundleId(bundleId);
        courseDetails.setNextContents(selectedContents);
        ((SubCourseActivity)requireActivity()).setCourseDetails(courseDetails);

        if(courseIdList == null) {
            courseIdList = ((SubCourseActivity)requireActivity()).courseIdList;
        }
        // The recent-course list is updated only when some following item was collected, so a tap
        // on the last item, or one followed only by type 3 items, leaves it unchanged.
        if(selectedContents.size() > 0) {
            courseIdList.add(0, courseId);
            // Putting courseId first and then rebuilding through a LinkedHashSet keeps the first
            // occurrence, so [b, a, c] with courseId a becomes [a, b, a, c] and then [a, b, c].
            LinkedHashSet<String> hashSetNews = new LinkedHashSet<>(courseIdList);
            courseIdList.clear();
            courseIdList.addAll(hashSetNews);
            List<String> temp;
            // Only the three most recent ids are saved as JSON under "courseId_list"; the
            // in-memory list itself is not cut.
            if (courseIdList.size() > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    temp = courseIdList.stream().limit(3).collect(Collectors.toList());
                else {
                    // streams are not available before Android 7
                    temp = courseIdList.subList(0, 3);
                }
            }
            else
            {
                temp = new ArrayList<>(courseIdList);
            }
            Gson gson = new Gson();
            String updateCList = gson.toJson(temp);
            ((SubCourseActivity)requireActivity()).insertIntoDB("courseId_list", updateCList);
        }

        // Item type 1 covers documents, flashcards and videos. A price above zero without
        // ownership leads to the lock path; Integer.parseInt throws on a price that is not a whole
        // number.
        if (contentItem.getItemType()==1) {
            //video or doc content type
            if (Integer.parseInt(contentItem.getPrice()) > 0 && !isPurchased) {
                //not purchased sub course
                analytics.logEvent("App_unlock_content_click", null);
                // The counter is shared by all item types. Clicks made with counts 0, 1, 2 and 3
                // open the payment screen; once it reaches 4, the upgrade dialog appears, but only
                // when this bundle id equals the stored payment bundle id.
                int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
                if (infinityOpenCount > 3 && (bundleId == paymentBundleId)) {
                    ((SubCourseActivity)requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getContentType());
                } else {
                    CommonUtil.Companion companion = CommonUtil.Companion;
                    String cid = CommonUtil.categoryId;
                    companion.logInfinityScreenView(requireActivity(), "Paid Content");

                    // The payment screen gets the base course rather than the sub-course, and an
                    // "id" of the form did= followed by the content id.
                    bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", infinity);
                    bundle.putString("id", "did=" + contentItem.getConId());
                    // Content types "p" and "t" are labelled as documents, "f" as flashcards, and
                    // anything else as video.
                    if (contentItem.getContentType().equalsIgnoreCase("p") || contentItem.getContentType().equalsIgnoreCase("t")) {
                        bundle.putString("loader", "Locked Document \nPart of StudyHub Infinity Package");
                    } else if (contentItem.getContentType().equalsIgnoreCase("f")) {
                        bundle.putString("loader", "Locked Flashcard \nPart of StudyHub Infinity Package");
                    } else {
                        bundle.putString("loader", "Locked Video \nPart of StudyHub Infinity Package");
                    }
                    // Request code 200 lets the host activity handle the payment result; the
                    // counter is bumped only after the screen is launched.
                    Intent i = new Intent(requireActivity(), PaymentBaseActivity.class);
                    i.putExtras(bundle);
                    requireActivity().startActivityForResult(i, 200);
                    infinityOpenCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply();
                }
            } else {
                // The loop does not stop at a match, so pos ends on the last page whose content id
                // matches, as reported by indexOf.
                for (ContentPageList contentPage : contentPages) {
                    if (contentItem.getConId() == contentPage.getConId()) {
                        pos = contentPages.indexOf(contentPage);
                    }
                }
                // The item is marked viewed before launching; the adapter is not refreshed here.
                contentItem.markViewed();
                if(contentItem.getContentType().equalsIgnoreCase("c") || contentItem.getContentType().equalsIgnoreCase("v")){
                    analytics.logEvent("Course_Screen_Video_Click", null);
                }else if(contentItem.getContentType().equalsIgnoreCase("f")){
                    analytics.logEvent("Course_Screen_FlashCard_Click", null);
                }else{
                    analytics.logEvent("Course_Screen_Document_Click", null);
                }

                // Flashcards go to their own screen with only the content id and base course; no
                // page list or position is passed.
                if (contentItem.getContentType().equalsIgnoreCase("f")) {
                    Intent i = new Intent(requireActivity(), FlashCardActivityNew.class);
                    i.putExtra("content_ID", String.valueOf(contentItem.getConId()));
                    i.putExtra("courseId", baseCourseId);
                    requireActivity().startActivity(i);
                }
                else {
                    //launch document activity
                    bundle = new Bundle();
                    // The viewer receives the whole page list as JSON plus the tapped page's
                    // index, with sourceType 2 and the sub-course id as source.
                    bundle.putInt("position", pos);
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));

                    bundle.putLong("conId", contentItem.getConId());
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                    bundle.putString("videoUrl",contentItem.getVideoUrl());
                    bundle.putString("cntTitle", contentItem.getTitle());
                    bundle.putBoolean("isCalledFromCourse", true);
                    bundle.putString("contentType", contentItem.getContentType());
                    bundle.putString("hierarchy", hierarchy);
                    bundle.putString("click_src", "SubCourse Doc Screen");
                    bundle.putString("click_src_name", "Course");
                    bundle.putString("catName", catName);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putInt("sourceType", 2);
                    bundle.putString("sourceId", courseId);
                    bundle.putString("baseCourseId", baseCourseId);
                    // Content types "t" and "p" open the document viewer; every other type opens
                    // the general content display.
                    if (contentItem.getContentType().equalsIgnoreCase("t") || contentItem.getContentType().equalsIgnoreCase("p")) {
                        intent = new Intent(getActivity(), DocViewerActivity.class);
                    } else {
                        intent = new Intent(getActivity(), ContentDisplayActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);

                    CommonUtil.Companion companion = CommonUtil.Companion;
                    String id = CommonUtil.categoryId;
                    companion.logContentView(requireContext(), "SubCourse Doc Screen", contentItem.getContentType());
                }
            }
        }
        else if(contentItem.getItemType()==2) {
            //test content type
            if (Integer.parseInt(contentItem.getPrice()) > 0 && !isPurchased) {
                //not purchased sub course
                int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
                // Tests use the same price, ownership and counter rules as type 1, but the payment
                // "id" uses qid= with the quiz id.
                if (infinityOpenCount > 3 && (bundleId == paymentBundleId)) {
                    ((SubCourseActivity)requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getContentType());
                } else {
                    CommonUtil.Companion companion = CommonUtil.Companion;
                    String id = CommonUtil.categoryId;
                    companion.logInfinityScreenView(requireActivity(), "Paid Test");
                    bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Test \nPart of StudyHub Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", infinity);
                    bundle.putString("id", "qid=" + contentItem.getQuizId());
                    Intent i = new Intent(requireActivity(), PaymentBaseActivity.class);
                    i.putExtras(bundle);
                    requireActivity().startActivityForResult(i, 200);
                    infinityOpenCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply();
                }
            }
            else {
                // The practice-test event is logged only when the item is a practice test and its
                // test time is exactly the string "518400"; other cases log the one-time event.
                if (contentItem.isPracticeTest() && contentItem.getTestTime().equals("518400"))
                    analytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                else
                    analytics.logEvent("Course_Screen_OneTime_Test_Click", null);

                // A page is matched by quiz id when the item has one, ignoring case, and by
                // content id otherwise; as above, the last match decides pos.
                for (ContentPageList contentPage : contentPages) {
                    if (!TextUtils.isEmpty(contentItem.getQuizId())) {
                        if (contentItem.getQuizId().equalsIgnoreCase(contentPage.getQuizId()))
                            pos = contentPages.indexOf(contentPage);
                    } else if (contentItem.getConId() == contentPage.getConId())
                        pos = contentPages.indexOf(contentPage);
                }
                // Attempted or practice tests go straight to the activity's openTest; a first
                // attempt at a one-time test shows the instructions screen first.
                if (contentItem.isAttempted() || contentItem.isPracticeTest()) {
                    ((SubCourseActivity)requireActivity()).openTest(contentItem);
                }
                else {
                    // The instructions screen gets an empty quiz guid together with both course
                    // ids and the page list, so it can move between pages.
                    intent = new Intent(requireActivity(), TestInstructionsActivity.class);
                    intent.putExtra("quizId", contentItem.getQuizId());
                    intent.putExtra("quizGuid", "");
                    intent.putExtra("courseId", baseCourseId);
                    intent.putExtra("subCourseId", courseId);
                    intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
                    intent.putExtra("position", pos);
                    intent.putExtra("sourceType", 2);
                    intent.putExtra("sourceId", courseId);
                    requireActivity().startActivity(intent);
                }
                CommonUtil.Companion companion = CommonUtil.Companion;
                String id = CommonUtil.categoryId;
                companion.logTestClick(requireContext(), requireActivity().getClass().getSimpleName());
            }

        }
        else if(contentItem.getItemType()==3) {
            //dynamic test content type
            Bundle b;
            // Item type 3 is locked by ownership alone; its price is not checked, and the click
            // event is logged before the lock decision.
            if (!isPurchased) {
                int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
                b = new Bundle();
                b.putString("Type", contentItem.getContentType());
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", b);
                // Same counter and bundle rule as the other locked paths, with a qid= payment id.
                if(infinityOpenCount > 3 && (bundleId == paymentBundleId)) {
                    ((SubCourseActivity)requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getContentType());
                }
                else {
                    CommonUtil.Companion companion = CommonUtil.Companion;
                    String id = CommonUtil.categoryId;
                    companion.logInfinityScreenView(requireActivity(), "Paid Test");
                    bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Dynamic Test \nPart of StudyHub Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", infinity);
                    bundle.putString("id", "qid=" + contentItem.getQuizId());
                    Intent i = new Intent(requireActivity(), PaymentBaseActivity.class);
                    i.putExtras(bundle);
                    requireActivity().startActivityForResult(i, 200);
                    infinityOpenCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply();
                }
            } else {
                // Difficulty maps Easy to 1, Medium to 2 and Hard to 3, matched with exact case;
                // any other content type sends level 0.
                int quesLevel = 0;
                switch (contentItem.getContentType()) {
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
                b = new Bundle();
                b.putString("Type", contentItem.getContentType());
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", b);
                intent = new Intent(requireActivity(), TestActivity.class);
                intent.putExtra("courseId", baseCourseId);
                intent.putExtra("subCourseId", courseId);
                // The question count string is parsed as the number of questions for the test
                // screen; a non-numeric value makes parseInt throw before the screen opens.
                intent.putExtra("count", Integer.parseInt(contentItem.getQuestionCount()));
                intent.putExtra("name", hierarchy);
                intent.putExtra("quesLevel", quesLevel);
                requireActivity().startActivity(intent);
            }
        }
        else if(contentItem.getItemType()==4) {
            // live class type
            if (Integer.parseInt(contentItem.getPrice()) > 0 && !isPurchased) {
                //not purchased sub course
                int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
                // Live classes follow the price, ownership and counter rule of type 1, with a did=
                // payment id.
                if (infinityOpenCount > 3 && (bundleId == paymentBundleId)) {
                    ((SubCourseActivity)requireActivity()).showUpgradeDialog(contentItem.getItemType(), contentItem.getContentType());
                } else {
                    CommonUtil.Companion companion = CommonUtil.Companion;
                    String id = CommonUtil.categoryId;
                    companion.logInfinityScreenView(requireActivity(), "Paid Content");
                    bundle = new Bundle();
                    bundle.putString("courseId", baseCourseId);
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", infinity);
                    bundle.putString("id", "did=" + contentItem.getConId());
                    bundle.putString("loader", "Locked Live class \nPart of StudyHub Infinity Package");
                    Intent i = new Intent(requireActivity(), PaymentBaseActivity.class);
                    i.putExtras(bundle);
                    requireActivity().startActivityForResult(i, 200);
                    infinityOpenCount++;
                    preferences.edit().putInt("infinityOpenCount", infinityOpenCount).apply();
                }
            } else {
                // Marking viewed and broadcasting "test_attempted" with the content id come before
                // the activity opens the live class, which gets the full content list and the
                // tapped position.
                contentItem.markViewed();

                Intent intent1 = new Intent("test_attempted");
                intent1.putExtra("ViewedContentID", contentItem.getConId());
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent1);

                ((SubCourseActivity)requireActivity()).openLiveClass(position, contentList);
            }
        }
    }

    /**
     * Adds nothing to the base class; rows are refreshed through the purchase broadcast, not on
     * resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }
}
