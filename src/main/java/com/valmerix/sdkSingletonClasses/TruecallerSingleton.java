package com.valmerix.sdkSingletonClasses;

import android.content.Context;

import com.truecaller.android.sdk.TruecallerSDK;

/** Hands out the one Truecaller SDK instance of the app. */
public final class TruecallerSingleton {
    private TruecallerSingleton() {
    }

    public static TruecallerSDK getInstance(Context context) {
        return TruecallerSDK.getInstance();
    }
}
