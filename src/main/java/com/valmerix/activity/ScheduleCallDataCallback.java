/*
 * Loads the list of call-back purposes into ScheduleCallBackActivity. On success it stops the
 * progress wheel, replaces the placeholder with the form, stores the purposes on the activity and
 * binds them to lvPurpose. A click stores a 1-based id, shows the chosen name and toggles the
 * dropdown. On failure the wheel is hidden, the placeholder shows the error and the form stays
 * hidden.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * Fills the call-back purposes from the server and shows the form. Picking a purpose selects it
 * (ids start at 1; 0 is none) and closes the list.
 */
class ScheduleCallDataCallback extends ResponseResolver<CommonResponse> {

    private final ScheduleCallBackActivity activity;

    ScheduleCallDataCallback(ScheduleCallBackActivity activity, Activity host, String log) {
        super(host, "ScheduleCall_GetData", log);
        this.activity = activity;
    }

    @Override
    public void success(CommonResponse response) {
        activity.binding.progressWheel.stop();
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        activity.binding.rlParent.setVisibility(View.VISIBLE);
        // The array is kept on the activity so that the click handler can look up a name by row
        // position.
        activity.purposes = response.getPurposes().toArray(new String[0]);
        activity.purposeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.purposes);
        activity.binding.lvPurpose.setAdapter(activity.purposeAdapter);
        activity.binding.lvPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is one more than the row position: the third row (position 2) gives 3,
                // which leaves 0 for no purpose picked.
                activity.selectedPurpose = position + 1;
                activity.binding.tvPurpose.setText(activity.purposes[position]);
                // toggleDropDown closes the open list after a pick.
                activity.toggleDropDown();
            }
        });
    }

    @Override
    public void failure(APIError error) {
        // There is no retry here; the placeholder stays on screen with the error text.
        activity.binding.progressWheel.stop();
        activity.binding.progressWheel.setVisibility(View.GONE);
        activity.binding.tvPlaceholder.setText(error.getMessage());
    }
}
