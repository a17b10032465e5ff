/*
 * Handles the popup menu shown on another user's answer. Follow sends a follow/unfollow request
 * for the answer's author, but only for a verified user; anyone else gets the verify prompt.
 * FollowResponseResolver later flips the post's followed flag using wasFollowed, the state
 * captured when the menu was built. Report logs an event and shows the report walkthrough until
 * the "demo_report" preference is true, then the report dialog.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.LoginPromptHelper;

public final class FollowReportMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MoreMenuClickListener moreMenu;

    /**
     * Followed state at menu-build time; after a successful response the post is set to its
     * opposite, so true becomes false.
     */
    public final boolean wasFollowed;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_follow) {
            if (moreMenu.adapter.userCacheManager.getUserData() != null && moreMenu.adapter.userCacheManager.getUserData().isVerified()) {
                final CommonParams.Builder builder = new CommonParams.Builder();
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(moreMenu.adapter.userCacheManager.getToken(), "token");
                // The answer author's id, not the current user's, is the one followed or
                // unfollowed.
                builder.add(moreMenu.post.getUserId(), "PeopleUserId");

                final CommonParams commonParams = new CommonParams(builder);
                RestClient.getApiService().followUnFollow(commonParams.getMap())
                        .enqueue(new FollowResponseResolver(this,
                                moreMenu.adapter.activity, commonParams.toString()));
            } else {
                LoginPromptHelper.showVerifyPrompt(moreMenu.adapter.activity,"");
            }
            return true;

        } else if (item.getItemId() == R.id.action_report) {
            moreMenu.adapter.analytics.logEvent("QuesScr_Answered_report_answer", null);
            if (!moreMenu.adapter.activity.getSharedPreferences("show_demo",0).
                    getBoolean("demo_report", false)) {
                // false marks the report as being for an answer; the question row's report handler
                // passes true.
                CommonUtil.Companion.showReportDemo(moreMenu.adapter.activity,moreMenu.post.getPostId(),false);
            } else {
                CommonUtil.Companion.showReportDialog(moreMenu.adapter.activity,moreMenu.post.getPostId(),false);
            }
            return true;
        }
        // Other ids fall through unhandled.
        return false;
    }

    public FollowReportMenuListener(MoreMenuClickListener moreMenu, boolean wasFollowed) {
        this.moreMenu = moreMenu;
        this.wasFollowed = wasFollowed;
    }
}
