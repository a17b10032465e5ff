/*
 * Handles the reply to a remove-from-saved-list request. On success it drops the saved entry from
 * the adapter's list, redraws the list and, once no entry is left, calls the adapter's empty
 * listener. It reaches the adapter and the entry through the menu listener and its click listener;
 * the base ResponseResolver gets the activity, both flags, the API name and the request text.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RemoveResponseResolver extends ResponseResolver<StatusMessage> {
    final RemoveMenuListener menuListener;

    RemoveResponseResolver(RemoveMenuListener menuListener, Activity activity, boolean showProgress, boolean autoRetry, String apiName, String requestParams) {
        super(activity, showProgress, autoRetry, apiName, requestParams);
        this.menuListener = menuListener;
    }

    @Override
    public void success(StatusMessage statusMessage) {
        // Removes the entry the request named, looked up by identity so that earlier removals
        // that shifted the list do not affect which entry is removed.
        int index = menuListener.clickListener.adapter.savedLists.indexOf(menuListener.clickListener.savedList);
        // A negative index means the entry is no longer in the list, so nothing is removed or
        // redrawn.
        if (index >= 0) {
            menuListener.clickListener.adapter.savedLists.remove(index);
            menuListener.clickListener.adapter.notifyDataSetChanged();
            if (menuListener.clickListener.adapter.savedLists.size() == 0 && menuListener.clickListener.adapter.listener != null)
                menuListener.clickListener.adapter.listener.onEmpty();

        }
    }

    /**
     * On failure the entry stays in the list.
     */
    @Override
    public void failure(APIError error) {

    }
}
