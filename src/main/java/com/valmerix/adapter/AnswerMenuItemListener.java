/*
 * Handles the owner's popup menu for an answer row, reading the adapter, post and position from
 * the MoreMenuClickListener that built the menu. Delete sends a delete request for the post and,
 * whatever that request returns, removes the row from the adapter's list at once and broadcasts
 * "answer_deleted". Edit picks one of two adapter methods: submitEdit when the content carries the
 * separator marker, otherwise the plain-text edit dialog. Menu ids it does not know return false.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class AnswerMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Shared with the menu's creator; it supplies the post, its list position and the adapter.
     */
    public final MoreMenuClickListener moreMenu;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            QuestionRecyclerAdapter adapter = moreMenu.adapter;
            // The request is sent only when the post has an id; the local removal below runs
            // either way.
            if (!TextUtils.isEmpty(moreMenu.post.getPostId())) {
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(adapter.userCacheManager.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(moreMenu.post.getRootPostId(), "RootPostId");
                builder.add(moreMenu.post.getPostId(), "PostId");
                CommonParams params = new CommonParams(builder);
                // The body carries the adapter's token plus the root and post ids, and the same
                // parameters as text go to DeletePostResolver along with the adapter.
                RestClient.getApiService().deleteForumPost(params.getMap())
                        .enqueue(new DeletePostResolver(adapter, adapter.activity, params.toString()));
            }
            // Index 0 is the question row, so only answer rows at indexes 1 to size-1 are removed.
            if (moreMenu.position > 0 && moreMenu.position < moreMenu.adapter.questions.size()) {
                moreMenu.adapter.questions.remove(moreMenu.position);
                // getItemCount returns this field rather than the list size, so it must be
                // refreshed after the removal.
                moreMenu.adapter.itemCount = moreMenu.adapter.questions.size();
                moreMenu.adapter.notifyDataSetChanged();
                Intent intent = new Intent("answer_deleted");
                LocalBroadcastManager.getInstance(moreMenu.adapter.activity).sendBroadcast(intent);
            }
            return true;

        } else if (item.getItemId() == R.id.action_edit) {
            // The marker check matches the rule MoreMenuClickListener uses to decide whether the
            // edit item is visible.
            if (!TextUtils.isEmpty(moreMenu.post.getContent()) && moreMenu.post.getContent()
                    .contains("forumsepratorstart")) {
                moreMenu.adapter.submitEdit(moreMenu.post);
            } else {
                moreMenu.adapter.showEditDialog(moreMenu.post);
            }
            return true;
        }

        // Any other id is left unhandled for the menu.
        return false;
    }

    public AnswerMenuItemListener(MoreMenuClickListener moreMenu) {
        this.moreMenu = moreMenu;
    }
}
