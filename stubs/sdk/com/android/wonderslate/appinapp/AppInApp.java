// Stand-in for the ebook app-in-app SDK (not served): only what the app names.
package com.android.wonderslate.appinapp;

/** The SDK's shared settings: the signed-in reader and the site the store belongs to. */
public class AppInApp {
    public static AppInApp instance;

    public String userName;
    public String userMobile;
    public String userEmail;
    public String siteId;
    public String secret;
}
