/*
 * Share handler for a timeline row that asks the server for a web link. The item type picks an id
 * source and a share type: 1 for content, 2 for course and 3 for test. Whether the cached user id
 * equals adapter.userId picks one of two link types for each. It logs an analytics event,
 * shows a progress dialog and sends createWebUrl with token, apiKey, id, share type, userId,
 * catId, catName and linkType. ShareUrlResponse dismisses the dialog and opens the share chooser.
 */
package com.valmerix.adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class ShareClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final FeedItem item;

    public ShareClickListener(TimelineAdapter timelineAdapter, FeedItem feedItem) {
        this.adapter = timelineAdapter;
        this.item = feedItem;
    }

    @Override 
    public final void onClick(View view) {
        // All three locals are set in every switch branch, so they are always assigned when the
        // request is built.
        int shareType;
        String id;
        int linkType;
        // Link types differ depending on whether the viewer owns the profile being shown
        switch (item.getType()) {
            // Example: the cached user id 12 viewing profileUserId "12" with type 2 gives
            // shareType 1 and linkType 38; any other profile gives 42.
            case 1:
            case 2:
            case 3:
            case 13:
                id = String.valueOf(item.getContentId());
                // equalsIgnoreCase returns false for a null profileUserId, so that case takes the
                // other-profile link type.
                if (String.valueOf(adapter.userCache.getUserId()).equalsIgnoreCase(adapter.userId)) {
                    shareType = 1;
                    linkType = 38;
                    break;
                }
                shareType = 1;
                linkType = 42;
                break;
            case 7:
            case 8:
            case 9:
            case 11:
            case 15:
            case 16:
            case 17:
                id = item.getCourseId();
                if (String.valueOf(adapter.userCache.getUserId()).equalsIgnoreCase(adapter.userId)) {
                    shareType = 2;
                    linkType = 39;
                    break;
                }
                shareType = 2;
                linkType = 43;
                break;
            case 10:
            case 12:
                id = item.getTestId();
                if (String.valueOf(adapter.userCache.getUserId()).equalsIgnoreCase(adapter.userId)) {
                    shareType = 3;
                    linkType = 40;
                    break;
                }
                shareType = 3;
                linkType = 44;
                break;
            // Types 4, 5, 6 and 14 are savable but fall here, so they share with an empty id and
            // codes 0.
            default:
                shareType = 0;
                id = "";
                linkType = 0;
                break;
        }
        // For shareType 0 no event is logged and no dialog is shown, but the request below is
        // still sent.
        if (shareType == 1) {
            CommonUtil.Companion.logEvent(adapter.activity, "Timeline Content Share");
            ProgressDialogHelper.show(adapter.activity, "Sharing this content...");
        } else if (shareType == 2) {
            CommonUtil.Companion.logEvent(adapter.activity, "Timeline Course Share");
            ProgressDialogHelper.show(adapter.activity, "Sharing this course...");
        } else if (shareType == 3) {
            CommonUtil.Companion.logEvent(adapter.activity, "Timeline Test Share");
            ProgressDialogHelper.show(adapter.activity, "Sharing this test...");
        }
        CommonParams.Builder builder = new CommonParams.Builder();
        CommonParamsHelper.addTokenAndApiKey(adapter.userCache, builder, "token", "YOUR_API_KEY",
                "apiKey");
        // Adds the id with key Id and shareType with key type.
        builder.add(id, "Id");
        builder.add(shareType, "type");
        common.helpers.params.user.UserParams.addUserId(adapter.userCache, builder, "userId");
        SharedPreferences preferences = adapter.prefs;
        // catId and catName come from the adapter's SharedPreferences, and each is "0" when not
        // stored.
        builder.add(preferences.getString("catId", "0"), "catId");
        // Adds catName and linkType and returns the finished CommonParams that is sent.
        CommonParams params = app.common.shared.misc.helpers.ContentParamsBuilder.addAndBuild(builder,
                preferences.getString("catName", "0"), "catName", linkType, "linkType", builder);
        // ShareUrlResponse keeps this listener so it can reach the adapter's source and activity.
        RestClient.getApi().createWebUrl(params.toMap()).enqueue(new ShareUrlResponse(this, adapter.activity, params.toString()));
    }
}
