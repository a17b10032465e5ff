/*
 * Callback for the remove-from-saved request started by RemoveMenuItemListener. On success it
 * deletes the entry that was at the holder's g() when the request began from adapter.items and then calls adapter.g(). A failure
 * does nothing, so the row keeps the unsaved look it was given before the call.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class RemoveFromSavedResponse extends ResponseResolver<CommonResponse2> {
    public final RemoveMenuItemListener menuListener;
    private final Object removedItem;

    public RemoveFromSavedResponse(RemoveMenuItemListener removeMenuItemListener, Activity activity, String str) {
        // Passes the activity, two boolean flags, the endpoint name and the request string to
        // ResponseResolver, which defines what the flags mean.
        super(activity, true, true, "RemoveFromUsersSavedList", str);
        this.menuListener = removeMenuItemListener;
        ShowOverflowMenuListener overflow = removeMenuItemListener.overflowListener;
        int position = overflow.holder.getAdapterPosition();
        this.removedItem = position >= 0 && position < overflow.adapter.items.size() ? overflow.adapter.items.get(position) : null;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(CommonResponse2 commonResponse2) {
        ShowOverflowMenuListener showOverflowMenuListener = this.menuListener.overflowListener;
        // An entry is removed only when the item captured at request time is still in items.
        // Otherwise the list and adapter are left untouched.
        int index = removedItem == null ? -1 : showOverflowMenuListener.adapter.items.indexOf(removedItem);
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
