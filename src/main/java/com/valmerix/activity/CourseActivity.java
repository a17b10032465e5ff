/*
 * Shows one course's page. onCreate binds views, wires the actions, registers progressReceiver for
 * "test_attempted" local broadcasts and then calls loadCourseDetails. That method chooses the
 * signed-out or signed-in endpoint by whether a token exists and hands the answer to
 * CourseDetailsResolver. The public fields and methods are left open for that resolver. Related
 * courses come from a separate RxJava request held in relatedCourses. Rating and raise-demand
 * requests report back through ResponseResolver callbacks. onDestroy unregisters the receiver and
 * disposes the related-courses subscription.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.adapter.EnrolledCourseAdapter;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.databinding.ActivityCourseBinding;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A course's page ("courseId"): its details, contents and chapters, the learner's progress, related
 * courses of its category, and rating, raise-demand, share and leave actions. CourseDetailsResolver
 * fills it from Course_AllDetails; a viewed item or an attempted test reported by the content
 * screens reloads it.
 */
public class CourseActivity extends BaseActivity {

    public ActivityCourseBinding binding;
    /**
     * Read from the intent once in onCreate. It is the key of every request here and is also
     * compared against related courses and purchases.
     */
    public String courseId;
    public Course courseInfo;
    public CourseDetailsObject courseDetails;
    /** Other courses of the category, shown as related courses. */
    public final ArrayList<Course> contentList = new ArrayList<>();
    /**
     * Not assigned in this class. It is forwarded to SubCourseActivity and to SubCourseAdapter.
     */
    public boolean isEnrolled;
    /**
     * The last viewed content id from a broadcast. It keeps its previous value when a broadcast
     * has no ViewedContentID extra.
     */
    public long readContentId;
    /**
     * Set only when a broadcast carries AttemptedTestID, so it keeps the last attempted test
     * across broadcasts that do not.
     */
    public String attemptedQuizId;
    public int retryCount = 0;
    /**
     * Converts SubCourse lists into Course lists by a JSON round trip in showSubCourses.
     */
    public final Gson gson = new Gson();
    public final NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    public final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    public UserCacheManager userSession;
    public FirebaseAnalytics analytics;
    public AlertDialog raiseDemandDialog;

    // Views CourseDetailsResolver drives, under the names it reads.
    public View shimmerLayout, noInternetView, courseContentLayout, enrolledBanner, enrollButton;
    public ProgressWheel loadingView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView learnersText, ratingText, errorText, retryButton;

    /**
     * Held so onDestroy can dispose the related-courses request if the screen closes before that
     * request answers.
     */
    private Disposable relatedCourses;

