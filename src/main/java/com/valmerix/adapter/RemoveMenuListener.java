/*
 * Turns a tap on the remove menu into a remove-from-saved-list request. It picks the content id
 * from the entry's save-list type, builds the parameters with the cached user token and enqueues
 * the call with a RemoveResponseResolver, which later takes the entry out of the adapter. The item
 * itself is not checked, so any menu item sends the request.
 */
package com.valmerix.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

class RemoveMenuListener implements PopupMenu.OnMenuItemClickListener {
    final RemoveClickListener clickListener;

    RemoveMenuListener(RemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String contentId = null;
        // Type 1 uses the numeric content id turned into a string, type 2 the course id and type 3
        // the entry id. Any other type leaves contentId null.
        switch (clickListener.savedList.getSaveListType()) {
            case 1:
                contentId = String.valueOf(clickListener.savedList.getConId());
                break;

            case 2:
                contentId = clickListener.savedList.getCouId();
                break;

            case 3:
                contentId = clickListener.savedList.getId();
                break;
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", new UserCacheManager(clickListener.adapter.activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", contentId)
                .add("Type", clickListener.savedList.getSaveListType())
                .build();

        RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap())
                .enqueue(new RemoveResponseResolver(this, clickListener.adapter.activity, true, true,
                        "RemoveFromUsersSavedList", commonParams.toString()));
        // Returning true marks the click as handled.
        return true;
    }
}
