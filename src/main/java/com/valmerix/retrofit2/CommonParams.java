/*
 * Builds a HashMap of form fields, the map type that ApiInterface's suspend methods take. Its
 * Builder accepts either argument order for the names it knows: add checks each call against
 * NAMES_FIRST to decide which argument is the key. build hands the Builder's own map to the new
 * CommonParams, and getMap, toMap, getParams and toParams all return that one instance.
 */
package com.valmerix.retrofit2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The form fields of one request. Builder.add takes the value first and the name second; calls
 * that put one of the names below first are read name-first.
 */
public class CommonParams {
    /**
     * Only exact, case-sensitive matches count, so userId, UserId and userid are separate entries.
     * A name missing from this set has to be passed value-first.
     */
    private static final Set<String> NAMES_FIRST = new HashSet<>(Arrays.asList("ContentId", "CurrentPostId",
            "DemandType", "Description", "FriendUserId", "Id", "PurchasedType", "QuestionText", "QuizId",
            "ReferralCode", "RefferalCode", "SearchString", "ShowCourseProgress", "SuggestedContentId",
            "SuggestedCourseId", "Topic", "Type", "UserId", "UserName", "actionText", "actionType",
            "advertisementId", "androidId", "apiKey", "appVersion", "catId", "catName", "categoryId", "catid",
            "catname", "click_src", "conId", "contactNumber", "couponCode", "course", "courseId",
            "currentCurrencyType", "deviceInfo", "emailId", "feedback", "fileGuid", "forceOpen", "guidWithType",
            "instanceId", "inviteToken", "lastUpdateTime", "linkType", "message", "milliSeconds", "newPassword",
            "oldPassword", "pageOpenDateTime", "query", "quizId", "rating", "stepOneValue", "stepTwoValue",
            "textData", "token", "transactionId", "type", "url", "userId", "userid"));

    private final HashMap<String, String> map;

    /**
     * Keeps the Builder's map itself, so puts made on the Builder after build() also change this
     * object.
     */
    public CommonParams(Builder builder) {
        map = builder.map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public HashMap<String, String> toMap() {
        return map;
    }

    public HashMap<String, String> getParams() {
        return map;
    }

    public HashMap<String, String> toParams() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static class Builder {
        final HashMap<String, String> map = new HashMap<>();

        public Builder add(Object value, Object name) {
            // For example, add("userId", "42") stores userId=42 because only the first argument is
            // listed, and add("42", "userId") stores the same pair through the else branch. When
            // both arguments or neither are listed, the second is the key: add("type", "Type")
            // stores Type=type. A non-String value never matches, and a null argument becomes the
            // text "null".
            if (NAMES_FIRST.contains(value) && !NAMES_FIRST.contains(name)) {
                map.put(String.valueOf(value), String.valueOf(name));
            } else {
                // A repeated key replaces the value stored earlier.
                map.put(String.valueOf(name), String.valueOf(value));
            }
            return this;
        }

        public Builder put(Object value, Object name) {
            return add(value, name);
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