    /** A content screen reports a viewed item or an attempted test: reload so it shows as done. */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current value is used as the default, so a broadcast about a test alone leaves
            // the viewed id unchanged.
            readContentId = intent.getLongExtra("ViewedContentID", readContentId);
            if (intent.hasExtra("AttemptedTestID")) {
                attemptedQuizId = intent.getStringExtra("AttemptedTestID");
            }
            // Once courseDetails is set, this reload keeps the page visible. loadCourseDetails
            // only swaps in the shimmer while courseDetails is null.
            loadCourseDetails(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userSession = new UserCacheManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Must be read before any request. The first loadCourseDetails call at the end of onCreate
        // depends on it.
        courseId = getIntent().getStringExtra("courseId");

        // These views are looked up by id rather than through binding fields. loadCourseDetails
        // touches loadingView, retryButton, noInternetView, errorText and both layouts, so all of
        // them must be assigned before the first load.
        shimmerLayout = findViewById(R.id.llCourseState);
        loadingView = findViewById(R.id.pwCourseLoading);
        errorText = findViewById(R.id.tvCourseError);
        noInternetView = findViewById(R.id.llCourseNoInternet);
        retryButton = findViewById(R.id.tvCourseRetry);
        courseContentLayout = binding.llRoot;
        swipeRefresh = binding.mSwipeRefreshLayout;
        learnersText = binding.tvEnrolledUsers;
        ratingText = binding.tvRating;
        enrolledBanner = binding.cvProgress;
        enrollButton = binding.cvLeaveCourse;

        // The no-internet retry reloads with showLoader true, while pull-to-refresh reloads with
        // false.
        findViewById(R.id.tvCourseNoInternetRetry).setOnClickListener(v -> loadCourseDetails(true));
        swipeRefresh.setOnRefreshListener(() -> loadCourseDetails(false));
        // Any rating choice reveals the comment box, and nothing here hides it again when the
        // choice changes.
        binding.rgRating.setOnCheckedChangeListener((group, checkedId) -> binding.llComment.setVisibility(View.VISIBLE));
        binding.tvSubmit.setOnClickListener(v -> submitRating());
        binding.btnDone1.setOnClickListener(v -> binding.llFeedback.setVisibility(View.GONE));
        binding.cvShareCourse.setOnClickListener(v -> shareCourse());
        binding.cvRaiseDemand.setOnClickListener(v -> showRaiseDemandDialog());
        binding.cvLeaveCourse.setOnClickListener(v -> leaveCourse());
        binding.rvCourseContents.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSubCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRelatedCourses.setLayoutManager(new LinearLayoutManager(this));
        // Each list sits inside the page's scroll, so nested scrolling is turned off and the page
        // scrolls as one.
        binding.rvCourseContents.setNestedScrollingEnabled(false);
        binding.rvSubCourses.setNestedScrollingEnabled(false);
        binding.rvRelatedCourses.setNestedScrollingEnabled(false);

        // Registered before the first load so a progress broadcast is never missed while the
        // screen is open. It is paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("test_attempted"));
        loadCourseDetails(true);
    }

    /** Fetches the course; the signed-out variant needs no token. */
    public void loadCourseDetails(boolean showLoader) {
        // Only a load made before any details exist hides the page behind the shimmer. Later
        // reloads keep the current content visible while the spinner runs.
        if (courseDetails == null) {
            shimmerLayout.setVisibility(View.VISIBLE);
            courseContentLayout.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.spin();
        // Leftover retry and no-internet views from an earlier failed attempt are hidden before
        // asking again.
        retryButton.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);
        errorText.setText("");
        // The token is added even when empty. Only the endpoint chosen below differs for a
        // signed-out user.
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(courseId, "courseId")
                .build();
        // One resolver serves both endpoints, so both calls must answer in a type it accepts.
        CourseDetailsResolver resolver = new CourseDetailsResolver(this, this, "Course_AllDetails", params.toString(), showLoader);
        // TextUtils.isEmpty treats a null token like an empty one, so both take the signed-out
        // call.
        if (TextUtils.isEmpty(userSession.getToken())) {
            RestClient.getApiService().getCourseDetailsLogout(params.getMap()).enqueue(resolver);
        } else {
            RestClient.getApiService().getAllCourseDetails(params.getMap()).enqueue(resolver);
        }
    }

    /** A slow answer: says so and asks again. */
    public void showProgressMessage(boolean showLoader, String message) {
        errorText.setText(message);
        loadCourseDetails(showLoader);
    }

    public void bindCourseDetails(Course course) {
        // A null course leaves the previous title, description and image in place.
        if (course == null) {
            return;
        }
        binding.tvCourseTitle.setText(course.getTitle());
        binding.tvDescription.setText(course.getDescription());
        binding.cvDescription.setVisibility(TextUtils.isEmpty(course.getDescription()) ? View.GONE : View.VISIBLE);
        // Without an image URL, Picasso is not called and any image already shown stays.
        if (!TextUtils.isEmpty(course.getImageUrl())) {
            Picasso.get().load(course.getImageUrl()).into(binding.ivCourseImage);
        }
    }

