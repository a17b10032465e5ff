package com.valmerix.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The saved profile comes back: it is stored as the session's user, the name is locked from now
 * on, and "profile_updated" tells the home screen. A save from the form (closeAfter) closes it.
 */
class ProfileUpdateCallback extends ResponseResolver<UserData> {
    private final EditProfileActivityKot activity;
    private final boolean closeAfter;

    ProfileUpdateCallback(EditProfileActivityKot activity, boolean closeAfter, String name, String log) {
        super(activity, true, "UpdateUserProfile", log);
        this.activity = activity;
        this.closeAfter = closeAfter;
    }

    @Override
    public void success(UserData user) {
        // A reply without the session token keeps the stored user, so the session stays.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            activity.getUserCacheManager().storeUser(user);
            activity.setUserProfile(user);
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_has_opened_edit_profile", true).apply();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("profile_updated").putExtra("switchTab", false));
        Toast.makeText(activity, R.string.profile_updated, Toast.LENGTH_SHORT).show();
        if (closeAfter) {
            activity.finish();
        }
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
