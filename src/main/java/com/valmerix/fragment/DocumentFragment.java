/*
 * Shows a sub-course's content items in a RecyclerView and decides what each tap opens. The items
 * come from a JSON argument, and tapping one can open a document, video, flashcard, test, dynamic
 * test or live class. onCreateView reads the arguments and works out isPurchased from the cached
 * user's purchased courses. It then builds the ContentAdapter, whose clicks go to
 * onCourseItemClick, and registers a "content_purchased" local broadcast receiver, which
 * onDestroyView unregisters. onCourseItemClick passes the following items and the course details
 * to the host SubCourseActivity and stores recent course ids. It then either sends paid items of
 * an unpurchased course to the payment or upgrade flow, counted in the shared "infinityOpenCount"
 * preference, or opens the matching viewer.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.ActivityClickListener;
import com.valmerix.activity.ActivityClickListener2;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.callback.ContentClickListener;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.FragmentDocumentBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.contentPage.ContentPageList;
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
 * Clicks from the adapter and from the ContentClickListener callbacks reach this fragment, and
 * every click path casts the host activity to SubCourseActivity, so the fragment must be hosted
 * there.
 */
public class DocumentFragment extends Fragment implements ContentClickListener {
    public FragmentDocumentBinding binding;
    public ContentAdapter contentAdapter;
    public CourseDetailsObject courseDetails;
    public UserCacheManager userCacheManager;
    public SharedPreferences preferences;
    public String courseId;
    public String baseCourseId;
    public String catId;
    public String catName;
    public String hierarchy;
    /**
     * Compared against the stored "payment_bundle_id" preference to decide whether a locked item
     * shows the upgrade dialog instead of the payment screen.
     */
    public int bundleId;
    public boolean isInfinity;
    /**
     * Filled lazily from the host activity on the first click and then reordered in place, so
     * changes here affect the activity's own list object.
     */
    public ArrayList<String> courseIdList;
    /**
     * Collects the items that follow a clicked item; onCourseItemClick passes it to the course
     * details as the "next contents".
     */
    public final ArrayList<ContentItem> purchasedContents = new ArrayList<>();
    /**
     * Starts as the list parsed from the "course_content" argument and is replaced on each click
     * by the adapter's current items.
     */
    public ArrayList<ContentItem> contentList;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Serialized to JSON and sent to the viewers and the test-instructions screen together with
     * the index of the clicked item within it.
     */
    public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
    /**
     * True only when the cached user owns courseId or baseCourseId; when false, priced items lead
     * to the payment or upgrade flow.
     */
    public boolean isPurchased = false;
    public boolean flag = false;
    /**
     * State value that makes updateEmptyState show the no-data panel; any other value shows the
     * list instead.
     */
    public static final int DEFAULT_STATE = 0;

    @Override
    public void updateEmptyState(int state) {
        // DEFAULT_STATE hides the list and fills the no-data panel with an icon, a message and a
        // continue-learning button label, while every other state hides the panel again.
        switch (state) {
            case DEFAULT_STATE:
                binding.rvCourseContents.setVisibility(View.GONE);
                ((LinearLayout) binding.nodataView.llNoData).setVisibility(View.VISIBLE);
                ((ImageView) binding.nodataView.ivNoData).setImageResource(R.drawable.ic_oops_icon);
                ((TextView) binding.nodataView.tvNoData).setText(getString(R.string.you_havnt_view_any_document));
                binding.nodataView.btnAction.setText(getString(R.string.continue_learning));
                break;
            default:
                binding.rvCourseContents.setVisibility(View.VISIBLE);
                ((LinearLayout) binding.nodataView.llNoData).setVisibility(View.GONE);
                break;
        }
    }

