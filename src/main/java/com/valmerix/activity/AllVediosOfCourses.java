/*
 * Fragment that shows the enrolled courses and, once a course is chosen, pages through that
 * course's videos grouped by chapter. onCreateView parses the course list that the host
 * RecommendedDocActivity holds as JSON into rvCourses. It then starts an enrolled-courses request
 * whose callback receives this fragment. fetchVideos requests a page on an IO thread and appends
 * its chapters to one shared list on the main thread. On the first page it swaps the course list
 * for the content list. The host must be a RecommendedDocActivity, and analytics and userCache
 * exist only after onCreateView.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.FragmentCourseContentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Item clicks reported through ItemClickListener are only logged to analytics.
 */
public class AllVediosOfCourses extends Fragment implements ItemClickListener {

    public String subjectName, courseName;
    public static final int DEFAULT_INDEX = 0;
    public Context context;
    public FragmentCourseContentBinding binding;
    public AlertDialog dialog = null;
    /**
     * pageSize takes the count from each video response and is handed to the adapter when it is
     * created.
     */
    public int totalPages, lastPage, pageIndex, pageSize;
    /**
     * Not changed in this class; whatever it holds when the first page arrives is passed to the
     * adapter as its last argument.
     */
    public boolean hasMore = false;
    public com.valmerix.adapter.EnrolledCourseAdapter courseAdapter;
    public List<PurchasedCourse> chapterItems;
    public com.valmerix.adapter.CourseContentAdapter videoAdapter;
    public LinearLayoutManager videoLayoutManager;
    public ArrayList<Course> courses;
    /**
     * Gathers the chapters of every page; the video adapter is built over this same list, so new
     * pages need only notifyDataSetChanged.
     */
    public ArrayList<com.valmerix.datamodels.CourseChapter> chapters;
    public String searchQuery = "";
    /**
     * Sent as lastchapterid; "0" marks the first page, which is when the content list replaces the
     * course list.
     */
    public String lastChapterId = "0";
    public boolean loading = false;
    /**
     * Takes isLoadMore from each response; it is separate from hasMore, which goes to the adapter.
     */
    public boolean hasMoreItems = true;
    public FragmentActivity activity;
    public FirebaseAnalytics analytics;
    public UserCacheManager userCache;
    /**
     * Cleared in onDestroyView, which disposes pending video requests so their results never reach
     * a destroyed binding.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public AllVediosOfCourses() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // onCreateView relies on both values: context for analytics, the cache and strings, and
        // activity for the cast to RecommendedDocActivity.
        this.activity = getActivity();

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCourseContentBinding.inflate(getLayoutInflater());
        analytics = FirebaseAnalytics.getInstance(context);
        userCache = new UserCacheManager(context);
        courses = new ArrayList<>();

        binding.tvQuote.setText(CommonUtil.Companion.getNextQuote(context));

        chapters = new ArrayList<>();
        Gson gson = new Gson();
        String jsonResponse = gson.toJson(new ArrayList<>());

        // The empty-array JSON is replaced before parsing, so the course list always comes from
        // the host's coursesJson.
        jsonResponse = ((RecommendedDocActivity) activity).coursesJson;

        ArrayList<Course> listData = gson.fromJson(jsonResponse, new TypeToken<ArrayList<Course>>() {
        }.getType());
        courses = listData;
        courses.size();

        // The shimmer shows first and is hidden below only when the host supplied courses;
        // otherwise it keeps running until a video response or the empty state stops it.
        binding.loadingLayout.startShimmer();
        binding.loadingLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.rvCourses.setLayoutManager(courseLayoutManager);
        videoLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        courseAdapter = new com.valmerix.adapter.EnrolledCourseAdapter(activity, courses, context.getResources().getString(R.string.select_a_course_to_view_Vids),new VideosCourseClickListener(this,0));
        binding.rvCourses.setAdapter(courseAdapter);
        binding.rvContent.setLayoutManager(videoLayoutManager);

        if (courses != null && courses.size() > 0) {
            courseAdapter.courseCount = courses.size();
            // For example, with 8 courses the last one, at index 7, is flagged to show more; with
            // 12 courses still only index 7 is flagged.
            if(courses.size()>7)
                courses.get(7).setShowMore(true);
            courseAdapter.notifyDataSetChanged();
            binding.loadingLayout.stopShimmer();
            binding.loadingLayout.setVisibility(View.GONE);
        }

        //pass the required params to the request.
        CommonParams.Builder builder2 = new CommonParams.Builder();
        builder2.add("YOUR_API_KEY", "apiKey");
        builder2.add(userCache.getUserId(), "UserId");
        builder2.add(1, "ShowCourseProgress");

        String token = userCache.getToken();
        builder2.add(token, "token");
        CommonParams commonParams = new CommonParams(builder2);

        // call the api to get the enrolled course which will return the list of enrolled course
        RestClient.getApi().getEnrolledCourses(commonParams.getMap()).enqueue(new VideosEnrolledCoursesCallback(this,
                getActivity(), commonParams.toString()));
        getActivity();
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        binding.rvContent.setHasFixedSize(true);
        // The scroll listener receives the fragment and so has access to its public paging fields.
        binding.rvContent.addOnScrollListener(new VideosScrollListener(this));

        return binding.root;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The view must be focusable and focused before key events reach this listener; it is set
        // again on every resume.
        getView().setOnKeyListener(new VideosKeyListener(this));
    }

    /**
     * subjectId is sent as courseId, and lastChapterId chooses the page. Calling this first hides
     * the empty state and shows the content list.
     */
    public final void fetchVideos(String subjectId) {
        showEmptyState(false);
        //pass the required params to the request.
        CommonParams.Builder builder2 = new CommonParams.Builder();
        builder2.add("YOUR_API_KEY", "apiKey");
        builder2.add(userCache.getToken(), "token");
        builder2.add(subjectId, "courseId");
        builder2.add(lastChapterId, "lastchapterid");
        CommonParams commonParams = new CommonParams(builder2);
        commonParams.toString();

            // Failures are logged first and then passed to VideosErrorResumeFunction. The request
            // runs on an IO thread, and the observer runs on the main thread so it can change
            // views.
            RestClient.getRxApi().getCourseAllVideos(commonParams.getMap())
                    .doOnError(th -> analytics.logEvent("Er_allvid", null))
                    .onErrorResumeNext(new VideosErrorResumeFunction(0)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Object o) {
                            CommonResponse apiResponse = (CommonResponse) o;

                            loading = false;
                            // Chapters accumulate across pages; for example, 12 from the first
                            // page and 8 from the next leave 20.
                            chapters.addAll(apiResponse.chapterList);
                            pageSize = apiResponse.getCount();
                            hasMoreItems = apiResponse.isLoadMore;
                            binding.loadMoreProgress.setVisibility(View.GONE);

                            // first page: hide the loader and show the content list
                            if (lastChapterId.equalsIgnoreCase("0")) {
                                binding.loadingLayout.stopShimmer();
                                binding.loadingLayout.setVisibility(View.GONE);
                                binding.rvContent.setVisibility(View.VISIBLE);
                                binding.rvCourses.setVisibility(View.GONE);

                            }

                            // The adapter is created on the first response while the host is
                            // attached; pageSize and hasMore are passed by value then, so later
                            // changes to them do not reach it.
                            if (videoAdapter != null) {
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                if ((RecommendedDocActivity) getActivity() != null) {
                                    videoAdapter = new com.valmerix.adapter.CourseContentAdapter(analytics, false, activity, chapters, searchQuery, pageSize, subjectName, courseName, hasMore);
                                }
                                binding.rvContent.setAdapter(videoAdapter);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                            if (chapters.size() == 0)
                                showEmptyState(true);
                        }

                        @Override
                        public void onComplete() {

                            // Ending with no chapters, such as an empty first page, shows the
                            // empty state; the shimmer is hidden in every case.
                            if (chapters.size() == 0)
                                showEmptyState(true);
                            binding.loadingLayout.stopShimmer();
                            binding.loadingLayout.setVisibility(View.GONE);
                        }
                    });
    }

    /**
     * true hides the loader and both lists and shows the folder icon with a no-videos text; false
     * shows only the content list and hides the empty view.
     */
    public final void showEmptyState(boolean b) {
        //called this method to toggle visibility of empty state
        if (b) {
            binding.loadingLayout.stopShimmer();
            binding.loadingLayout.setVisibility(View.GONE);
            binding.rvCourses.setVisibility(View.GONE);
            binding.rvContent.setVisibility(View.GONE);
            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            ((ImageView) binding.emptyState.emptyImage).setImageResource(R.drawable.ic_folder);
            if (context != null)
                ((TextView) binding.emptyState.emptyText).setText(context.getString(R.string.no_videos_found));
            binding.emptyState.emptyAction.setVisibility(View.GONE);
        } else {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.emptyState.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        // loading is reset here because a disposed request never reaches onNext, which is where
        // the flag would otherwise be cleared.
        loading = false;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, View v) {
        // The click is only logged; nothing is opened or changed.
        analytics.logEvent("LearnScr_headerDocVid_allvid_click", null);
    }
}
