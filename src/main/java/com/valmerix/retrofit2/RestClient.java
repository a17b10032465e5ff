package com.valmerix.retrofit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valmerix.humanities.R;
import com.valmerix.remote.api.ApiInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit over OkHttp, at the base URL of R.string.base_url. The accessors are the names the
 * callers use for its two clients: getNewApiInterface hands out ApiInterface, the others
 * ApiInterfaceWithRxJava (the same endpoint can answer in a different model in each).
 * MyApplication calls init(this) before any request.
 */
public final class RestClient {
    private static Retrofit retrofit;
    private static ApiInterface api;
    private static ApiInterfaceWithRxJava rxApi;

    public static void init(Context context) {
        retrofit = build(context.getApplicationContext().getString(R.string.base_url), new OkHttpClient());
        api = retrofit.create(ApiInterface.class);
        rxApi = retrofit.create(ApiInterfaceWithRxJava.class);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks on the main thread, as Retrofit does by itself on a device (not on a JVM host).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public static ApiInterface getNewApiInterface() {
        return api;
    }

    /** The same client with its timeouts set to the given seconds. */
    public static ApiInterface getNewApiInterface(int timeoutSeconds) {
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return build(retrofit.baseUrl().toString(), client).create(ApiInterface.class);
    }

    public static ApiInterfaceWithRxJava getApiService() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getAPIService() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getApi() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getMyApiContent() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getInstance() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getUploadService() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getApiInterface() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getService() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getClient() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getRxApi() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getRxApiService() {
        return rxApi;
    }

    public static ApiInterfaceWithRxJava getLocationService() {
        return rxApi;
    }
}