    public DocumentFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is created before anything else because every later step in this method
        // reads or sets views on it.
        binding = FragmentDocumentBinding.inflate(getLayoutInflater());
        userCacheManager = new UserCacheManager(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        contentList = new ArrayList<>();
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

            // Each string argument defaults to an empty string when its key is missing, so
            // courseId and baseCourseId are never null when the purchase check compares against
            // them.
            if (getArguments()!=null){
                courseId = getArguments().getString("courseId", "");
                baseCourseId =  getArguments().getString("baseCourseId", "");
                catId = getArguments().getString("catId", "");
                catName = getArguments().getString("catName", "");
                hierarchy = getArguments().getString("hierarchy", "");
                isInfinity = getArguments().getBoolean("isInfinity", false);
                bundleId = getArguments().getInt("bundleId");
                courseDetails = getArguments().getParcelable("courseDetailsObject");
            }

            // The purchase check only runs when user data is cached and has items; otherwise
            // isPurchased stays false and every priced item counts as locked.
            if (userCacheManager.getUserData() != null) {
                ArrayList<String> mPurchasedCourses = new ArrayList<>();
                if (userCacheManager.hasItems()) {
                    List<PurchasedCourse> p = userCacheManager.getUserData().getPurchasedCourses();
                    for (int i = 0; i < p.size(); i++) {
                        // Purchased course ids are turned into strings before the comparison, and
                        // the loop stops at the first course that matches either the sub-course id
                        // or the base course id.
                        if ((String.valueOf(p.get(i).getCourseId()).equals(courseId) || String.valueOf(p.get(i).getCourseId()).equals(baseCourseId))) {
                            {
                                isPurchased = true;
                                break;
                            }
                        }
                    }
                }
            }

            // Serializing an empty list gives "[]", which is used as the fallback so that a
            // missing "course_content" argument parses to an empty list rather than failing.
            String json = new Gson().toJson(new ArrayList<>());
            contentList = new Gson().fromJson(getArguments().getString("course_content", json), new TypeToken<ArrayList<ContentItem>>() {
            }.getType());

            // The adapter is only created when there is content, so contentAdapter stays null for
            // an empty list; the null checks below and in the receiver depend on this.
            if (contentList == null || contentList.size() == 0) {
                binding.rvCourseContents.setVisibility(View.GONE);
            } else {
                binding.rvCourseContents.setVisibility(View.VISIBLE);
                // isPurchased is passed to the adapter so it knows the purchase state, and each
                // row click is forwarded to onCourseItemClick with its position.
                contentAdapter = new ContentAdapter(isPurchased, requireActivity(), contentList, new ItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        onCourseItemClick(position);
                    }
                });
                binding.rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
                binding.rvCourseContents.setAdapter(contentAdapter);
            }
            if(getActivity()!= null) {
                // Registering here must be matched by the unregister in onDestroyView, so the
                // receiver lives exactly as long as this view.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver,
                        new IntentFilter("content_purchased"));
            }

            if (getActivity() != null) {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String mPack = mPrefs.getString("per_month_cost", "99");
                String mCurrency = mPrefs.getString("total_emoney_currency", "₹");

            }

            binding.mScroll.getViewTreeObserver().addOnScrollChangedListener(new DocumentScrollListener(this));
            ((LinearLayout) binding.nodataView.llNoData).setVisibility(View.GONE);


        // Only set when an adapter exists, which lets the adapter call back into updateEmptyState
        // and the other ContentClickListener methods.
        if (contentAdapter != null) {
            contentAdapter.contentClickListener = this;
        }
        binding.tvViewed.setOnClickListener(new ActivityClickListener(this,5));
        binding.tvNotViewed.setOnClickListener(new ActivityClickListener2(this,3));
        // The no-data button simply replays a click on the "not viewed" tab, so it always behaves
        // exactly like that tab.
        binding.nodataView.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvNotViewed.performClick();
            }
        });

       return binding.getRoot();
    }

    /**
     * A "content_purchased" broadcast only redraws the existing rows; it does not re-run the
     * purchase check, so isPurchased keeps the value set in onCreateView.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (contentAdapter != null)
                contentAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        }
        super.onDestroyView();
    }

    /**
     * The viewed/not-viewed header is shown only when at least two items have different statuses,
     * ignoring case. For example, statuses [viewed, VIEWED] hide the header, while [viewed, new]
     * show it.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean flag = false;
        ArrayList<ContentItem> contentItems = this.contentList;
        // With no items there is nothing to filter, so the header is hidden and the method returns
        // before it reads the first element.
        if (contentItems == null || contentItems.isEmpty()) {
            binding.llHeader.setVisibility(View.GONE);
            return;
        }
        String firstStr = contentItems.get(0).getStatus();
        // iterate from second element
        for (int i = 1; i < contentItems.size(); ++i) {
            String secondStr = contentItems.get(i).getStatus();

            if (!(secondStr.equalsIgnoreCase(firstStr))) {
                flag = true;
                break;
            }
        }
        if (flag){
            binding.llHeader.setVisibility(View.VISIBLE);
        }else {
            binding.llHeader.setVisibility(View.GONE);
        }
    }

    public void onCourseItemClick(int mPos) {
        // Reading the adapter's current items makes mPos index the same list that the user sees on
        // screen.
        contentList = contentAdapter.items;

        ContentItem item;
        item = contentList.get(mPos);
        // A missing preference gives 0 here, and that value is later compared with bundleId to
        // decide on the upgrade dialog.
        int payment_bundle_id = preferences.getInt("payment_bundle_id", 0);
        // collect up to three items following the clicked one
        if (contentList.size() >= (mPos + 4) && mPos <= (contentList.size() - 3)) {
            purchasedContents.add(contentList.get(mPos + 1));
            purchasedContents.add(contentList.get(mPos + 2));
            purchasedContents.add(contentList.get(mPos + 3));
        } else if (contentList.size() >= (mPos + 3)) {
            purchasedContents.add(contentList.get(mPos + 1));
            purchasedContents.add(contentList.get(mPos + 2));
        } else if (contentList.size() >= (mPos + 2)) {
            purchasedContents.add(contentList.get(mPos + 1));
        }
        // The course details are filled in and handed to the host before the item type is checked,
        // so every tap updates them, including taps on locked items.
        courseDetails.setCourseInfo(((SubCourseActivity) getActivity()).courseInfo);
        courseDetails.setInfinity(isInfinity);
        courseDetails.setBundleId(bundleId);
        courseDetails.setNextContents(purchasedContents);
        ((SubCourseActivity) requireActivity()).setCourseDetails(courseDetails);
        if (courseIdList == null) {
            courseIdList = ((SubCourseActivity) requireActivity()).courseIdList;
        }
        // courseId is put at the front, and the LinkedHashSet then drops later duplicates while
        // keeping order. For example, [A, B, C] with courseId B becomes [B, A, B, C] and then [B,
        // A, C]. At most the first three ids are stored as JSON under "courseId_list".
        if (purchasedContents.size() > 0) {
            courseIdList.add(0, courseId);
            int c = courseIdList.size();

            LinkedHashSet<String> hashSet = new LinkedHashSet<>(courseIdList);
            int l = hashSet.size();
            courseIdList.clear();
            courseIdList.addAll(hashSet);
            List<String> list;
            int s = purchasedContents.size();
            if (courseIdList.size() > 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    list = courseIdList.stream().limit(3).collect(Collectors.toList());
                } else {
                    list = courseIdList.subList(0, 3);
                }
            } else {
                list = new ArrayList<>(courseIdList);
            }
            String json = new Gson().toJson(list);
            ((SubCourseActivity) requireActivity()).insertIntoDB("courseId_list", json);
        }

        // Item types: 1 is a document, video or flashcard; 2 is a test; 3 is a dynamic test; 4 is
        // a live class. Any other type does nothing beyond the bookkeeping above.
        if (item.getItemType() == 1) {
            // The price must be a numeric string, because Integer.parseInt throws on anything
            // else. Items with a price of zero open even when the course is not purchased.
            if (Integer.parseInt(item.getPrice()) > 0 && !isPurchased) {
                firebaseAnalytics.logEvent("App_unlock_content_click", null);
                int count = preferences.getInt("infinityOpenCount", 0);
                // Example: with a counter of 4 and bundleId equal to the stored payment bundle id,
                // the upgrade dialog is shown. With a counter of 3, the payment screen opens and
                // the counter becomes 4.
                if (count > 3 && bundleId == payment_bundle_id) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(item.getItemType(),item.getContentType());
                } else {
                    String eventId = CommonUtil.categoryId;
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Content");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",baseCourseId);
                    bundle.putString("catId",catId);
                    bundle.putString("catName",catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // The payment screen gets the item as "did=" followed by the content id, while
                    // tests further down use "qid=" followed by the quiz id.
                    String id = "did=" + item.getContentId();
                    bundle.putString("id", id);
                    // The loader text depends on the content type: "p" and "t" count as documents,
                    // "f" as flashcards, and any other type as a video.
                    if (item.getContentType().equalsIgnoreCase("p") || item.getContentType().equalsIgnoreCase("t")) {
                        bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package");
                    } else if (item.getContentType().equalsIgnoreCase("f"))
                        bundle.putString("loader", "Locked Flashcard \nPart of ValmeRix Infinity Package");
                    else
                        bundle.putString("loader", "Locked Video \nPart of ValmeRix Infinity Package");
                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    // The activity, not this fragment, starts the payment screen for a result with
                    // request code 200, so the activity receives that result.
                    requireActivity().startActivityForResult(intent, 200);
                    count = count + 1;
                    preferences.edit().putInt("infinityOpenCount", count).apply();
                }
            } else {
                int position = -1;
                // There is no break, so position holds the index of the last matching page, or -1
                // when contentPages has no page with this content id.
                for (ContentPageList page : contentPages) {
                    if (item.getContentId() == page.getContentId()) {
                        position = contentPages.indexOf(page);
                    }
                }
                // The item is marked viewed before navigation, so the change is already there when
                // the list shows again.
                item.markViewed();
                if (item.getContentType().equalsIgnoreCase("c") || item.getContentType().equalsIgnoreCase("v")) {
                    firebaseAnalytics.logEvent("Course_Screen_Video_Click", null);
                } else if (item.getContentType().equalsIgnoreCase("f")) {
                    firebaseAnalytics.logEvent("Course_Screen_FlashCard_Click", null);
                } else {
                    firebaseAnalytics.logEvent("Course_Screen_Document_Click", null);
                }

                // Flashcards open their own screen with only the content id and the base course
                // id. Every other type goes to DocViewerActivity, or to ContentDisplayActivity for
                // types "c" and "v".
                if (item.getContentType().equalsIgnoreCase("f")) {
                    Intent intent = new Intent(requireActivity(), FlashCardActivityNew.class);
                    intent.putExtra("content_ID", String.valueOf(item.getContentId()));
                    intent.putExtra("courseId", baseCourseId);
                    requireActivity().startActivity(intent);
                } else {
                    Bundle dBundle = new Bundle();
                    dBundle.putInt("position", position);
                    dBundle.putString("docsVideosList", new Gson().toJson(contentPages));
                    dBundle.putLong("conId", item.getContentId());
                    dBundle.putBoolean("isCalledFromCourse", true);
                    dBundle.putString("contentType", item.getContentType());
                    dBundle.putString("hierarchy", hierarchy);
                    dBundle.putString("click_src", "SubCourse Doc Screen");
                    dBundle.putString("click_src_name", "Course");
                    dBundle.putString("catName", catName);
                    dBundle.putInt("bundleId", bundleId);
                    dBundle.putInt("sourceType", 2);
                    dBundle.putString("sourceId", courseId);
                    dBundle.putString("baseCourseId", baseCourseId);
                    Intent openQuestionActivity = new Intent(requireActivity(), DocViewerActivity.class);
                    if (item.getContentType().equalsIgnoreCase("c") || item.getContentType().equalsIgnoreCase("v")) {
                        openQuestionActivity = new Intent(requireActivity(), ContentDisplayActivity.class);
                    }
                    openQuestionActivity.putExtras(dBundle);
                    requireActivity().startActivity(openQuestionActivity);
                    String eventId = CommonUtil.categoryId;
                    CommonUtil.Companion.logContentView(requireContext(), "SubCourse Doc Screen", item.getContentType());
                }
            }
        } else if (item.getItemType() == 2) {
            // Paid tests use the same counter and upgrade rule as paid content, but with a
            // test-specific loader text and the quiz id as "qid=".
            if (Integer.parseInt(item.getPrice()) > 0 && !isPurchased) {
                int count = preferences.getInt("infinityOpenCount", 0);

                if (count > 3 && bundleId == payment_bundle_id) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(item.getItemType(),item.getContentType());
                } else {
                    String eventId = CommonUtil.categoryId;
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Test");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",baseCourseId);
                    bundle.putString("catId",catId);
                    bundle.putString("catName",catName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    String id = "qid=" + item.getQuizId();
                    bundle.putString("id", id);

                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    count = count + 1;
                    preferences.edit().putInt("infinityOpenCount", count).apply();
                }
            } else {
                // A practice test logs the practice event only when its time limit is the string
                // "518400"; every other test logs the one-time event.
                if (item.isPractice() && item.getTimeLimit().equals("518400")) {
                    firebaseAnalytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                } else {
                    firebaseAnalytics.logEvent("Course_Screen_OneTime_Test_Click", null);
                }
                int position = -1;
                // Pages are matched by quiz id, ignoring case, when the item has one; otherwise
                // they are matched by content id. As above, the last match wins.
                for (ContentPageList page : contentPages) {
                    if (!TextUtils.isEmpty(item.getQuizId())) {
                        if (item.getQuizId().equalsIgnoreCase(page.getQuizId())) {
                            position = contentPages.indexOf(page);
                        }
                    }else {
                            if (item.getContentId() == page.getContentId()) {
                                position = contentPages.indexOf(page);
                            }
                        }
                    }
                // Tests that were already attempted, and all practice tests, go straight to the
                // host's openTest; fresh one-time tests go through the instructions screen first.
                if (item.isAttempted() || item.isPractice()){
                    ((SubCourseActivity) requireActivity()).openTest(item);
                }else {
                    Intent intent = new Intent(requireActivity(), TestInstructionsActivity.class);
                    intent.putExtra("quizId", item.getQuizId());
                    intent.putExtra("quizGuid", "");
                    intent.putExtra("courseId", baseCourseId);
                    intent.putExtra("subCourseId", courseId);
                    intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
                    intent.putExtra("position", position);
                    intent.putExtra("sourceType", 2);
                    intent.putExtra("sourceId", courseId);
                    requireActivity().startActivity(intent);
                }
                String eventId = CommonUtil.categoryId;
                CommonUtil.Companion.logTestView(requireContext(), requireActivity().getClass().getSimpleName());
            }
        } else if (item.getItemType() == 3) {
            // Dynamic tests are locked on purchase state alone, with no price check, so they
            // always lead to the payment or upgrade flow in an unpurchased course.
            if (!isPurchased) {
                int count = preferences.getInt("infinityOpenCount", 0);
                Bundle bundle = new Bundle();
                bundle.putString("Type", item.getContentType());
                firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);
                if (count > 3 && bundleId == payment_bundle_id) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(item.getItemType(),item.getContentType());
                } else {
                    String eventId = CommonUtil.categoryId;
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Test");
                    Bundle dbundle = new Bundle();
                    dbundle.putString("courseId",baseCourseId);
                    dbundle.putString("catId",catId);
                    dbundle.putString("catName",catName);
                    dbundle.putString("source", "Paid Test");
                    dbundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package");
                    dbundle.putInt("bundleId", bundleId);
                    dbundle.putBoolean("isInfinity", isInfinity);
                    String id = "qid=" + item.getQuizId();
                    dbundle.putString("id", id);

                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(dbundle);
                    requireActivity().startActivityForResult(intent, 200);
                    count = count + 1;
                    preferences.edit().putInt("infinityOpenCount", count).apply();
                }
            } else {
                int quesLevel = 0;
                // The content type carries the difficulty: "Easy", "Medium" and "Hard" map to
                // levels 1 to 3. Any other value, matched case-sensitively, leaves the level at 0.
                switch (item.getContentType()) {
                    case "Easy":
                        quesLevel = 1;
                        break;
                    case "Medium":
                        quesLevel = 2;
                        break;
                    case "Hard":
                        quesLevel = 3;
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Type", item.getContentType());
                firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);
                Intent intent = new Intent(requireActivity(), TestActivity.class);
                intent.putExtra("courseId", baseCourseId);
                intent.putExtra("subCourseId", courseId);
                // The question count must be a numeric string, or Integer.parseInt throws before
                // the test opens.
                intent.putExtra("count", Integer.parseInt(item.getQuestionCount()));
                intent.putExtra("name", hierarchy);
                intent.putExtra("quesLevel", quesLevel);
                requireActivity().startActivity(intent);
            }
        } else if (item.getItemType() == 4) {
            if (Integer.parseInt(item.getPrice()) > 0 && !isPurchased) {
                int count = preferences.getInt("infinityOpenCount", 0);
                if (count > 3 && bundleId == payment_bundle_id) {
                    ((SubCourseActivity) requireActivity()).showUpgradeDialog(item.getItemType(),item.getContentType());
                } else {
                    String eventId = CommonUtil.categoryId;
                    CommonUtil.Companion.logInfinityScreenView(requireActivity(), "Paid Content");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",baseCourseId);
                    bundle.putString("catId",catId);
                    bundle.putString("catName",catName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    String id = "did=" + item.getContentId();
                    bundle.putString("id", id);
                    bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");

                    Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    requireActivity().startActivityForResult(intent, 200);
                    count = count + 1;
                    preferences.edit().putInt("infinityOpenCount", count).apply();
                }
            } else {
                item.markViewed();
                // Other listeners learn about the viewed live class through the "test_attempted"
                // local broadcast with its content id, and the host then opens the class at mPos
                // in the current list.
                Intent intent = new Intent("test_attempted");
                intent.putExtra("ViewedContentID", item.getContentId());
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
                ((SubCourseActivity) requireActivity()).openLiveClass(mPos,contentList);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
