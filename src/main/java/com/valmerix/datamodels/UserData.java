/*
 * Holds one user's profile, status flags, purchases, bundles and referral data. Most fields only
 * have getters. Image URL, phone number, coupon code, the subscription flag, the mobile-verified
 * flag and the password flag have setters, and the course list can be reset. UserUsedBundle nests
 * inside it and is read-only.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the server sends it (GetUserInfo, SignIn, …) and as UserCacheManager keeps
 * it. couponCode is not sent by the server: it is fetched apart and stored here.
 */
public class UserData {
    /**
     * No setter exists, so code holding this object can read the token but not replace it.
     */
    private String token;
    private long userId;
    private String name;
    private String email;
    private String countryCode;
    private String phoneNumber;
    private String city;
    private String designation;
    private String institution;
    private String aboutMe;
    private String imageUrl;
    private String couponCode;
    /**
     * An int, so it reads 0 when nothing has filled it.
     */
    private int levelNew;
    /** The user's class (category), as the server knows it. */
    private String catId;
    /**
     * Paired with catId; only getters exist for both, so a category change needs a new UserData.
     */
    private String catName;
    private boolean isSubscribed;
    private boolean isPremium;
    private boolean isLoggedIn;
    private boolean isVerified;
    private boolean isMobileVerified;
    private boolean isEmailVerified;
    private boolean isPasswordSet;
    /**
     * May be null when never filled. hasPurchasedCourse treats null and empty alike, and
     * resetCourses puts in an empty list rather than null.
     */
    private List<PurchasedCourse> purchasedCourses;
    private List<UserUsedBundle> userUsedBundles;
    /**
     * May be null; nothing here builds a default.
     */
    private ReferralData referralData;

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCity() {
        return city;
    }

    public String getDesignation() {
        return designation;
    }

    public String getInstitution() {
        return institution;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getLevelNew() {
        return levelNew;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * The same flag that resetSubscription clears; this setter can also turn it back on.
     */
    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isMobileVerified() {
        return isMobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        isMobileVerified = mobileVerified;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public boolean isPasswordSet() {
        return isPasswordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        isPasswordSet = passwordSet;
    }

    public List<PurchasedCourse> getPurchasedCourses() {
        return purchasedCourses;
    }

    /**
     * True only for a non-null, non-empty list: null gives false, an empty list gives false, one
     * course gives true.
     */
    public boolean hasPurchasedCourse() {
        return purchasedCourses != null && !purchasedCourses.isEmpty();
    }

    public List<UserUsedBundle> getUserUsedBundles() {
        return userUsedBundles;
    }

    public ReferralData getReferralData() {
        return referralData;
    }

    /**
     * Clears only isSubscribed. isPremium and userUsedBundles keep their values, so checks on
     * those still see the old state.
     */
    public void resetSubscription() {
        isSubscribed = false;
    }

    /**
     * Swaps in a new empty list. After this, hasPurchasedCourse returns false and
     * getPurchasedCourses returns an empty list, not null; a list handed out before keeps its
     * items.
     */
    public void resetCourses() {
        purchasedCourses = new ArrayList<>();
    }

    /** A plan bundle the user has bought, with its end date. */
    public static class UserUsedBundle {
        private int courseId;
        private String category;
        /**
         * Kept as text; nothing in this class parses or compares it.
         */
        private String endDate;
        private boolean isRenewable;

        public int getCourseId() {
            return courseId;
        }

        public String getCategory() {
            return category;
        }

        public String getEndDate() {
            return endDate;
        }

        public boolean isRenewable() {
            return isRenewable;
        }
    }
}
