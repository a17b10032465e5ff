/*
 * Shows a course's content items, passed in as a JSON argument, in a list, and sends each tap to a
 * payment screen, the host's upgrade dialog or the matching viewer or test screen, chosen by the
 * item's content type id (1, 2, 3 or 4). onCreateView reads the arguments, decides once whether
 * the user owns the course from cached purchases, builds the adapter and registers a local
 * receiver that onDestroyView removes. onItemClick also builds a related-content list and a short
 * list of recent course ids and hands both to the host, which must be a SubCourseActivity because
 * it is cast without a check. A counter kept in default preferences tracks how often the payment
 * screen was opened, across taps and sessions.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.activity.ActivityClickListener;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.LearnTabClickListener;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.callback.ContentClickListener;
import com.valmerix.databinding.FragmentVideoBinding;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class VideoFragment extends Fragment implements ContentClickListener {
  public static final int DEFAULT_INDEX = 0;
  /**
   * Searched in onItemClick for the tapped item's index, which is passed along with this list
   * serialized as JSON. The index stays -1 when nothing matches.
   */
  public final ArrayList<ContentPageList> contentPages = new ArrayList<>();
  /**
   * Reused on every tap: cleared first, then filled with up to three items that follow the tapped
   * one, and attached to courseDetails.
   */
  public final ArrayList<ContentItem> relatedContent = new ArrayList<>();
  /**
   * Deserialized from the "course_content" argument, then replaced in onItemClick by the adapter's
   * own list so that tap positions index the list the adapter holds.
   */
  public ArrayList<ContentItem> contentList;
  /**
   * If empty at tap time, it is replaced by the host's courseIdList object itself, so the edits in
   * onItemClick also change the host's list.
   */
  public ArrayList<String> courseIdList = new ArrayList<>();
  public ContentAdapter contentAdapter;
  public String courseId;
  public String catName;
  public String baseCourseId;
  public String catId;
  public int bundleId;
  public boolean isInfinity;
  /**
   * Fixed in onCreateView and handed to the adapter, so the locked or unlocked state reflects
   * purchases known when the view was created.
   */
  public boolean isPurchased = false;
  public UserCacheManager userCacheManager;
  public SharedPreferences preferences;
  public FirebaseAnalytics firebaseAnalytics;
  public FragmentVideoBinding binding;
  /**
   * Redraws all rows when a "content_purchased" local broadcast arrives. The null check is needed
   * because the adapter exists only when the content list is non-empty.
   */
  public final BroadcastReceiver contentPurchasedReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (contentAdapter != null) contentAdapter.notifyDataSetChanged();
        }
      };
  public CourseDetailsObject courseDetails;
  public String hierarchy;
  public boolean isRefreshPending = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflates with the fragment's own layout inflater and no parent, ignoring the container that
    // was passed in.
    binding = FragmentVideoBinding.inflate(getLayoutInflater());
    RelativeLayout rootView = binding.getRoot();
    FragmentActivity activity = getActivity();
    userCacheManager = new UserCacheManager(activity);
    preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
    Bundle bundle = getArguments();
    // Missing string arguments default to "" and bundleId defaults to 0. courseDetails can stay
    // null and is later used unguarded in onItemClick.
    if (bundle != null) {
      courseId = getArguments().getString("courseId", "");
      baseCourseId = getArguments().getString("baseCourseId", "");
      catId = getArguments().getString("catId", "");
      catName = getArguments().getString("catName", "");
      hierarchy = getArguments().getString("hierarchy", "");
      isInfinity = getArguments().getBoolean("isInfinity", false);
      bundleId = getArguments().getInt("bundleId");
      courseDetails = getArguments().getParcelable("courseDetailsObject");
    }

    // The course counts as purchased if any cached purchased course id, turned into a string,
    // equals courseId or baseCourseId. For example, a purchased id 42 matches courseId "42".
    if (userCacheManager.getUserData() != null) {
      boolean purchased = false;
      List<PurchasedCourse> allPurchased = new ArrayList<>();
      if (userCacheManager.hasItems()) {
        allPurchased = userCacheManager.getUserData().getPurchasedCourses();
        for (int i1 = 0; i1 < allPurchased.size(); i1++) {
          if (String.valueOf(allPurchased.get(i1).getCourseId()).equals(courseId)
              || String.valueOf((allPurchased.get(i1).getCourseId())).equals(baseCourseId)) {
            purchased = true;
            break;
          }
        }
      }
      if (purchased) {
        isPurchased = true;
      }
    }
    getArguments().getInt("bundleId");
    boolean infinity = getArguments().getBoolean("isInfinity", false);

    firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    Gson gson = new Gson();
    ArrayList<ContentItem> emptyList = new ArrayList<>();
    String defaultValue = gson.toJson(emptyList);
    // With no "course_content" argument, the default is Gson's JSON for an empty list, which
    // yields an empty list and hides the recycler.
    String json = getArguments().getString("course_content", defaultValue);
    Type type = new TypeToken<ArrayList<ContentItem>>() {}.getType();
    contentList = gson.fromJson(json, type);
    // Gson can return null for a JSON null, so both null and empty leave contentAdapter unset.
    if (contentList != null && contentList.size() != 0) {
      binding.recyclerView.setVisibility(View.VISIBLE);

      // The lambda forwards only the tapped position to onItemClick and ignores the view.
      contentAdapter =
          new ContentAdapter(
              isPurchased, requireActivity(), contentList, (pos, view) -> onItemClick(pos));
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      binding.recyclerView.setAdapter(contentAdapter);
    } else binding.recyclerView.setVisibility(View.GONE);
    // Registered with the activity's LocalBroadcastManager; onDestroyView unregisters the same
    // receiver instance.
    if (getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity())
          .registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
    if (getActivity() != null) {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      String subscriptionCost = prefs.getString("per_month_cost", "99");
      String emCurrency = prefs.getString("total_emoney_currency", "\u20b9");
    }
    binding.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
    binding.noData.container.setVisibility(View.GONE);

    // Lets the adapter call back into this fragment through ContentClickListener, for example
    // through updateEmptyState.
    if (contentAdapter != null) contentAdapter.contentClickListener = this;
    binding.learnTab.setOnClickListener(new LearnTabClickListener(this, 10));
    binding.continueButton.setOnClickListener(new ActivityClickListener(this, 7));
    // The empty-state button replays a click on continueButton, so both run one handler.
    binding.noData.actionButton.setOnClickListener(v -> binding.continueButton.performClick());
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Unregisters before super so the receiver cannot call into the adapter of a destroyed view.
    if (getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity())
          .unregisterReceiver(contentPurchasedReceiver);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();

    // An empty or missing list leaves the footer in its current state.
    if (contentList == null || contentList.isEmpty()) return;

    // The footer is shown only when the items belong to more than one group
    String type = contentList.get(0).getGroupName();
    boolean match = false;

    // Compares each group name to the first, ignoring case. Groups "A", "a", "B" differ at index
    // 2, so the footer shows; "A", "a" hide it, and so does a single item.
    for (int i = 1; i < contentList.size(); i++) {
      if (!contentList.get(i).getGroupName().equalsIgnoreCase(type)) {
        match = true;
        break;
      }
    }

    if (match) binding.footerView.setVisibility(View.VISIBLE);
    else binding.footerView.setVisibility(View.GONE);
  }

  public void onItemClick(int pos) {

    // Taken from the adapter so that pos refers to the same list that is displayed.
    contentList = contentAdapter.contentDataItems;
    contentList.get(pos);
    // Compared with bundleId in each locked branch; it defaults to 0 when never stored.
    int paymentBundleId = preferences.getInt("payment_bundle_id", 0);
    relatedContent.clear();
    // Picks up to three following items. With size 10: pos 2 gives items 3, 4 and 5; pos 7 gives 8
    // and 9; pos 8 gives 9; pos 9 gives none.
    if (contentList.size() >= pos + 4 && pos <= contentList.size() - 3) {

      relatedContent.add(contentList.get(pos + 1));
      relatedContent.add(contentList.get(pos + 2));
      relatedContent.add(contentList.get(pos + 3));

    } else if (contentList.size() >= pos + 3) {

      relatedContent.add(contentList.get(pos + 1));
      relatedContent.add(contentList.get(pos + 2));
    } else if (contentList.size() >= pos + 2) {

      relatedContent.add(contentList.get(pos + 1));
    }
    // The host's source, the infinity flag, the bundle id and the related list are set on
    // courseDetails before it is passed back to the host.
    courseDetails.setSource(((SubCourseActivity) getActivity()).courseDetailsSource);
    courseDetails.setInfinity(isInfinity);
    courseDetails.setBundleId(bundleId);
    courseDetails.setRelatedContent(relatedContent);
    ((SubCourseActivity) requireActivity()).setCourseDetails(courseDetails);


    if (courseIdList == null || courseIdList.isEmpty()) {
      ArrayList<String> hostCourseIds = ((SubCourseActivity) requireActivity()).courseIdList;
      if (hostCourseIds != null) courseIdList = hostCourseIds;
    }
    // Runs only when the tapped item has a successor. The current courseId moves to the front, and
    // LinkedHashSet keeps the first occurrence of each id in order. ["7","3","9","5"] with
    // courseId "9" becomes ["9","7","3","5"], and "9","7","3" are stored.
    if (relatedContent.size() > 0) {
      courseIdList.add(0, courseId);
      // Remove duplicates
      Set<String> currentItem = new LinkedHashSet<>(courseIdList);
      courseIdList.clear();
      courseIdList.addAll(currentItem);
      List<String> limitedItems;

      // Only the stored JSON is capped at three; courseIdList itself keeps all unique ids. The
      // subList is a view that is serialized straight away.
      if (courseIdList.size() > 3) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // Limit to top 3 unique elements
          limitedItems = courseIdList.stream().limit(3).collect(Collectors.toList());
        } else {
          // Limit to top 3 unique elements
          limitedItems = courseIdList.subList(0, 3);
        }
      } else {
        limitedItems = new ArrayList<>(courseIdList);
      }
      Gson gson = new Gson();
      String currentList = gson.toJson(limitedItems);
      ((SubCourseActivity) requireActivity()).insertIntoDB("courseId_list", currentList);
    }

    // Content type 1. Price must be an integer string, since parseInt throws on any other text.
    if (contentList.get(pos).getContentTypeId() == 1) {
      if (Integer.parseInt(contentList.get(pos).getPrice()) > 0 && !isPurchased) {
        firebaseAnalytics.logEvent("App_unlock_content_click", null);
        int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
        // After more than three payment-screen opens while this bundle equals the stored payment
        // bundle, the host's upgrade dialog replaces the payment screen. With a counter of 3, the
        // payment screen opens and the counter becomes 4; the next tap shows the dialog.
        if (infinityOpenCount > 3 && bundleId == paymentBundleId) {

          ((SubCourseActivity) requireActivity())
                  .showUpgradeDialog(contentList.get(pos).getContentTypeId(),contentList.get(pos).getType());
        } else {
          String source = CommonUtil.categoryId;
          String s = "Paid Content";
          CommonUtil.Companion.logInfinityScreenView(requireActivity(), s);
          Bundle bundle = new Bundle();
          bundle.putString("courseId", baseCourseId);
          bundle.putString("catId", catId);
          bundle.putString("catName", catName);
          bundle.putString("source", s);
          bundle.putInt("bundleId", bundleId);
          bundle.putBoolean("isInfinity", isInfinity);
          // Content is identified with a "did=" prefix and tests with "qid=".
          bundle.putString("id", "did=" + contentList.get(pos).getId());
          // The loader text is chosen by the type letter, ignoring case: "p" or "t", then "f", and
          // any other letter falls to the last text.
          if ((contentList.get(pos).getType()).equalsIgnoreCase("p")
                  || (contentList.get(pos).getType()).equalsIgnoreCase("t")) {
            bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package");

          } else if ((contentList.get(pos).getType()).equalsIgnoreCase("f")){
           bundle.putString("loader", "Locked Flashcard \nPart of ValmeRix Infinity Package");
          } else {
            bundle.putString("loader", "Locked Video \nPart of ValmeRix Infinity Package");
          }
          Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
          intent.putExtras(bundle);
          // Started from the activity with request code 200, so the result goes to the host
          // activity's onActivityResult, not to this fragment.
          requireActivity().startActivityForResult(intent, 200);
          // The counter goes up only when the payment screen is opened, never when the dialog is
          // shown.
          preferences.edit().putInt("infinityOpenCount", infinityOpenCount + 1).apply();
        }
      } else {
        int position = -1;
        // The loop does not break, so the last matching page wins.
        for (ContentPageList contentPage : contentPages) {
          if (contentList.get(pos).getId() == contentPage.getId()) {
            position = contentPages.indexOf(contentPage);
          }
        }
          // Marked as viewed before any screen is launched.
          contentList.get(pos).markViewed();
        if (contentList.get(pos).getType().equalsIgnoreCase("c")
                || contentList.get(pos).getType().equalsIgnoreCase("v")) { // v-video
          firebaseAnalytics.logEvent("Course_Screen_Video_Click", null);
        } else if (contentList.get(pos).getType().equalsIgnoreCase("f")) { // f-flashcard
          firebaseAnalytics.logEvent("Course_Screen_FlashCard_Click", null);
        } else {
          firebaseAnalytics.logEvent("Course_Screen_Document_Click", null);
        }
        // The flashcard screen gets only the content id and baseCourseId, without the position or
        // the page list.
        if (contentList.get(pos).getType().equalsIgnoreCase("f")) { // Flashcard

          Intent flashCardIntent = new Intent(requireActivity(), FlashCardActivityNew.class);
          flashCardIntent.putExtra("content_ID", String.valueOf(contentList.get(pos).getId()));
          flashCardIntent.putExtra("courseId", baseCourseId);
          requireActivity().startActivity(flashCardIntent);
        } else {
          Bundle bundle = new Bundle();
          bundle.putInt("position", position);
          String mTagList = new Gson().toJson(contentPages);
          bundle.putString("docsVideosList", mTagList);
          bundle.putLong("conId", contentList.get(pos).getId());
          bundle.putBoolean("isCalledFromCourse", true);
          bundle.putString("contentType", contentList.get(pos).getType());
          bundle.putString("videoUrl", contentList.get(pos).getVideoUrl());
          bundle.putString("cntTitle", contentList.get(pos).getTitle());
          bundle.putString("hierarchy", hierarchy);
          String sourceName = "SubCourse Doc Screen";
          bundle.putString("click_src", sourceName);
          bundle.putString("click_src_name", "Course");
          bundle.putString("catName", catName);
          bundle.putInt("bundleId", bundleId);
          bundle.putInt("sourceType", 2);
          bundle.putString("sourceId", courseId);
          bundle.putString("baseCourseId", baseCourseId);
          // Prefers the video URL as the icon link and falls back to the item's icon link when the
          // URL is empty.
          if (TextUtils.isEmpty(contentList.get(pos).getVideoUrl())) {
            bundle.putString("content_icon_link", contentList.get(pos).getIconLink());
          } else {
            bundle.putString("content_icon_link", contentList.get(pos).getVideoUrl());
          }
          // Defaults to DocViewerActivity. Types "c" and "v" switch to ContentDisplayActivity, and
          // the extras are added after the choice, so both screens get the same bundle.
          Intent intent = new Intent(requireActivity(), DocViewerActivity.class);
          if (contentList.get(pos).getType().equalsIgnoreCase("c")
              || contentList.get(pos).getType().equalsIgnoreCase("v")) {
            intent = new Intent(requireActivity(), ContentDisplayActivity.class);
          }

          intent.putExtras(bundle);
          requireActivity().startActivity(intent);

          String source = CommonUtil.categoryId;
          CommonUtil.Companion.logContentView(
              requireContext(), sourceName, contentList.get(pos).getType());
        }
      }
    } else if (contentList.get(pos).getContentTypeId() == 2) {
      // One Time Test
      if (Integer.parseInt(contentList.get(pos).getPrice()) > 0 && !isPurchased) {
        // Content type 2 uses the same counter and bundle gate as type 1, with "qid=" and the quiz
        // id.
        int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
        if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
          ((SubCourseActivity) requireActivity())
                  .showUpgradeDialog(contentList.get(pos).getContentTypeId(),contentList.get(pos).getType());
        } else {
          String source = CommonUtil.categoryId;
          String s = "Paid Test";
          CommonUtil.Companion.logInfinityScreenView(requireActivity(), s);
          Bundle bundle = new Bundle();
          bundle.putString("courseId", baseCourseId);
          bundle.putString("catId", catId);
          bundle.putString("catName", catName);
          bundle.putString("source", s);
          bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package");
          bundle.putInt("bundleId", bundleId);
          bundle.putBoolean("isInfinity", isInfinity);
          bundle.putString("id", "qid=" + contentList.get(pos).getQuizId());
          Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
          intent.putExtras(bundle);
          requireActivity().startActivityForResult(intent, 200);
          preferences.edit().putInt("infinityOpenCount", infinityOpenCount + 1).apply();
        }
      } else {
        // The practice event needs both the practice flag and a time limit equal to the exact
        // string "518400". Other practice tests log the one-time event.
        if (contentList.get(pos).isPracticeTest()
            && contentList.get(pos).getTimeLimit().equals("518400")) {
          firebaseAnalytics.logEvent("Course_Screen_Prctice_Test_Click", null);
        } else {
          firebaseAnalytics.logEvent("Course_Screen_OneTime_Test_Click", null);
        }
        int position = -1;
        // Matches by quiz id, ignoring case, when the item has one, and otherwise by id. The last
        // match wins.
        for (ContentPageList contentPage : contentPages) {
          if (!TextUtils.isEmpty(contentList.get(pos).getQuizId())) {
            if (contentList.get(pos).getQuizId().equalsIgnoreCase(contentPage.getQuizId())) {
              position = contentPages.indexOf(contentPage);
            }
          } else if (contentList.get(pos).getId() == contentPage.getId()) {
            position = contentPages.indexOf(contentPage);
          }
        }

        // Tests that are neither free nor practice go through the instructions screen with an
        // empty quizGuid; all others are opened by the host's openTest.
        if (!contentList.get(pos).isFree() && !contentList.get(pos).isPracticeTest()) {
          Intent intent = new Intent(requireActivity(), TestInstructionsActivity.class);
          intent.putExtra("quizId", contentList.get(pos).getQuizId());
          intent.putExtra("quizGuid", "");
          intent.putExtra("courseId", baseCourseId);
          intent.putExtra("subCourseId", courseId);
          String mTagList = new Gson().toJson(contentPages);
          intent.putExtra("docsVideosList", mTagList);
          intent.putExtra("position", position);
          intent.putExtra("sourceType", 2);
          intent.putExtra("sourceId", courseId);
          requireActivity().startActivity(intent);
        } else {
          ((SubCourseActivity) requireActivity()).openTest(contentList.get(pos));
        }
        String source = CommonUtil.categoryId;
        // The click is logged with the host activity's simple class name.
        CommonUtil.Companion.logTestClick(requireContext(), requireActivity().getClass().getSimpleName());
      }
    } else if (contentList.get(pos).getContentTypeId() == 3) {
      // Dynamic Test
      if (!isPurchased) {
        int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);

        Bundle bundle = new Bundle();
        bundle.putString("Type", contentList.get(pos).getType());
        // The analytics event is logged before the gate, so it records locked taps too. The bundle
        // variable is then reused for the payment extras.
        firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);

        if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
          ((SubCourseActivity) requireActivity())
                  .showUpgradeDialog(contentList.get(pos).getContentTypeId(),contentList.get(pos).getType());
        } else {
          String source = CommonUtil.categoryId;
          String s = "Paid Test";
          CommonUtil.Companion.logInfinityScreenView(requireActivity(), s);
          bundle = new Bundle();
          bundle.putString("courseId", baseCourseId);
          bundle.putString("catId", catId);
          bundle.putString("catName", catName);
          bundle.putString("source", s);
          bundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package");
          bundle.putInt("bundleId", bundleId);
          bundle.putBoolean("isInfinity", isInfinity);
          bundle.putString("id", "qid=" + contentList.get(pos).getQuizId());

          Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
          intent.putExtras(bundle);
          requireActivity().startActivityForResult(intent, 200);
          preferences.edit().putInt("infinityOpenCount", infinityOpenCount + 1).apply();
        }
      } else {
        int quesLevel = 0;
        // The match is case-sensitive: "Easy" gives 1, "Medium" 2 and "Hard" 3, and any other type
        // leaves 0.
        switch (contentList.get(pos).getType()) {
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
        bundle.putString("Type", contentList.get(pos).getType());
        firebaseAnalytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);
        Intent intent = new Intent(requireActivity(), TestActivity.class);
        intent.putExtra("courseId", baseCourseId);
        intent.putExtra("subCourseId", courseId);
        // The question count must be an integer string, since parseInt throws on any other text.
        intent.putExtra("count", Integer.parseInt(contentList.get(pos).getQuestionCount()));
        intent.putExtra("name", hierarchy);
        intent.putExtra("quesLevel", quesLevel);
        requireActivity().startActivity(intent);
      }
    } else if (contentList.get(pos).getContentTypeId() == 4) {
      // Live Class
      if (Integer.parseInt(contentList.get(pos).getPrice()) > 0 && !isPurchased) {
        int infinityOpenCount = preferences.getInt("infinityOpenCount", 0);
        if (infinityOpenCount > 3 && bundleId == paymentBundleId) {
          ((SubCourseActivity) requireActivity())
                  .showUpgradeDialog(contentList.get(pos).getContentTypeId(),contentList.get(pos).getType());
        } else {
          String source = CommonUtil.categoryId;
          String s = "Paid Content";
          CommonUtil.Companion.logInfinityScreenView(requireActivity(), s);
          Bundle bundle = new Bundle();
          bundle.putString("courseId", baseCourseId);
          bundle.putString("catId", catId);
          bundle.putString("catName", catName);
          bundle.putString("source", s);
          bundle.putInt("bundleId", bundleId);
          bundle.putBoolean("isInfinity", isInfinity);
          bundle.putString("id", "did=" + contentList.get(pos).getId());
          bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");
          Intent intent = new Intent(requireActivity(), PaymentBaseActivity.class);
          intent.putExtras(bundle);
          requireActivity().startActivityForResult(intent, 200);
          preferences.edit().putInt("infinityOpenCount", infinityOpenCount + 1).apply();
        }
      } else {
          // Content type 4. An unlocked item is marked viewed and a "test_attempted" local
          // broadcast carries its id before the host's openLiveClass receives the position and the
          // whole list. Any other type id does nothing beyond the related-content and course-id
          // bookkeeping above.
          contentList.get(pos).markViewed();
        Intent intentAttemptComplete = new Intent("test_attempted");
        intentAttemptComplete.putExtra("ViewedContentID", contentList.get(pos).getId());
        LocalBroadcastManager.getInstance(requireActivity())
            .sendBroadcast(intentAttemptComplete);
        ((SubCourseActivity) requireActivity()).openLiveClass(pos, contentList);
      }
    }
  }

  @Override
  public void updateEmptyState(int size) {
    // A size of 0 hides the list and fills the no-data panel with its icon, message and button
    // text. Any other size shows the list and hides the panel again.
    if (size == 0) {
      binding.recyclerView.setVisibility(View.GONE);

      binding.noData.container.setVisibility(View.VISIBLE);
      binding.noData.icon.setImageResource(R.drawable.ic_oops_icon);
      binding.noData.message.setText(getString(R.string.you_havnt_view_any_video));
      binding.noData.actionButton.setText(getString(R.string.continue_learning));
    } else {
      binding.recyclerView.setVisibility(View.VISIBLE);

      binding.noData.container.setVisibility(View.GONE);
    }
  }
}
