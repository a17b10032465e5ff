package app.common.network.api;

import com.valmerix.retrofit2.ApiInterfaceWithRxJava;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

/** Hands out the app's one REST client for a request with the given params. */
public final class ApiServiceProvider {
    private ApiServiceProvider() {
    }

    public static ApiInterfaceWithRxJava getService(CommonParams params) {
        return RestClient.getApiService();
    }
}
