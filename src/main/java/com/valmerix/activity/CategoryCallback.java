/*
 * Handles the sub-category response for JoinNewCourseActivity by writing the result straight into
 * the activity's views, lists and adapters. Several groups go into an expandable list with every
 * group opened, while a single group's categories fill the sub-category grid and clear any courses
 * shown. A failed call opens a retry dialog whose positive button, through CategoryRetryListener,
 * repeats fetchSubCategories with the same viewType.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.humanities.R;

import java.util.ArrayList;

class CategoryCallback extends ResponseResolver<ArrayList<SubCategoryDivided>> {

    final JoinNewCourseActivity activity;
    /**
     * Taken from the constructor's last argument. "2" in any case gives a three-column
     * sub-category grid, anything else gives two columns, and a retry reuses it.
     */
    final String viewType;

    public CategoryCallback(JoinNewCourseActivity activity, Activity activity1, boolean show, String catId, String loader, String requestName) {
        super(activity1, show, catId, loader);
        this.activity = activity;
        this.viewType = requestName;
    }

    @Override
    public void failure(APIError error) {
        ConfirmDialog.getInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new CategoryRetryListener(this));
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> result) {
        // An empty list leaves every view as it was.
        if (result.size() != 0) {
            if (result.size() > 1) {
                JoinNewCourseActivity.CategoryGroupAdapter adapter = activity.new CategoryGroupAdapter(result);
                activity.expandableListView.setVisibility(View.VISIBLE);
                activity.groupListShown = true;
                // Group taps go to CategoryGroupClickListener, which is handed this callback.
                activity.expandableListView.setOnGroupClickListener(new CategoryGroupClickListener(this));
                activity.expandableListView.setAdapter(adapter);
                // Expanding each index from 0 to getGroupCount() - 1 shows all children without a
                // tap.
                for (int i = 0; i < adapter.getGroupCount(); i++)
                    activity.expandableListView.expandGroup(i);
            } else {
                activity.expandableListView.setVisibility(View.GONE);
                activity.groupListShown = false;
                ArrayList<Category> categoryList = result.get(0).getSubCategoryList();
                // The group list is already hidden when this returns, so a single empty group
                // leaves neither list shown and the old sub-category data untouched.
                if (categoryList.size() == 0) {
                    return;
                }
                activity.subCategories.clear();
                activity.subCategories.addAll(categoryList);
                // Courses from an earlier selection are cleared so they don't stay under a new
                // sub-category set.
                activity.courses.clear();
                activity.noCoursesLayout.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();
                int resSpanCount = 2;
                if (viewType.equalsIgnoreCase("2"))
                    resSpanCount = 3;
                GridLayoutManager resLayoutManager = new GridLayoutManager(activity, resSpanCount);
                activity.subCategoryRecycler.setLayoutManager(resLayoutManager);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                activity.subCategoryRecycler.setItemAnimator(itemAnimator);
                // -1 drops any earlier highlight, since the positions now refer to a new list.
                activity.subCategoryAdapter.setSelectedPosition(-1);
                activity.subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
