/*
 * Handles the Retrofit result of the profile picture upload for EditProfileActivityKot. Both
 * outcomes first call stopWaiting, which cancels the activity's pending timeout callback and
 * dismisses the progress dialog, so neither can act after the answer arrives. On success, the
 * cached user's image address is replaced when the reply carries one. The locally chosen file is
 * then drawn with a circular crop and a toast confirms the change. On failure, the error message
 * is shown.
 */
package com.valmerix.ui.activities;

import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.CommonResponse2;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CircleTransform;

/**
 * The profile picture upload: the loader and the timeout message stop; on success the new picture
 * shows (and its address, when the server gives one, is kept with the stored user).
 */
class ImageUploadCallback extends ResponseResolver<CommonResponse2> {
    private final EditProfileActivityKot activity;

    ImageUploadCallback(EditProfileActivityKot activity, String log) {
        super(activity, "UploadProfileImage", log);
        this.activity = activity;
    }

    private void stopWaiting() {
        if (activity.getTimeoutRunnable() != null) {
            activity.getTimeoutHandler().removeCallbacks(activity.getTimeoutRunnable());
        }
        ProgressDialogHelper.dismiss();
    }

    @Override
    public void success(CommonResponse2 response) {
        stopWaiting();
        UserData user = activity.getUserCacheManager().getUserData();
        // An empty or missing url leaves the cached user as it is, so the stored address changes
        // only when the server sends one.
        if (user != null && response != null && !TextUtils.isEmpty(response.getUrl())) {
            user.setImageUrl(response.getUrl());
            activity.getUserCacheManager().storeUser(user);
        }
        // The picture is loaded from the local file, not from the returned url, so it appears even
        // when no url came back.
        if (activity.getSelectedImageFile() != null && activity.getProfileImageView() != null) {
            Picasso.get().load(activity.getSelectedImageFile()).transform(new CircleTransform())
                    .into(activity.getProfileImageView());
        }
        Toast.makeText(activity, R.string.profile_picture_updated, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(APIError error) {
        stopWaiting();
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