    /** The course's own items; a tap opens them in the course's tabs, where the paywall applies. */
    public void setupContentList(ArrayList<ContentItem> items, String catId, String catName, String title) {
        // A null or empty list hides both the heading and the list.
        if (items == null || items.isEmpty()) {
            binding.tvCourseContents.setVisibility(View.GONE);
            binding.rvCourseContents.setVisibility(View.GONE);
            return;
        }
        binding.tvCourseContents.setVisibility(View.VISIBLE);
        binding.rvCourseContents.setVisibility(View.VISIBLE);
        // Every row opens the same SubCourseActivity for this course whatever position was tapped.
        // isPurchased is evaluated once, when the adapter is created.
        binding.rvCourseContents.setAdapter(new ContentAdapter(isPurchased(), this, items,
                (position, view) -> openContents(courseId, catId, catName, title)));
    }

    public void openContents(String subCourseId, String catId, String catName, String hierarchy) {
        Intent intent = new Intent(this, SubCourseActivity.class);
        intent.putExtra("courseId", subCourseId);
        // courseId carries the course or chapter being opened, and baseCourseId always carries
        // this page's course. When called from setupContentList, both are the same id.
        intent.putExtra("baseCourseId", courseId);
        intent.putExtra("catId", catId);
        intent.putExtra("catName", catName);
        intent.putExtra("hierarchy", hierarchy);
        intent.putExtra("isEnrolled", isEnrolled);
        startActivity(intent);
    }

    /** The course's chapters. */
    public void showSubCourses(ArrayList<SubCourse> subCourses) {
        if (subCourses == null || subCourses.isEmpty()) {
            binding.rvSubCourses.setVisibility(View.GONE);
            return;
        }
        // Each SubCourse is serialized to JSON and read back as a Course, so only fields whose
        // JSON names match carry over.
        ArrayList<Course> chapters = gson.fromJson(gson.toJson(subCourses), new TypeToken<ArrayList<Course>>() {
        }.getType());
        SubCourseAdapter adapter = new SubCourseAdapter(this, chapters, isEnrolled, courseId, 0, false);
        adapter.courseInfo = courseInfo;
        binding.rvSubCourses.setVisibility(View.VISIBLE);
        binding.rvSubCourses.setAdapter(adapter);
    }

    /** Progress of an enrolled learner: items viewed and tests attempted out of the course's items. */
    public void showEnrolledContent(CourseDetailsObject details) {
        int total = 0, done = 0, tests = 0;
        // details must not be null. A null content list counts as no items and leads to 0 percent.
        if (details.getCourseContentList() != null) {
            for (ContentItem item : details.getCourseContentList()) {
                total++;
                if (ContentAdapter.isDone(item)) {
                    done++;
                    // Tests are counted only among done items, so an unattempted test adds to
                    // total but not to tests. Item type 2 is what counts as a test.
                    if (item.getItemType() == 2) {
                        tests++;
                    }
                }
            }
        }
        // Integer division rounds down: 7 done of 9 gives 700 / 9 = 77 percent. A total of 0
        // yields 0 instead of dividing by zero.
        int percent = total == 0 ? 0 : done * 100 / total;
        binding.pbCourseProgress.setProgress(percent);
        binding.tvProgress.setText(getString(R.string.course_progress, percent));
        binding.tvContentDone.setText(getString(R.string.course_items_done, done, total));
        binding.tvTestsAttempted.setText(getString(R.string.course_tests_attempted, tests));
        // The completed badge needs at least one item, so an empty course never shows as complete.
        binding.ivCourseCompleted.setVisibility(total > 0 && done == total ? View.VISIBLE : View.GONE);
    }

