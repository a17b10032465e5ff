/*
 * Callback for the remove-from-saved request started by RemoveMenuItemListener. On success it
 * deletes the entry at the holder's g() from adapter.items and then calls adapter.g(). A failure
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
        // An entry is removed only when g() is below items.size(). With 3 items, g() of 3 leaves
        // the list and adapter untouched.
        if (showOverflowMenuListener.holder.getAdapterPosition() < showOverflowMenuListener.adapter.items.size()) {
            showOverflowMenuListener.adapter.items.remove(showOverflowMenuListener.holder.getAdapterPosition());
            showOverflowMenuListener.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty on purpose as the code stands, with no retry and no message.
     */
    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void failure(APIError error) {}
}
