/*
 * Reads the chapter id, its course id and flags from the launch intent, then restores the recently
 * opened course ids from the local list store, and then asks the server for the chapter's details.
 * On success, showDetails splits the content by type into per-tab lists. It builds a fragment and
 * a title for each tab in two parallel lists and hands them to the pager. Once the tabs are up,
 * their fragments call back into this activity to record the tapped item, save lists, open tests
 * or a live class, and show the locked dialog. Back closes an open live class before it leaves the
 * screen.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.databinding.ContentStateBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.fragment.DocumentFragment;
import com.valmerix.fragment.LiveClassFragment;
import com.valmerix.fragment.SubCourseFragment;
import com.valmerix.fragment.TestFragment;
import com.valmerix.fragment.VideoFragment;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * One chapter of a course ("courseId", inside "baseCourseId"): loads its details and shows its
 * content in tabs: all of it with its own chapters, then its documents, videos, tests and live
 * classes (the tabs that have items). The tabs' fragments cast their host to this class: they hand it the details of
 * the tapped item, store the recently opened course ids through it, and let it open tests, live
 * classes and the locked-content dialog.
 */
public class SubCourseActivity extends BaseActivity {

    public String courseId;
    /**
     * Falls back to courseId in onCreate, so a top-level chapter is its own course.
     */
    public String baseCourseId;
    public boolean isSubTopic;
    public boolean isEnrolled;
    /** The chapter itself, once loaded. */
    public Course courseInfo;
    /** The details of the last tapped item (its next contents, bundle, infinity flag). */
    public CourseDetailsObject courseDetails;
    /** Where the tapped content was opened from, for the content screens' analytics. */
    public String courseDetailsSource = "SubCourse Screen";
    /** The recently opened course ids, newest first, as stored under "courseId_list". */
    public ArrayList<String> courseIdList = new ArrayList<>();
    /** Shows a live class in place of the tabs. */
    public WebView webView;
    public TextView titleView;
    public ContentStateBinding placeholder;
    public UserCacheManager userSession;
    /**
     * The fragment at each index belongs to the title at the same index in titles; addPage is the
     * only place that appends to either list, so the two stay in step.
     */
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_course);
        userSession = new UserCacheManager(this);
        // A launch without extras reads every value from an empty bundle and gets the defaults
        // below.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        courseId = extras.getString("courseId", "");
        baseCourseId = extras.getString("baseCourseId", courseId);
        isSubTopic = extras.getBoolean("isSubTopic", false);
        isEnrolled = extras.getBoolean("isEnrolled", false);
        // The analytics source is replaced only when the caller passed "click_src"; otherwise it
        // stays "SubCourse Screen".
        if (extras.containsKey("click_src")) {
            courseDetailsSource = extras.getString("click_src");
        }

        titleView = findViewById(R.id.tvContentTitle);
        webView = findViewById(R.id.webView);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        placeholder = ContentStateBinding.bind(findViewById(R.id.placeholder));
        // Retry repeats the whole load, and showDetails clears the old tabs before rebuilding
        // them.
        placeholder.btnRetry.setOnClickListener(v -> loadDetails());

        // readList returns null when nothing is stored or the store cannot be queried, and the
        // list then stays empty.
        String saved = readList("courseId_list");
        if (!TextUtils.isEmpty(saved)) {
            courseIdList = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        loadDetails();
    }

    /** Fetches the chapter's details and content list. */
    public void loadDetails() {
        // Shows the full-screen placeholder with a spinning wheel and a quote, and hides the retry
        // panel from any earlier failure.
        placeholder.rlPlaceholder.setVisibility(View.VISIBLE);
        placeholder.llNoInternet.setVisibility(View.GONE);
        placeholder.progressWheel.setVisibility(View.VISIBLE);
        placeholder.progressWheel.spin();
        placeholder.tvPlaceholder.setText(CommonUtil.Companion.getNextQuote(this));
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(courseId, "courseId")
                .build();
        RestClient.getApiService().getAllCourseDetails(params.getMap())
                .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", params.toString()) {
                    @Override
                    public void success(CourseDetailsObject details) {
                        placeholder.progressWheel.stopSpinning();
                        placeholder.rlPlaceholder.setVisibility(View.GONE);
                        showDetails(details);
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the placeholder stays up, the wheel is hidden, and the retry
                        // panel shows the error message.
                        placeholder.progressWheel.stopSpinning();
                        placeholder.progressWheel.setVisibility(View.GONE);
                        placeholder.tvPlaceholder.setText(error.getMessage());
                        placeholder.llNoInternet.setVisibility(View.VISIBLE);
                    }
                });
    }

    void showDetails(CourseDetailsObject details) {
        // With null details the placeholder is already hidden by success, so the screen shows no
        // tabs.
        if (details == null) {
            return;
        }
        courseInfo = details.getCourseDetails();
        if (courseInfo != null) {
            titleView.setText(courseInfo.getTitle());
        }
        // A missing content list is treated as empty, so only the All tab is built.
        ArrayList<ContentItem> all = details.getCourseContentList() == null ? new ArrayList<>() : details.getCourseContentList();
        ArrayList<ContentItem> documents = new ArrayList<>(), videos = new ArrayList<>(), tests = new ArrayList<>(),
                liveClasses = new ArrayList<>();
        // The item type is checked before the content type, so an item of type 3 whose content
        // type is "v" goes to tests and not to videos; only items that are none of the three land
        // in documents.
        for (ContentItem item : all) {
            if (item.getItemType() == 2 || item.getItemType() == 3) {
                tests.add(item);
            } else if (item.getItemType() == 4) {
                liveClasses.add(item);
            } else if ("v".equalsIgnoreCase(item.getContentType())) {
                videos.add(item);
            } else {
                documents.add(item);
            }
        }
        // Clearing first keeps a second load, for example after retry, from appending duplicate
        // tabs.
        pages.clear();
        titles.clear();
        Gson gson = new Gson();
        // arguments runs after courseInfo is set above, so its category and title fallbacks can
        // use the loaded chapter.
        Bundle everything = arguments(details, all);
        // Only the All tab receives the chapter's own sub-chapters, as JSON, and a missing list
        // becomes "[]".
        everything.putString("subcourse", gson.toJson(details.getSubCourses() == null ? new ArrayList<>() : details.getSubCourses()));
        // The All tab is always added, even when the chapter has no items; the other tabs appear
        // only when their bucket is non-empty.
        addPage(new SubCourseFragment(), R.string.tab_all, everything);
        if (!documents.isEmpty()) {
            addPage(new DocumentFragment(), R.string.tab_documents, arguments(details, documents));
        }
        if (!videos.isEmpty()) {
            addPage(new VideoFragment(), R.string.tab_videos, arguments(details, videos));
        }
        if (!tests.isEmpty()) {
            addPage(new TestFragment(), R.string.tab_tests, arguments(details, tests));
        }
        if (!liveClasses.isEmpty()) {
            addPage(new LiveClassFragment(), R.string.tab_live_classes, arguments(details, liveClasses));
        }
        ViewPager pager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed;
        // the others stay started.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built in showDetails, so each one keeps the arguments set
                // by addPage.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabs = findViewById(R.id.tabLayout);
        // The TabLayout takes its tab labels from getPageTitle, which reads the titles list.
        tabs.setupWithViewPager(pager);
        tabs.setVisibility(View.VISIBLE);
    }

    private void addPage(Fragment fragment, int title, Bundle arguments) {
        fragment.setArguments(arguments);
        pages.add(fragment);
        titles.add(getString(title));
    }

    /** What every tab reads: the chapter, its course and category, and its items as JSON. */
    private Bundle arguments(CourseDetailsObject details, ArrayList<ContentItem> items) {
        // Values from the launch intent win over the loaded ones. With an intent catId of "7",
        // every tab gets "7" whatever the chapter's own category is, and without one the tab gets
        // courseInfo.getCatId(), or "" if the chapter did not load.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("baseCourseId", baseCourseId);
        bundle.putString("catId", extras.getString("catId", courseInfo == null ? "" : courseInfo.getCatId()));
        bundle.putString("catName", extras.getString("catName", courseInfo == null ? "" : courseInfo.getCatName()));
        bundle.putString("hierarchy", extras.getString("hierarchy", courseInfo == null ? "" : courseInfo.getTitle()));
        bundle.putInt("bundleId", extras.getInt("bundleId", details.getBundleId()));
        bundle.putBoolean("isInfinity", extras.getBoolean("isInfinity", details.isInfinity()));
        bundle.putBoolean("isEnrolled", isEnrolled);
        // The same details object goes into every tab's bundle, next to that tab's own items as
        // JSON.
        bundle.putParcelable("courseDetailsObject", details);
        bundle.putString("course_content", new Gson().toJson(items));
        return bundle;
    }

    /** The fragments hand over the tapped item's details before a screen opens. */
    public void setCourseDetails(CourseDetailsObject courseDetails) {
        this.courseDetails = courseDetails;
    }

    /** Stores a named list (JSON) in the local store; the Learn / Discuss tabs read it back. */
    public void insertIntoDB(String listName, String listData) {
        ContentValues values = new ContentValues();
        values.put("list_name", listName);
        values.put("list_data", listData);
        // Each call inserts a row through the content provider; this code does not check whether a
        // row for listName already exists.
        getContentResolver().insert(ContentDatabase.ListEntry.CONTENT_URI, values);
    }

    private String readList(String listName) {
        // The list name is appended to the content URI as a path segment to select that one list.
        Uri uri = Uri.withAppendedPath(ContentDatabase.ListEntry.CONTENT_URI, listName);
        // try-with-resources closes the cursor; data is read from column 1 because the projection
        // puts list_data second.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{"list_name", "list_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(1);
            }
        } catch (RuntimeException e) {
            // no local store: start with an empty list
        }
        return null;
    }

    /**
     * Shown instead of the payment screen once it has been opened more than three times for this
     * bundle: the item stays locked.
     */
    public void showUpgradeDialog(int itemType, String contentType) {
        int what;
        // Checks in the same order as showDetails: item types 2 and 3 mean a test, 4 a live class,
        // then the content type picks the label. For example type 1 with "c" gives the video
        // label.
        if (itemType == 2 || itemType == 3) {
            what = R.string.label_test;
        } else if (itemType == 4) {
            what = R.string.item_live_class;
        } else if ("c".equalsIgnoreCase(contentType) || "v".equalsIgnoreCase(contentType)) {
            what = R.string.item_video;
        } else if ("f".equalsIgnoreCase(contentType)) {
            what = R.string.item_flashcard;
        } else {
            what = R.string.item_document;
        }
        // The OK button has no listener, so it only dismisses the dialog, and nothing is unlocked
        // or purchased.
        new AlertDialog.Builder(this)
                .setTitle(R.string.locked_content)
                .setMessage(getString(R.string.locked_content_message, getString(what)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens a test straight away (attempted or practice tests skip the instructions). */
    public void openTest(ContentItem item) {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("quizId", item.getQuizId());
        // Passing an empty guid makes the test screen send quizId as the test id.
        intent.putExtra("quizGuid", "");
        // The test screen reads courseId as the outer course and subCourseId as this chapter, so
        // the ids are swapped into those roles here.
        intent.putExtra("courseId", baseCourseId);
        intent.putExtra("subCourseId", courseId);
        intent.putExtra("name", item.getTitle());
        intent.putExtra("secondAttempt", item.isAttempted());
        startActivity(intent);
    }

    /** Shows the live class at position in place of the tabs; back returns to them. */
    public void openLiveClass(int position, ArrayList<ContentItem> contentList) {
        // position must be a valid index into contentList, or get throws.
        ContentItem item = contentList.get(position);
        webView.setVisibility(View.VISIBLE);
        // An item without a video URL loads an empty page instead of leaving the previous one.
        webView.loadUrl(TextUtils.isEmpty(item.getVideoUrl()) ? "about:blank" : item.getVideoUrl());
    }

    @Override
    public void onBackPressed() {
        // An open live class takes the back press: its page is replaced with a blank one and the
        // view is hidden, so the activity stays open.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.loadUrl("about:blank");
            webView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /** A purchase made from a locked item (request 200) unlocks the tabs' lists. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Sent only through the local broadcast manager, so only receivers in this app
            // registered for "content_purchased" receive it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("content_purchased"));
        }
    }
}
