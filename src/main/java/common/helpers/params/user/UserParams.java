package common.helpers.params.user;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/**
 * Adds the signed-in user's id to a request.
 */
public final class UserParams {
    private UserParams() {
    }

    public static void addUserId(UserCacheManager userCache, CommonParams.Builder builder, String key) {
        builder.add(userCache.getUserId(), key);
    }
}
