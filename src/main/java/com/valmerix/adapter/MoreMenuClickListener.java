/*
 * Opens the "more" popup for an answer row. When the post's author id matches the current user's
 * id, ignoring case, the owner menu with edit and delete is shown and handled by
 * AnswerMenuItemListener; otherwise the follow/report menu goes to FollowReportMenuListener. The
 * adapter, post and position are kept so those handlers act on the same row.
 */
package com.valmerix.adapter;

import com.valmerix.humanities.R;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.datamodels.ForumPost;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final QuestionRecyclerAdapter adapter;
    public final ForumPost post;
    /**
     * Position captured when the row was bound; the delete handler removes this index from the
     * list.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        if (post.getUserId().equalsIgnoreCase(String.valueOf(adapter.userCacheManager.getUserId()))) {
            PopupMenu popup = new PopupMenu(adapter.activity, v);
            popup.getMenuInflater().inflate(R.menu.menu_forum, popup.getMenu());
            popup.setOnMenuItemClickListener(new AnswerMenuItemListener(this));
            // Posts with images can only be edited when they use the separator format
            popup.getMenu().findItem(R.id.action_edit).setVisible(
                    TextUtils.isEmpty(post.getContent()) || !post.getContent().contains("<img") || post.getContent()
                            .contains("forumsepratorstart"));
            popup.show();
        } else {
            final PopupMenu popup = new PopupMenu(adapter.activity, v);
            popup.getMenuInflater().inflate(R.menu.menu_forum_answer, popup.getMenu());
            // Relies on the follow entry being the first item of this menu.
            final MenuItem followMenuItem = popup.getMenu().getItem(0);
            boolean isFollowed = post.isFollowed();

            String name = "";
            // Only the first word of a multi-word name is used, so "first last" gives "first"; a
            // one-word name is used whole, and an empty name leaves "".
            if (!TextUtils.isEmpty(post.getUserName())) {
                int count = post.getUserName().split(" ").length;
                name = count > 1 ? post.getUserName().split(" ")[0] : post.getUserName();
            }

            if (isFollowed) {
                followMenuItem.setTitle(adapter.activity.getString(R.string.unfollow) + " " + name);
            } else {
                // The follow title is a literal, while the unfollow title comes from a string
                // resource.
                followMenuItem.setTitle("Follow " + name);
            }
            // isFollowed is the snapshot that the follow response later inverts.
            popup.setOnMenuItemClickListener(new FollowReportMenuListener(this, isFollowed));
            popup.show();
        }
    }

    public MoreMenuClickListener(QuestionRecyclerAdapter adapter, ForumPost post, int position) {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }
}
