package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.EditProfileBinding;
import com.valmerix.humanities.R;
import com.valmerix.ui.activities.EditProfileActivityKot;

/**
 * Edit profile's "view more / view less" row (which 9): shows or hides the other options.
 * otherOptionsExpanded is true while they are hidden, as the screen sets it up.
 */
public class ActivityActionListener implements View.OnClickListener {
    private final EditProfileActivityKot activity;
    private final int which;

    public ActivityActionListener(EditProfileActivityKot activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which != 9) {
            return;
        }
        EditProfileBinding binding = activity.getBinding();
        boolean show = activity.getOtherOptionsExpanded();
        binding.llOthers.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvViewLess.setText(show ? R.string.view_less2 : R.string.view_more_options);
        binding.tvViewLess.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                show ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down, 0);
        activity.setOtherOptionsExpanded(!show);
    }
}
