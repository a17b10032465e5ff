// PLACEHOLDER for profile area: replaced when the owner's class lands
package com.android.wonderslate.appinapp.views;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

public class CommonParamsHelper {
    public static void addTokenAndApiKey(UserCacheManager userCacheManager, CommonParams.Builder builder, String tokenName, Object value, String name) {
        builder.add(userCacheManager.getToken(), tokenName);
        builder.add(value, name);
    }

    public static void addAuthParams(UserCacheManager userCacheManager, CommonParams.Builder builder, String tokenName, Object value, String name) {
        addTokenAndApiKey(userCacheManager, builder, tokenName, value, name);
    }
}
