/*
 * Handles the GetUserInfo response for the payment activity, adjusting the returned user before
 * storing it through the activity's userDataManager.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.datamodels.PurchasedCourse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UserInfoResolver extends ResponseResolver<UserData> {
    public final SubscriptionPaymentBaseClass baseActivity;
    public final boolean forceRefresh, keepCache;

    public UserInfoResolver(Activity activity, SubscriptionPaymentBaseClass baseActivity, String pageName, boolean forceRefresh, boolean keepCache) {
        super(activity, "GetUserInfo", pageName);
        this.baseActivity = baseActivity;
        this.forceRefresh = forceRefresh;
        this.keepCache = keepCache;
    }

    @Override
    public final void onFailure(APIError e) {

    }

    @Override
    public  void success(UserData userData) {
        // A null user is ignored entirely: nothing is logged and nothing is stored.
        if (userData != null) {
            // Subscription and course data are reset only for users who are not subscribed, and
            // only when forceRefresh is set or keepCache is not. For example, forceRefresh=false
            // with keepCache=true keeps them as returned.
            if ((forceRefresh || !keepCache) && !userData.isSubscribed()) {
                userData.resetSubscription();
                userData.resetCourses();
            }
             // A course bought in this session is appended when its ID is set. Integer.valueOf
             // throws NumberFormatException for a non-numeric ID, and a null purchased list is
             // left untouched.
             if(!TextUtils.isEmpty(baseActivity.purchasedCourseId)){
                PurchasedCourse purchasedCourse = new PurchasedCourse(Integer.valueOf(baseActivity.purchasedCourseId));
                if(userData.getPurchasedCourses() != null)
                    userData.getPurchasedCourses().add(purchasedCourse);
            }

            baseActivity.firebaseAnalytics.logEvent("banner_list_api_hit", null);
            baseActivity.userDataManager.storeUser(userData);
        }
    }
}
