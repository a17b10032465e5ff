/*
 * Handles the reply to a follow/unfollow request raised from the answer menu. An empty body or a
 * body accepted by isSuccessResponse toggles the post's followed flag to the opposite of the state
 * the menu recorded; any other body is shown to the user in a warning dialog.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class FollowResponseResolver extends ResponseResolver<String> {
    public final FollowReportMenuListener followMenu;

    public FollowResponseResolver(final FollowReportMenuListener followMenu,
                                  Activity activity, String params) {
        super(activity, true, true, "FollowUnFollow", params);
        this.followMenu = followMenu;
    }

    @Override
    public void success(String commconResponse) {
        // An empty body counts as success, the same as a response isSuccessResponse accepts.
        if (TextUtils.isEmpty(commconResponse) || CommonUtil.Companion.isSuccessResponse(commconResponse)) {
            followMenu.moreMenu.post.setFollowed(!followMenu.wasFollowed);
        } else {
            // The response text itself becomes the dialog message, with an okay button handled by
            // WarningDismissListener.
            new CommonDialog(followMenu.moreMenu.adapter.activity)
                    .show(followMenu.moreMenu.adapter.activity.getString(R.string.warning),
                            commconResponse,
                            followMenu.moreMenu.adapter.activity.getString(R.string.okay),
                            false,
                            new WarningDismissListener());
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
