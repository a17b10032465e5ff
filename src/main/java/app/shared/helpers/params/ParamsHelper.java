package app.shared.helpers.params;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/**
 * Adds the signed-in user's id or token to a request's builder.
 */
public final class ParamsHelper {

    private ParamsHelper() {
    }

    public static void addUserId(UserCacheManager cacheManager, CommonParams.Builder builder, String name) {
        builder.add(cacheManager.getUserId(), name);
    }

    /** Adds the token under tokenName to builder and returns the params target builds. */
    public static CommonParams addTokenAndBuild(UserCacheManager cacheManager, CommonParams.Builder builder, String tokenName, CommonParams.Builder target) {
        builder.add(cacheManager.getToken(), tokenName);
        return target.build();
    }
}
