/*
 * Callback for the remove-from-saved request started by RemoveMenuItemListener. On success it
 * deletes the row's item from adapter.items, wherever it now stands, and then notifies the adapter. A failure
 * does nothing, so the row keeps the unsaved look it was given before the call.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class RemoveFromSavedResponse extends ResponseResolver<CommonResponse2> {
    public final RemoveMenuItemListener menuListener;

    public RemoveFromSavedResponse(RemoveMenuItemListener removeMenuItemListener, Activity activity, String str) {
        // Passes the activity, two boolean flags, the endpoint name and the request string to
        // ResponseResolver, which defines what the flags mean.
        super(activity, true, true, "RemoveFromUsersSavedList", str);
        this.menuListener = removeMenuItemListener;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(CommonResponse2 commonResponse2) {
        ShowOverflowMenuListener showOverflowMenuListener = this.menuListener.overflowListener;
        // The row's item, the one the request named, is removed only while it is still in items.
        // Otherwise the list and adapter are left untouched.
        int index = showOverflowMenuListener.adapter.items.indexOf(showOverflowMenuListener.item);
        if (index >= 0) {
            showOverflowMenuListener.adapter.items.remove(index);
            showOverflowMenuListener.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty on purpose as the code stands, with no retry and no message.
     */
    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void failure(APIError error) {}
}
