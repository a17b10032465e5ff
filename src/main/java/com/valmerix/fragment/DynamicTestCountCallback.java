/*
 * Handles the reply to the user's dynamic-test-count request for either SubCourseFragment or
 * TestFragment, whichever constructor was used. The count decides between that fragment's dynamic
 * dialog and the payment screen. The payment screen gets the fragment's course and category.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

/**
 * The free dynamic tests a learner without purchases has left: while some are left the dynamic
 * test dialog opens, otherwise the payment screen (the paywall stays in force).
 */
public final class DynamicTestCountCallback extends ResponseResolver<CommonResponse2> {
    /**
     * Exactly one of the two fragment fields is set, depending on the constructor; the other stays
     * null.
     */
    private final SubCourseFragment subCourseFragment;
    private final TestFragment testFragment;
    private final Activity activity;

    public DynamicTestCountCallback(SubCourseFragment fragment, Activity activity, String log) {
        super(activity, true, "UserDynamicTestCount", log);
        this.subCourseFragment = fragment;
        this.testFragment = null;
        this.activity = activity;
    }

    public DynamicTestCountCallback(TestFragment fragment, Activity activity, String log) {
        super(activity, true, "UserDynamicTestCount", log);
        this.subCourseFragment = null;
        this.testFragment = fragment;
        this.activity = activity;
    }

    @Override
    public void success(CommonResponse2 response) {
        // The null test here is the same one the ternaries below use to pick a fragment's fields.
        Fragment fragment = subCourseFragment != null ? subCourseFragment : testFragment;
        // For a detached fragment nothing happens: no dialog and no payment screen.
        if (!fragment.isAdded()) {
            return;
        }
        // Only a count above zero opens the dialog. For example, 3 opens it, while 0, a negative
        // count or a null response all fall through to payment.
        if (response != null && response.getCount() > 0) {
            if (subCourseFragment != null) {
                subCourseFragment.showDynamicDialog();
            } else {
                testFragment.showDynamicDialog();
            }
            return;
        }
        CommonUtil.Companion.logInfinityScreenView(activity, "Paid Test");
        Bundle bundle = new Bundle();
        // Course and category come from whichever fragment is set, as chosen above.
        bundle.putString("courseId", subCourseFragment != null ? subCourseFragment.baseCourseId : testFragment.baseCourseId);
        bundle.putString("catId", subCourseFragment != null ? subCourseFragment.catId : testFragment.catId);
        bundle.putString("catName", subCourseFragment != null ? subCourseFragment.catName : testFragment.catName);
        bundle.putString("source", "Paid Test");
        bundle.putString("loader", "Locked Dynamic Test \nPart of ValmeRix Infinity Package");
        // Started from the activity with request code 200, so the result reaches the activity's
        // onActivityResult rather than a fragment's.
        activity.startActivityForResult(new Intent(activity, PaymentBaseActivity.class).putExtras(bundle), 200);
    }
}
