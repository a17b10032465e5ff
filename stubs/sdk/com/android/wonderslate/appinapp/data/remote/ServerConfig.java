// Stand-in for the ebook app-in-app SDK (not served): only what the app names.
package com.android.wonderslate.appinapp.data.remote;

/** Which of the store's servers the SDK talks to. The stand-in talks to none. */
public class ServerConfig {
    public enum Mode {QA, QADEV, STAGING, PUBLISH, LIVE, LOCAL}

    public static ServerConfig instance;
    public static Mode mode;
    public static String baseUrl;
}
