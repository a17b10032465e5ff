/*
 * Save button handler for a timeline row, choosing between removing and adding a saved entry. Type
 * 1341 resets the row to unsaved and sends removeFromSavedList, and on success the row is dropped
 * from adapter.items. Every other type first works out a ContentId and a Type code from the item's
 * kind, then sends addToSavedList. On success of the add, the row shows savedIcon and the save
 * button is disabled. Both requests carry the token and apiKey from the adapter's user cache.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wonderslate.appinapp.views.CommonParamsHelper;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class SaveToListClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final FeedItem item;
    public final RecyclerView.ViewHolder holder;

    public SaveToListClickListener(RecyclerView.ViewHolder holder, TimelineAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override 
    public final void onClick(View view) {
        // Type stays "1" unless the test or course branch changes it.
        String saveType = "1";
        String contentId;
        switch (item.getType()) {
            case 1341: {
                // Item is already saved: remove it from the saved list
                TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) holder;
                viewHolder.feedCard.setVisibility(View.VISIBLE);
                viewHolder.forumCard.setVisibility(View.GONE);
                contentId = String.valueOf(item.getContentId());
                viewHolder.saveButton.setVisibility(View.VISIBLE);
                viewHolder.savedButton.setVisibility(View.GONE);
                CommonParams.Builder builder = new CommonParams.Builder();
                Activity activity = adapter.activity;
                builder.add(new UserCacheManager(activity).getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(contentId, "ContentId");
                builder.add("1", "Type");
                CommonParams params = new CommonParams(builder);
                // Same request and same success handling as RemoveMenuItemListener and
                // RemoveFromSavedResponse, written inline with the same resolver flags.
                RestClient.getApi().removeFromSavedList(params.toMap())
                        .enqueue(new ResponseResolver<CommonResponse2>(adapter.activity, true, true,
                        "RemoveFromUsersSavedList", params.toString()) {
                    @Override
                    public void success(CommonResponse2 commonResponse2) {
                        SaveToListClickListener listener = SaveToListClickListener.this;
                        // Removes the clicked item wherever it now stands in items, and only if
                        // it is still there.
                        int position = listener.adapter.items.indexOf(listener.item);
                        if (position >= 0) {
                            listener.adapter.items.remove(position);
                            listener.adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void failure(APIError error) {}
                });
                break;
            }
            // Content kinds keep Type "1", use the numeric content id as a string and switch the
            // row to the feed card.
            case 1340:
            case 1:
            case 2:
            case 3:
            case 13: {
                TimelineAdapter.ItemViewHolder viewHolder = (TimelineAdapter.ItemViewHolder) holder;
                viewHolder.feedCard.setVisibility(View.VISIBLE);
                viewHolder.forumCard.setVisibility(View.GONE);
                contentId = String.valueOf(item.getContentId());
                break;
            }
            // Test kinds send getTestId with Type "3", and the row's views are left alone.
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
            case 14:
                contentId = item.getTestId();
                saveType = "3";
                break;
            // Course kinds send getCourseId with Type "2". For example, courseId "55" sends
            // ContentId "55" and Type "2".
            case 7:
            case 8:
            case 9:
            case 11:
            case 15:
            case 16:
            case 17:
                contentId = item.getCourseId();
                saveType = "2";
                break;
            // Unmatched types are not stopped here: they still reach the add request with both
            // fields blank.
            default:
                saveType = "";
                contentId = "";
                break;
        }
        // Type 1341 has already sent its remove request, so this check keeps it from also being
        // added.
        if (item.getType() != 1341) {
            CommonParams.Builder builder = new CommonParams.Builder();
            // The token and apiKey are written through a helper here, while the remove branch adds
            // the token itself.
            CommonParamsHelper.addTokenAndApiKey(adapter.userCache, builder, "token",
                    "YOUR_API_KEY", "apiKey");
            builder.add(contentId, "ContentId");
            builder.add(saveType, "Type");
            CommonParams params = new CommonParams(builder);
            // The first resolver flag is false here but true for the remove requests, and its
            // meaning lies in ResponseResolver.
            RestClient.getApi().addToSavedList(params.toMap())
                    .enqueue(new ResponseResolver<CommonResponse2>(adapter.activity, false, true,
                    "AddToUsersSavedList", params.toString()) {
                @Override
                public void success(CommonResponse2 commonResponse2) {
                    // The icons are switched only after the server confirms the save, unlike the
                    // remove path, which switches them before sending.
                    SaveToListClickListener listener = SaveToListClickListener.this;
                    ((TimelineAdapter.ItemViewHolder) listener.holder).saveButton.setVisibility(View.GONE);
                    ((TimelineAdapter.ItemViewHolder) listener.holder).savedButton.setVisibility(View.VISIBLE);
                    // After the toast, saveButton is disabled, so this row cannot send a second
                    // add.
                    Toast.makeText(listener.adapter.activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                    ((TimelineAdapter.ItemViewHolder) listener.holder).saveButton.setEnabled(false);
                }

                // On failure the icons and button stay as they were before the click.
                @Override
                public final void failure(APIError error) {}
            });
        }
    }
}
