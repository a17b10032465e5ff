// Stand-in for the ebook app-in-app SDK's params helper (not served): only what the app names.
package com.android.wonderslate.appinapp.views;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/**
 * Adds the session token under tokenName and one more value under name to a request's builder.
 * An instance is also the do-nothing callback of a one-button dialog.
 */
public class CommonParamsHelper implements CommonDialog.DialogCallback {

    public static void addTokenAndApiKey(UserCacheManager userCacheManager, CommonParams.Builder builder, String tokenName, Object value, String name) {
        builder.add(userCacheManager.getToken(), tokenName);
        builder.add(value, name);
    }

    public static void addTokenAndParam(UserCacheManager userCacheManager, CommonParams.Builder builder, String tokenName, Object value, String name) {
        addTokenAndApiKey(userCacheManager, builder, tokenName, value, name);
    }

    public static void addAuthParams(UserCacheManager userCacheManager, CommonParams.Builder builder, String tokenName, Object value, String name) {
        addTokenAndApiKey(userCacheManager, builder, tokenName, value, name);
    }

    @Override
    public void onRetry() {
    }
}
