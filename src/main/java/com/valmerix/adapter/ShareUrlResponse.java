/*
 * Callback for the createWebUrl request sent by ShareClickListener. On success it closes the
 * progress dialog and builds a plain-text ACTION_SEND intent holding the adapter's source and the
 * returned share link. It then starts the system chooser. A failure does nothing.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class ShareUrlResponse extends ResponseResolver<CommonResponse2> {
    public final ShareClickListener shareListener;

    public ShareUrlResponse(ShareClickListener shareClickListener, Activity activity, String str) {
        // Uses the same flags as the add-to-saved request: false, then true.
        super(activity, false, true, "CreateWebUrl", str);
        this.shareListener = shareClickListener;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(CommonResponse2 commonResponse2) {
        // Closes the dialog that ShareClickListener opened before the request.
        ProgressDialogHelper.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // If source holds S and getShareLink returns L, the text is "S shared L".
        intent.putExtra("android.intent.extra.TEXT",
                this.shareListener.adapter.source + " shared " + commonResponse2.getShareLink());
        intent.setType("text/plain");
        // createChooser lets the user pick the app each time, even if a default for ACTION_SEND
        // exists.
        this.shareListener.adapter.activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void failure(APIError error) {}
}
