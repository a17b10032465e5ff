package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.util.UserCacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of a subscription payment screen: the moment its offer runs to and how that is written,
 * the user store that GetUserInfo answers go to (UserInfoResolver), a course bought in this
 * session, and the screen's own refresh, run on the main thread through UiUpdateRunnable.
 */
public abstract class SubscriptionPaymentBaseClass extends AppCompatActivity {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    public Date targetDate = new Date();
    public String purchasedCourseId = "";
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userDataManager = new UserCacheManager(this);
    }

    /** Redraws the screen from what it holds; with forceRefresh it loads again first. */
    public abstract void refreshViews(boolean forceRefresh);
}
