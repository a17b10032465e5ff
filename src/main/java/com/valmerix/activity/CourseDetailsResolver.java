/*
 * Handles the course-details API response for CourseActivity. A success becomes screen state, and
 * a failure becomes a silent retry or an error view. success first clears every loading indicator.
 * It then serializes the new payload and the cached one to JSON and rebuilds the lists only when
 * the strings differ. failure checks courseActivity.courseDetails and retryCount. With nothing
 * cached, it posts a LongWaitRunnable (which increments retryCount) until the count reaches 2, and
 * then shows the offline or error view. With details already cached, it only stops the loaders.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

class CourseDetailsResolver extends ResponseResolver<CourseDetailsObject> {

    /**
     * Activity whose views and fields this resolver reads and writes directly; LongWaitRunnable
     * also reaches retryCount through it.
     */
    final CourseActivity courseActivity;
    /**
     * Forwarded to showProgressMessage and to loadCourseDetails when the retry button is tapped,
     * so later attempts keep the same loader choice.
     */
    final boolean showLoader;

    CourseDetailsResolver(CourseActivity courseActivity, Activity activity, String method, String params, boolean showLoader) {
        super(activity, method, params);
        this.courseActivity = courseActivity;
        this.showLoader = showLoader;
    }

    @Override
    public void success(CourseDetailsObject courseModelWithList) {
        // Loading views are cleared before the null check, so even a null body leaves the content
        // layout visible and the refresh spinner stopped.
        courseActivity.shimmerLayout.setVisibility(View.GONE);
        courseActivity.noInternetView.setVisibility(View.GONE);
        courseActivity.courseContentLayout.setVisibility(View.VISIBLE);
        courseActivity.loadingView.setVisibility(View.GONE);
        courseActivity.loadingView.stop();
        courseActivity.swipeRefresh.setRefreshing(false);
        if (courseModelWithList == null)
            return;
        // Only the learner and rating texts depend on status 200; everything from the courseInfo
        // assignment down runs for any non-null body.
        if (courseModelWithList.getStatus() == 200) {
            if (courseModelWithList.getEnrolled() > 0) {
                // Integer division: 1234 enrolled shows 123 students, and 5 enrolled shows 0.
                long learners = courseModelWithList.getEnrolled() / 10;
                courseActivity.learnersText.setText(String.format("%s students learning this week", courseActivity.numberFormat.format(learners)));
            }
            if(courseModelWithList.getAvgRating() > 0){
                courseActivity.ratingText.setText(String.format("Rated %s Stars", courseActivity.ratingFormat.format(courseModelWithList.getAvgRating())));
                // The user count is appended straight after the rating text with no separating
                // space.
                if(courseModelWithList.getUsersRated() > 0)
                    courseActivity.ratingText.append(String.format("(%s+ users)", courseModelWithList.getUsersRated()));
            }
        }
            courseActivity.courseInfo = courseModelWithList.getCourseDetails();
            boolean contentChanged;
            // Both payloads go through the same Gson instance and are compared as strings; on the
            // first load courseDetails is null, toJson gives "null", so the content counts as
            // changed and the screen is built.
            String newDetail = courseActivity.gson.toJson(courseModelWithList);
            String oldDetail = courseActivity.gson.toJson(courseActivity.courseDetails);
            contentChanged = !oldDetail.equals(newDetail);

            // Cached before the unchanged check, so a later failure sees existing details and
            // skips the retry path.
            courseActivity.courseDetails = courseModelWithList;

            // Category content is requested only while contentList is still empty and only when
            // the session has a token; this runs even when the payload is unchanged.
            if (courseActivity.contentList.size() == 0 && !TextUtils.isEmpty(courseActivity.userSession.getToken())) {
                courseActivity.loadCourseCategory(courseActivity.courseInfo.getTitle(), courseActivity.courseInfo.getCatName(), courseActivity.courseInfo.getCatId());
            }
            // An identical payload leaves the already-bound views as they are.
            if (!contentChanged) {
                return;
            }
            // Marks the content the user just read (item type 1 with conId equal to readContentId)
            // or the quiz just attempted (quizId equal to attemptedQuizId); the loop stops at the
            // first match of either kind.
            for (int i = 0; i < courseModelWithList.getCourseContentList().size(); i++) {
                if (courseModelWithList.getCourseContentList().get(i).getItemType() == 1) {
                    if (courseModelWithList.getCourseContentList().get(i).getConId() == courseActivity.readContentId) {
                        courseModelWithList.getCourseContentList().get(i).setReadStatus("1");
                        break;
                    }
                } else if (courseModelWithList.getCourseContentList().get(i).getQuizId() != null && courseModelWithList.getCourseContentList().get(i).getQuizId().equals(courseActivity.attemptedQuizId)) {
                    courseModelWithList.getCourseContentList().get(i).setIsAttempted(true);
                    break;
                }
            }
            // Enrollment comes from the course info and is stored on the activity before the
            // details and content list are bound.
            courseActivity.isEnrolled = courseActivity.courseInfo.getIsEnrolled();
            if (courseActivity.isEnrolled) {
                courseActivity.showEnrolledContent(courseModelWithList);
                courseActivity.enrolledBanner.setVisibility(View.VISIBLE);
            } else {
                courseActivity.enrollButton.setVisibility(View.GONE);
            }
            courseActivity.bindCourseDetails(courseActivity.courseInfo);
            courseActivity.setupContentList(courseModelWithList.getCourseContentList(), courseActivity.courseInfo.getCatId(), courseActivity.courseInfo.getCatName(), courseActivity.courseInfo.getTitle());
            courseActivity.showSubCourses(courseModelWithList.getSubCourses());
    }

    @Override
    public void failure(final APIError error) {
        // Retrying only applies when nothing has been shown yet; with cached details a failed
        // refresh keeps the old content on screen.
        if (courseActivity.courseDetails == null) {
            // Retry silently a couple of times before showing the error state
            if (courseActivity.retryCount < 2) {
                // The posted runnable increments retryCount and shows the longer-wait message, so
                // two failures move the count from 0 to 2 and the third reaches the error branch.
                courseActivity.runOnUiThread(new LongWaitRunnable(CourseDetailsResolver.this));
            } else if (courseActivity.retryCount == 2) {
                courseActivity.loadingView.stop();
                courseActivity.loadingView.setVisibility(View.GONE);
                // Resetting to 1 means that after a retry tap one more failure passes through
                // LongWaitRunnable (1 becomes 2) before the error state returns.
                courseActivity.retryCount = 1;
                courseActivity.shimmerLayout.setVisibility(View.VISIBLE);
                courseActivity.swipeRefresh.setRefreshing(false);
                // Offline errors show the no-internet view; any other error shows its message and
                // a retry button that calls loadCourseDetails with the same showLoader.
                if (error.isNoInternet()) {
                    courseActivity.noInternetView.setVisibility(View.VISIBLE);
                } else {
                    courseActivity.errorText.setText(error.getMessage());
                    courseActivity.noInternetView.setVisibility(View.GONE);
                    courseActivity.retryButton.setText(R.string.retry);
                    courseActivity.retryButton.setVisibility(View.VISIBLE);
                    courseActivity.retryButton.setOnClickListener(v -> courseActivity.loadCourseDetails(showLoader));
                }
            }

        } else {
            courseActivity.loadingView.stop();
            courseActivity.loadingView.setVisibility(View.GONE);
            courseActivity.swipeRefresh.setRefreshing(false);
        }
    }
}
