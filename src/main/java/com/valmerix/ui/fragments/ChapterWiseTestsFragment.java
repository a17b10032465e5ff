/*
 * Shows a course's chapters as an expandable list and sends each tap either to a chapter's
 * question discussion or to a load of its sub-courses. onCreateView builds the view once and reads
 * courseId from the arguments. It creates a CourseListViewModel and an adapter over
 * viewModel.courses, wires the group click and expand listeners, then calls fetchCourseDetails for
 * the top course. fetchCourseDetails observes viewModel.courseDetails and, on each emission, sends
 * a course-details request whose result goes to CourseDetailsCallback. The listeners and onResume
 * share expandedGroupIndex, so opening a group closes the one opened before it, and the tracked
 * group can be reopened when the fragment resumes.
 */
package com.valmerix.ui.fragments;

import com.valmerix.humanities.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.valmerix.adapter.ChapterExpandableAdapter;
import com.valmerix.callback.ChapterActionCallback;
import com.valmerix.databinding.BannerBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.databinding.ShimmerLayoutBinding2;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.CourseListViewModel;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class ChapterWiseTestsFragment extends Fragment {
    public ChapterExpandableAdapter chapterAdapter;
    public CourseListViewModel viewModel;
    /**
     * Course whose chapters are listed; it stays empty without arguments, and otherwise takes
     * whatever getString returns for "courseId", which is null when that key is absent.
     */
    public String courseId = "";
    public UserCacheManager userCacheManager;
    /**
     * Weak reference to the host activity, so holding it does not by itself keep the activity
     * alive.
     */
    public WeakReference<Context> contextRef;
    /**
     * Position of the group last opened through the expand listener, or -1 when none; onResume
     * reads it to reopen that group.
     */
    public int expandedGroupIndex = -1;
    /**
     * Group whose sub-courses were last requested by a tap; it is assigned just before that fetch.
     */
    public int clickedGroupPosition = -1;
    /**
     * Top course id, copied from courseId and sent as "courseId" when navigating to a chapter's
     * discussion.
     */
    public String selectedCourseId = "";
    public int selectedIndex = -1;
    public static final int DEFAULT_INDEX = 0;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Cached view binding; once set, later onCreateView calls return its root instead of inflating
     * again.
     */
    public BannerBinding binding;

    /**
     * Keeps, in input order, each course that has questions or sub-courses: a course with 0
     * questions and 0 sub-courses is dropped, while (0, 3) or (5, 0) are kept. A null list throws
     * NullPointerException from the loop.
     */
    public static ArrayList<Course> filterCourses(ArrayList<Course> inputList) {
        ArrayList<Course> filteredList = new ArrayList<>();
        for (Course course : inputList) {
            if(course.getQuestionCount()>0 || course.getSubCourseCount()>0) {
                filteredList.add(course);
            }
        }
        return filteredList;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // The retained instance keeps binding, viewModel and the listeners' state across
        // configuration changes, which lets the binding check below reuse the existing view.
        this.setRetainInstance(true);
        super.onViewStateRestored(savedInstanceState);
        if (binding == null) {
            // Inflated without a parent; the fragment manager attaches the returned root itself.
            View view = inflater.inflate(R.layout.fragment_chapter_wise_tests, null, false);
            // Each required child is looked up in turn; the id of the first missing one is reported
            int viewId = R.id.lrTopHeading;
            LinearLayout topHeading = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (topHeading != null) {
                viewId = R.id.nodataView;
                View noDataView = ViewBindings.findChildViewById(view, viewId);
                if (noDataView != null) {
                    NoDataBinding noDataBinding = NoDataBinding.bind(noDataView);
                    viewId = R.id.rvChapterParentList;
                    ExpandableListView chapterList = (ExpandableListView) ViewBindings.findChildViewById(view, viewId);
                    if (chapterList != null) {
                        viewId = R.id.shimmerLayout;
                        View shimmerView = ViewBindings.findChildViewById(view, viewId);
                        if (shimmerView != null) {
                            ShimmerLayoutBinding2 shimmerBinding = ShimmerLayoutBinding2.bind(shimmerView);
                            binding = new BannerBinding((RelativeLayout) view, topHeading, noDataBinding, chapterList,
                                    shimmerBinding, 2);
                            setRetainInstance(true);
                            contextRef = new WeakReference<>((Context) requireActivity());
                            Context context = requireContext();
                            userCacheManager = new UserCacheManager(context);
                            Bundle bundle = getArguments();
                            // Without arguments both ids stay empty strings, and the initial fetch
                            // uses an empty courseId.
                            if(bundle!=null) {
                                courseId = bundle.getString("courseId");
                                selectedCourseId = courseId;
                            }
                            firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

                            ((ShimmerLayoutBinding2) binding.shimmerLayout).quoteText.setText(CommonUtil.Companion.getNextQuote(requireContext()));

                            viewModel = new CourseListViewModel(requireContext(), courseId);
                            // The adapter is given viewModel.courses, the same list the listeners
                            // index by group position, so a position from the list view maps to
                            // the Course at that index.
                            chapterAdapter = new ChapterExpandableAdapter(requireContext(), viewModel.courses,selectedCourseId, new ChapterActionCallback() {

                            });

                            ((ExpandableListView)binding.listView).setAdapter(chapterAdapter);
                            ((ExpandableListView)binding.listView).setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v,
                                                            int groupPosition, long id) {
                                    // A chapter with questions opens its discussion; the header
                                    // update casts the context, so this path requires the host to
                                    // be DiscusQuestionsActivity.
                                    if (((Course)viewModel.courses.get(groupPosition)).getQuestionCount()!=0) {
                                        NavController nc = androidx.navigation.Navigation.findNavController(v);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("chapterid", ((Course)viewModel.courses.get(groupPosition)).getId());
                                        bundle.putString("courseId", selectedCourseId);
                                        bundle.putString("courseName", ((Course)viewModel.courses.get(groupPosition)).getTitle());
                                        nc.navigate(R.id.action_chapterWiseTestsFragment_to_testDiscussionFragment, bundle);
                                        ((DiscusQuestionsActivity) requireContext()).updateHeader("Course wise questions",null);
                                    } else {
                                        // A course without questions but with sub-courses records
                                        // the tapped position and fetches its details, passing the
                                        // Course on to the callback; a course with neither does
                                        // nothing here.
                                        if (((Course) viewModel.courses.get(groupPosition)).getSubCourseCount() > 0) {
                                            clickedGroupPosition = groupPosition;
                                            fetchCourseDetails(((Course) viewModel.courses.get(groupPosition)).getId(), (Course) viewModel.courses.get(groupPosition), false);
                                        }
                                    }
                                    // Returning false leaves the click unconsumed, so the list
                                    // still performs its default expand or collapse for the group.
                                    return false;
                                }
                            });
                            ((ExpandableListView)binding.listView).setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                @Override
                                public void onGroupExpand(int groupPosition) {

                                    // Logged for every expansion, including the ones started from
                                    // onResume.
                                    firebaseAnalytics.logEvent("Discuss_hdrQues_Course_subCourse_click", null);
                                    ((ExpandableListView) binding.listView).isGroupExpanded(expandedGroupIndex);
                                    // Re-expanding the tracked group clears the index, so the next
                                    // block does not collapse the group being opened.
                                    if (expandedGroupIndex == groupPosition) {
                                        expandedGroupIndex = -1; // Reset to indicate no group is expanded
                                    }
                                    // Collapses the previously opened group: with the index at 2
                                    // and group 5 expanding, group 2 is closed if it is still
                                    // open.
                                    if (expandedGroupIndex != -1) {
                                        if (((ExpandableListView) binding.listView).isGroupExpanded(expandedGroupIndex)) {
                                            ((ExpandableListView) binding.listView).collapseGroup(expandedGroupIndex);
                                        }
                                    }
                                    // For any real position the index now differs from
                                    // groupPosition, so this records the newly expanded group; in
                                    // the example it becomes 5.
                                    if (expandedGroupIndex == groupPosition) {
                                        expandedGroupIndex = -1; // Reset to indicate no group is expanded
                                    } else {
                                        expandedGroupIndex = groupPosition; // Set the currently expanded group
                                    }


                                    // Groups that have questions are collapsed again immediately,
                                    // while the index still records them.
                                    if (((Course) viewModel.courses.get(groupPosition)).getQuestionCount() > 0) {
                                        ((ExpandableListView) binding.listView).collapseGroup(groupPosition);
                                    }
                                }
                            });
                            // Initial request for the top course, with no selected Course and
                            // refresh false.
                            fetchCourseDetails(courseId, null,false);
                            return (RelativeLayout) binding.rootView;
                        }
                    }
                }
            }
            // Reached only when a required child is missing; viewId still holds that child's id,
            // so the message names it.
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The retained instance already has a view, so the same root is returned.
        return (RelativeLayout) binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the check is discarded, so resume continues.
        try{
            // Reopens the tracked group when it has sub-courses and is not already expanded;
            // expandGroup fires the expand listener, which logs the event and records the group
            // again.
            if (!((ExpandableListView) binding.listView).isGroupExpanded(expandedGroupIndex)) {
                if (((Course) viewModel.courses.get(expandedGroupIndex)).getSubCourses() != null)
                    ((ExpandableListView) binding.listView).expandGroup(expandedGroupIndex, true);
            }
        }catch (Exception e){

        }
    }



    /**
     * Each call registers another observer on courseDetails, tied to the activity's lifecycle, and
     * every observer sends its own request on each emission; courseId, selectedCourse and refresh
     * are captured per call.
     */
    public void fetchCourseDetails(final String courseId, final Course selectedCourse, boolean refresh) {
        viewModel.courseDetails.observe(requireActivity(), new Observer<CourseDetailsObject>() {
            @Override
            public void onChanged(CourseDetailsObject courseDetailsResponse) {
                Objects.toString(courseDetailsResponse);
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(userCacheManager.getToken(), "token");
                builder.add(courseId, "courseId");
                builder.add("", "lastUpdateDateTime");
                builder.add("", "sourceUrl");
                // A non-empty token selects getAllCourseDetails, otherwise getCourseDetailsLogout;
                // either response goes to CourseDetailsCallback with this fragment, the activity,
                // the parameter string, the selected Course and the refresh flag.
                CommonParams commonParams = new CommonParams(builder);
                (!TextUtils.isEmpty(userCacheManager.getToken())
                        ? RestClient.getApiService().getAllCourseDetails(commonParams.getMap())
                        : RestClient.getApiService().getCourseDetailsLogout(commonParams.getMap()))
                        .enqueue(new CourseDetailsCallback(ChapterWiseTestsFragment.this, requireActivity(),
                                commonParams.toString(), selectedCourse, refresh));

                if(courseDetailsResponse!=null){
                    courseDetailsResponse.getCourses().size();
                }
            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