    /** Other courses of the course's category, as related courses. */
    public void loadCourseCategory(String title, String catName, String catId) {
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(catId, "catId")
                .build();
        // Subscribed on the io scheduler and observed on the main thread, where the views are
        // touched. On error the related section is simply hidden. The Disposable is kept for
        // onDestroy.
        relatedCourses = RestClient.getApiService().getCategoriesCoursesList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courses -> {
                    contentList.clear();
                    for (Course course : courses) {
                        // Drops the current course so it is not listed as related to itself.
                        // TextUtils.equals also accepts null ids.
                        if (!TextUtils.equals(course.getCourseId(), courseId)) {
                            contentList.add(course);
                        }
                    }
                    binding.llRelatedCourses.setVisibility(contentList.isEmpty() ? View.GONE : View.VISIBLE);
                    // A tap reads contentList at tap time by position and stacks another
                    // CourseActivity for that course on top of this one.
                    binding.rvRelatedCourses.setAdapter(new EnrolledCourseAdapter(this, contentList, null,
                            (position, view) -> startActivity(new Intent(this, CourseActivity.class)
                                    .putExtra("courseId", contentList.get(position).getCourseId()))));
                }, error -> binding.llRelatedCourses.setVisibility(View.GONE));
    }

    private boolean isPurchased() {
        // Without user data, or when hasItems is false, the course counts as not purchased.
        if (userSession.getUserData() == null || !userSession.hasItems()) {
            return false;
        }
        for (PurchasedCourse course : userSession.getUserData().getPurchasedCourses()) {
            // String.valueOf lets a numeric purchased id match the String courseId; for example,
            // 42 matches "42".
            if (String.valueOf(course.getCourseId()).equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** Poor, average or excellent (1-3) with an optional comment. */
    private void submitRating() {
        int checked = binding.rgRating.getCheckedRadioButtonId();
        // -1 is what RadioGroup returns when no button is checked.
        if (checked == -1) {
            Toast.makeText(this, R.string.choose_a_rating, Toast.LENGTH_SHORT).show();
            return;
        }
        // rbPoor maps to 1, rbAverage to 2, and any other checked button to 3.
        int rating = checked == R.id.rbPoor ? 1 : checked == R.id.rbAverage ? 2 : 3;
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(courseId, "courseId")
                .add(rating, "rating")
                .add(binding.etComment.getText().toString().trim(), "feedback")
                .build();
        RestClient.getApiService().sendFeedback(params.getMap())
                .enqueue(new ResponseResolver<CommonResponse2>(this, true, "AddFeedback", params.toString()) {
                    @Override
                    public void success(CommonResponse2 response) {
                        // The rating form is swapped for the feedback panel, which btnDone1 hides
                        // when tapped.
                        binding.llRating.setVisibility(View.GONE);
                        binding.llFeedback.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                        Toast.makeText(CourseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void shareCourse() {
        // courseInfo may still be null here, in which case the share text uses an empty title.
        String title = courseInfo == null ? "" : courseInfo.getTitle();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_course_text, title));
        startActivity(Intent.createChooser(share, getString(R.string.share_course)));
    }

    /** Asks what is missing (a document, a video or a test on a topic); RaiseDemandSubmitListener sends it. */
    private void showRaiseDemandDialog() {
        analytics.logEvent("CourseScr_raise_demand_click", null);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
        RadioGroup typeGroup = view.findViewById(R.id.rgType);
        EditText topicField = view.findViewById(R.id.etTopicName);
        topicField.setVisibility(View.VISIBLE);
        // Carries the course id to RaiseDemandDialogListener.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // Both buttons get null listeners, so by default either one just dismisses the dialog. Any
        // handling of submit comes from the OnShowListener set next.
        raiseDemandDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.raise_demand)
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        raiseDemandDialog.setOnShowListener(new RaiseDemandDialogListener(this, bundle, typeGroup, topicField));
        raiseDemandDialog.show();
    }

    /** type: 1 document, 2 video, 3 test. */
    public void submitDemand(String topic, int type) {
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(courseId, "courseId")
                .add(topic, "Topic")
                .add(type, "DemandType")
                .build();
        // Goes through the new API interface, and both outcomes are reported only with a toast.
        RestClient.getNewApiInterface().saveDemand(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, "Forum_SaveDemand", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        Toast.makeText(CourseActivity.this, R.string.demand_sent, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                        Toast.makeText(CourseActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Courses are joined through their category, so leaving one is leaving its class. */
    private void leaveCourse() {
        startActivity(new Intent(this, LeaveCategoryActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so a late broadcast cannot start a reload on a screen that is
        // being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        // Null when loadCourseCategory never ran.
        if (relatedCourses != null) {
            relatedCourses.dispose();
        }
        super.onDestroy();
    }
}
