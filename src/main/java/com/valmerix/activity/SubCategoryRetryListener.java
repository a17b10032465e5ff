/*
 * Retry handler for SubCategoryCallback's error dialog: the positive button reruns
 * fetchCourseSubCategories with the callback's category name, key and position, so the same item
 * is selected again, and the negative button does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;

class SubCategoryRetryListener implements ConfirmDialog.ConfirmDialogListener {

    private final SubCategoryCallback callback;

    SubCategoryRetryListener(SubCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        callback.activity.fetchCourseSubCategories(callback.categoryName, callback.categoryKey, callback.position);
    }

    @Override
    public void onNegativeClick() {

    }
}
