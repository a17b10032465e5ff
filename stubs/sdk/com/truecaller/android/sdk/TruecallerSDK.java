// Stand-in for the Truecaller SDK (not served): only what the app names.
// A sign-in service: never usable here, so the app's own phone-entry path runs.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {
    private static TruecallerSDK instance;

    public static synchronized TruecallerSDK getInstance() {
        if (instance == null) instance = new TruecallerSDK();
        return instance;
    }

    /** No Truecaller app to sign in with. */
    public boolean isUsable() {
        return false;
    }

    /** Never reached while isUsable() is false; there is no profile to hand back. */
    public void getUserProfile(Activity activity) {
    }

    public void getUserProfile(Fragment fragment) {
    }

    /** Nothing was started through Truecaller, so no result is taken. */
    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
