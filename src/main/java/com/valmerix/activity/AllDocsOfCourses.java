/*
 * Fragment that lists the user's enrolled courses and, for a chosen course, pages through that
 * course's documents grouped by chapter. onCreateView parses the course list that the host
 * RecommendedDocActivity holds as JSON and shows it in rvCourses. It then fires an
 * enrolled-courses request whose callback receives this fragment. fetchDocuments calls the
 * document API on an IO thread and appends each page of chapters to one shared list on the main
 * thread. On the first page it also swaps the course list for the content list. The host must be a
 * RecommendedDocActivity, because onCreateView and onClick cast to it, and analytics and userCache
 * exist only after onCreateView has run.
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

public class AllDocsOfCourses extends Fragment implements View.OnClickListener {

    public String subjectName, courseName;
    public static final int DEFAULT_INDEX = 0;
    public Context context;
    public AlertDialog dialog = null;
    /**
     * lastPage takes the count from each document response and is handed to the content adapter
     * when that adapter is created.
     */
    public int totalPages, lastPage, pageIndex, pageSize;
    /**
     * Both are written from each document response: loading goes back to false and hasMore takes
     * the server's isLoadMore flag.
     */
    public boolean hasMore = true, loading = false;
    /**
     * Passed unchanged to the content adapter as its last argument; nothing in this class sets it
     * to true.
     */
    public boolean showProgress=false;
    public com.valmerix.adapter.EnrolledCourseAdapter courseAdapter;
    public List<PurchasedCourse> chapterItems;
    public com.valmerix.adapter.CourseContentAdapter docAdapter;
    public LinearLayoutManager docLayoutManager;
    /**
     * One list gathers the chapters of every page, and the content adapter is built over this same
     * instance, so later pages need only notifyDataSetChanged.
     */
    public ArrayList<com.valmerix.datamodels.CourseChapter> chapters;
    public ArrayList<com.valmerix.datamodels.Course> courses;
    /**
     * Sent as lastchapterid with each document request; onNext treats "0" as the first page and
     * then swaps the course list for the content list.
     */
    public String lastChapterId = "0";
    public FragmentCourseContentBinding binding;
    public FragmentActivity activity;
    public String searchQuery = "";
    public UserCacheManager userCache;
    public FirebaseAnalytics analytics;
    /**
     * Holds the subscription of each document request and is cleared in onDestroyView, so a
     * response that arrives afterwards does not reach the released binding.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AllDocsOfCourses() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for onCreateView, which needs it for analytics, the cache and string lookups;
        // after super.onAttach, getActivity returns this same host, which is later cast to
        // RecommendedDocActivity.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // The viewed card moves the host pager to page 1 and the saved card to page 2, each after
        // logging its own event; the null check skips the move once the fragment is detached.
        if (v.getId() == R.id.cvViewedVideoDocs) {
            analytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null);
            if (getActivity()!= null ) {
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(1);
            }
        }
        if (v.getId() == R.id.cvSavedVideoDocs) {
            analytics.logEvent("LearnScr_headerDocVidScr_recomm_saved", null);
            if (getActivity()!= null ) {
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(2);
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCourseContentBinding.inflate(getLayoutInflater());
        analytics = FirebaseAnalytics.getInstance(context);
        userCache = new UserCacheManager(context);
        courses = new ArrayList<>();
        chapters = new ArrayList<>();

        binding.tvQuote.setText(CommonUtil.Companion.getNextQuote(context));

        Gson gson = new Gson();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        gson.toJson(new ArrayList<>());

        // The course list comes from the host's coursesJson, not from the request below. It must
        // hold a JSON array: Gson returns null for null input, which leaves courses null.
        String jsonResponse = ((RecommendedDocActivity) activity).coursesJson;
        ArrayList<Course> listData = gson.fromJson(jsonResponse, new TypeToken<ArrayList<com.valmerix.datamodels.Course>>() {
        }.getType());
        courses = listData;

        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        binding.rvCourses.setLayoutManager(courseLayoutManager);
        // The course list gets its own manager, while this one is kept in a field for the document
        // list that the scroll listener watches.
        docLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        courseAdapter = new com.valmerix.adapter.EnrolledCourseAdapter(activity, courses, context.getResources().getString(R.string.select_a_course_to_view_Docs),new DocsCourseClickListener(this,0));
        // With a null or empty list, the counters and the shimmer are left as they are. For
        // example, with 10 courses courseCount becomes 10 and the course at index 7, the eighth,
        // is flagged to show more; with 7 or fewer courses no course is flagged.
        if (courses != null && courses.size() > 0) {
            courseAdapter.courseCount = courses.size();
            if(courses.size()>7)
                courses.get(7).setShowMore(true);
            courseAdapter.notifyDataSetChanged();
            binding.loadingLayout.stopShimmer();
            binding.loadingLayout.setVisibility(View.GONE);
        }
        binding.rvContent.setLayoutManager(docLayoutManager);
        binding.rvContent.setHasFixedSize(false);
        binding.rvCourses.setAdapter(courseAdapter);

        if (courses != null)
            courses.size();
        binding.loadingLayout.startShimmer();

        //pass the required params to the request.
        CommonParams.Builder builder2 = new CommonParams.Builder();
        builder2.add("YOUR_API_KEY", "apiKey");
        builder2.add(userCache.getUserId(), "UserId");
        builder2.add(1, "ShowCourseProgress");

        String token = userCache.getToken();
        builder2.add(token, "token");
        CommonParams commonParams = new CommonParams(builder2);

        // call the api to get the enrolled course which will return the list of enrolled course
        RestClient.getApi().getEnrolledCourses(commonParams.getMap()).enqueue(new DocsEnrolledCoursesCallback(this,getActivity(), commonParams.toString()));

        // The listener gets the fragment itself, so it has access to the public paging fields such
        // as loading, hasMore and lastChapterId.
        binding.rvContent.addOnScrollListener(new DocsScrollListener(this));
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
        // Key events reach only a focused view, so the view is made focusable and takes focus
        // before the listener is set; this runs on every resume.
        getView().setOnKeyListener(new DocsKeyListener(this));
    }

    @Override
    public void onDestroyView() {
        // clear disposes every pending request but keeps the container usable, so the next view
        // can add subscriptions again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * The page requested is chosen by the lastChapterId field rather than by an argument;
     * subjectId is sent as courseId. Each call first hides the empty state and shows the content
     * list.
     */
    public final void fetchDocuments(String subjectId) {
        showEmptyState(false);
        //pass the required params to the request.
        CommonParams.Builder builder2 = new CommonParams.Builder();
        builder2.add("YOUR_API_KEY", "apiKey");
        builder2.add(userCache.getToken(), "token");
        builder2.add(subjectId, "courseId");
        builder2.add(lastChapterId, "lastchapterid");
        CommonParams commonParams = new CommonParams(builder2);

        // doOnError logs the failure before DocsErrorResumeFunction handles it, so the event fires
        // whatever that function returns. The request runs on an IO thread and results arrive on
        // the main thread, where the views are changed.
        RestClient.getRxApi().getCourseAllDoc(commonParams.getMap())
                .doOnError(th -> analytics.logEvent("Er_alldocs", null))
                .onErrorResumeNext(new DocsErrorResumeFunction(0))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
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
                        binding.loadMoreProgress.setVisibility(View.GONE);
                        // Pages are appended and never replaced; for example, 20 chapters from the
                        // first page and 15 from the next leave 35 in the list.
                        chapters.addAll(apiResponse.chapterList);
                        lastPage = apiResponse.getCount();
                        hasMore = apiResponse.isLoadMore;
                        // first page: hide the loader and show the content list
                        if (lastChapterId.equalsIgnoreCase("0")) {
                            binding.loadingLayout.stopShimmer();
                            binding.loadingLayout.setVisibility(View.GONE);
                            binding.rvContent.setVisibility(View.VISIBLE);
                            binding.rvCourses.setVisibility(View.GONE);

                        }


                        // The adapter is built once, on the first response that finds the host
                        // attached. lastPage is passed by value at that moment, so later counts do
                        // not reach the adapter.
                        if (docAdapter != null) {
                            docAdapter.notifyDataSetChanged();
                        } else {

                            if ((RecommendedDocActivity) getActivity() != null) {
                                docAdapter = new com.valmerix.adapter.CourseContentAdapter(analytics, true,activity, chapters,  searchQuery, lastPage, subjectName, courseName,showProgress);
                            }
                            binding.rvContent.setAdapter(docAdapter);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // When a later page fails, the chapters already shown stay on screen; the
                        // empty state appears only when nothing has been loaded.
                        binding.loadingLayout.stopShimmer();
                        binding.loadingLayout.setVisibility(View.GONE);
                        if (chapters.size() == 0)
                            showEmptyState(true);
                    }

                    @Override
                    public void onComplete() {

                        // A stream that ends with no chapters at all, such as an empty first page,
                        // also ends in the empty state.
                        if (chapters.size() == 0)
                            showEmptyState(true);

                        binding.loadingLayout.stopShimmer();
                        binding.loadingLayout.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * true hides the shimmer and both lists and shows the folder icon with a no-documents text;
     * false shows only the content list and hides the empty view, leaving rvCourses as it was.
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
            // context is set in onAttach; when it is absent the text is left unchanged.
            if (context != null)
                ((TextView) binding.emptyState.emptyText).setText(context.getString(R.string.no_documents_found));
            binding.emptyState.emptyAction.setVisibility(View.GONE);
        } else {
            binding.rvContent.setVisibility(View.VISIBLE);
            binding.emptyState.getRoot().setVisibility(View.GONE);
        }
    }

}
