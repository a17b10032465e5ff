/*
 * Handles one fetch for JoinNewCourseActivity whose response takes one of three shapes, chosen
 * from the first element: a course list, a list of further categories, or status 200, which tells
 * the activity to continue with the chosen category. The first two redraw the activity's recyclers
 * around the tapped position and replace its courses or categories. The third restores the group
 * list when needed and calls continueWithCategory, through DelayedReloadRunnable when no token is
 * stored yet. Failures open a retry dialog that reruns fetchCourseSubCategories via
 * SubCategoryRetryListener.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

import java.util.ArrayList;

class SubCategoryCallback extends ResponseResolver<ArrayList<CourseSubCategory>> {

    final JoinNewCourseActivity activity;
    final String categoryName;
    /**
     * Index of the tapped item, taken from the sixth argument; it is used to scroll to and
     * highlight that item, and it is passed back on retry.
     */
    final int position;
    final String categoryKey;

    /**
     * The seventh argument becomes categoryName and the eighth categoryKey; both feed
     * continueWithCategory and retries.
     */
    public SubCategoryCallback(JoinNewCourseActivity activity1, Activity activity, boolean loader, String success, String catName, int resCatId, String catId, String catKey) {
        super(activity, loader, success, catName);
        this.activity = activity1;
        this.position = resCatId;
        this.categoryName = catId;
        this.categoryKey = catKey;
    }

    @Override
    public void failure(APIError error) {
        ConfirmDialog.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new SubCategoryRetryListener(this));
    }

    @Override
    public void success(ArrayList<CourseSubCategory> result) {
        // An empty list shows a toast and changes no view.
        if (result.size() != 0) {
            // The first element picks the branch, and the loop below then converts every element
            // the same way.
            if (!TextUtils.isEmpty(result.get(0).getCourseId())) {
                activity.scrollView.setVisibility(View.VISIBLE);
                // The group list is hidden only when it is the one on screen.
                if (activity.groupListShown)
                    activity.expandableListView.setVisibility(View.GONE);
                // Categories take priority: when any are listed, the tapped position is
                // highlighted in the two-column hintTexts grid; otherwise the sub-category row
                // switches to a horizontal line.
                if (activity.categories.size() != 0) {
                    GridLayoutManager obj = new GridLayoutManager(activity, 2);
                    activity.hintTexts.setLayoutManager(obj);
                    activity.hintTexts.scrollToPosition(position);
                    activity.categoryAdapter.setSelectedCategory(position);
                    activity.categoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    activity.subCategoryRecycler.setLayoutManager(manager);
                    activity.subCategoryRecycler.scrollToPosition(position);
                    activity.subCategoryAdapter.setSelectedPosition(position);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    // expandableList picks the heading, with the multi-course wording when true
                    // and a single-course prompt otherwise.
                    if (activity.expandableList)
                        activity.tvHeading.setText("Choose upto 5 courses to begin");
                    else
                        activity.tvHeading.setText("Choose your course");
                }
                activity.noCoursesLayout.setVisibility(View.GONE);
                activity.courses.clear();

                // Each element becomes a Course carrying its title, image, id, name, document,
                // video and quiz counts, and enrolled flag.
                for (CourseSubCategory c : result) {
                    activity.courses.add(new Course(c.getTitle(), c.getImage(), c.getCourseId(), c.getName(), c.getDocCount(), c.getVidCount(), c.getQuizCount(), c.getEnrolled()));
                }

                activity.courseAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new list starts at its first course.
                activity.scrollView.scrollTo(0, 0);

            } else if (!TextUtils.isEmpty(result.get(0).getId())) {
                activity.scrollView.setVisibility(View.VISIBLE);
                if (activity.groupListShown)
                    activity.expandableListView.setVisibility(View.GONE);
                // The tapped entry is highlighted in whichever list is shown, before the
                // categories are replaced below.
                if (activity.categories.size() != 0) {
                    GridLayoutManager obj = new GridLayoutManager(activity, 2);
                    activity.hintTexts.setLayoutManager(obj);
                    activity.hintTexts.scrollToPosition(position);
                    activity.categoryAdapter.setSelectedCategory(position);
                    activity.categoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    activity.subCategoryRecycler.setLayoutManager(manager);
                    activity.subCategoryRecycler.scrollToPosition(position);
                    activity.subCategoryAdapter.setSelectedPosition(position);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.tvHeading.setText(com.valmerix.humanities.R.string.select_a_sub_category);
                } else
                    activity.tvHeading.setText(com.valmerix.humanities.R.string.select_a_sub_category);
                // The old categories are replaced by the response, each keeping its id, title and
                // order value, and any courses shown are cleared.
                activity.categories.clear();

                for (CourseSubCategory c : result) {
                    activity.categories.add(new Category(c.getId(), c.getCategoryTitle(), c.getOrderBy()));
                }
                activity.courses.clear();
                activity.noCoursesLayout.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();

                // -1 clears the highlight, since positions now refer to the new categories, and
                // the grid is set up again with two columns.
                activity.categoryAdapter.setSelectedCategory(-1);
                activity.categoryAdapter.notifyDataSetChanged();
                GridLayoutManager obj = new GridLayoutManager(activity, 2);
                activity.hintTexts.setLayoutManager(obj);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                activity.hintTexts.setItemAnimator(itemAnimator);
            } else if (result.get(0).getStatus() == 200) {
                // When the group list was hidden for a sub-category row and no categories are
                // listed, the row is emptied and the group list is shown again.
                if (activity.groupListShown && activity.categories.size() == 0) {
                    activity.subCategories.clear();
                    activity.subCategoryAdapter.setSelectedPosition(-1);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.expandableListView.setVisibility(View.VISIBLE);
                }

                // Without a token, "Setting things up..." is shown and continueWithCategory runs 2
                // s later from DelayedReloadRunnable; with a token it runs at once.
                if (TextUtils.isEmpty(activity.userSession.getToken())) {
                    LoadingDialog.show(activity, "Setting things up...");
                    activity.handler.postDelayed(new DelayedReloadRunnable(this), 2000);
                } else {
                    activity.continueWithCategory(categoryName, categoryKey);
                }
                activity.firebaseAnalytics.logEvent("ChooseCatLast_view", null);
            }
        } else {
            Toast.makeText(activity, com.valmerix.humanities.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
