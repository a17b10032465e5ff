/*
 * SubCategoryCallback posts this two seconds after showing "Setting things up..." when no token is
 * stored; it closes that dialog, then continues with the stored category name and key.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialog;

class DelayedReloadRunnable implements Runnable {

    private final SubCategoryCallback callback;

    DelayedReloadRunnable(SubCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        callback.activity.continueWithCategory(callback.categoryName, callback.categoryKey);
    }
}
