/*
 * Retry handler for CategoryCallback's error dialog: a positive click calls fetchSubCategories on
 * the same activity with the callback's viewType, and cancel does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;

class CategoryRetryListener implements ConfirmDialog.ConfirmDialogListener {

    private final CategoryCallback callback;

    CategoryRetryListener(CategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        callback.activity.fetchSubCategories(callback.viewType);
    }

    @Override
    public void onNegativeClick() {

    }
}
