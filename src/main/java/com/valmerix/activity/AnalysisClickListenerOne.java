package com.valmerix.activity;

import android.view.View;

import com.valmerix.fragment.CoursesForTestFragment;
import com.valmerix.fragment.CoursesWithTestsResolver;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.ActivityClickListener;
import com.valmerix.ui.activities.EditProfileActivityKot;

/**
 * Click handlers of two screens, told apart by which: 3 is the retry button of the courses-with-
 * tests list (loads it again); 7 is the Change row of edit profile's confirm dialog (asks for a
 * new phone number, and the dialog comes back with it).
 */
public class AnalysisClickListenerOne implements View.OnClickListener {
    private final CoursesForTestFragment fragment;
    private final EditProfileActivityKot activity;
    private final int which;

    public AnalysisClickListenerOne(CoursesForTestFragment fragment, int which) {
        this.fragment = fragment;
        this.activity = null;
        this.which = which;
    }

    public AnalysisClickListenerOne(EditProfileActivityKot activity, int which) {
        this.fragment = null;
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 3) {
            fragment.binding.llNoDataView.getRoot().setVisibility(View.GONE);
            fragment.binding.lrShimmerLayout.setVisibility(View.VISIBLE);
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(fragment.userCacheManager.getToken(), "token");
            CommonParams commonParams = new CommonParams(builder);
            RestClient.getApiService().getCoursesWithTests(commonParams.getMap())
                    .enqueue(new CoursesWithTestsResolver(fragment, fragment.activity, commonParams.toString()));
        } else if (which == 7) {
            activity.setPendingConfirmDialog(true);
            if (activity.getConfirmDialog() != null) {
                activity.getConfirmDialog().dismiss();
            }
            ActivityClickListener.requestPhoneNumber(activity);
        }
    }
}
